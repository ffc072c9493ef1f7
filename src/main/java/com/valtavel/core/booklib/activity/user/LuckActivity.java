/*
 * Runs a daily lucky-draw page: it fetches the draw state from the "user" endpoint, builds a
 * seven-slot prize wheel from the returned prize list, and keeps the ticket count, fragment
 * progress bar and task buttons in step with the latest draw data. A spin is either free, where
 * userluckresult is requested at once, or video-backed, where an ad is played first and the
 * request is sent from onResume after the callback Handler marks the video as ended. The server
 * picks the prize before the wheel turns, and the wheel is rotated to that prize's slot. Shared
 * fields such as luckdata, luckmode, luckticket and directmode carry state between the network
 * callbacks, the wheel listener and the lifecycle methods.
 */
package com.valtavel.core.booklib.activity.user;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.account.FragmentInfo;
import com.valtavel.core.booklib.bean.account.LuckDataInfo;
import com.valtavel.core.booklib.bean.account.LuckInfo;
import com.valtavel.core.booklib.bean.account.LuckListInfo;
import com.valtavel.core.booklib.bean.account.luck.LuckResultInfo;
import com.valtavel.core.booklib.bean.account.luck.UserLuckResultInfo;
import com.valtavel.core.booklib.bean.bookshelf.PlusLuckInfo;
import com.valtavel.core.booklib.popup.LuckResultPopUp;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DateUtility;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.MySpannableString;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.encrypt.Md5Utility;
import com.valtavel.core.booklib.widget.textview.ADTextView;
import com.valtavel.core.booklib.widget.textview.OnAdChangeListener;
import com.valtavel.core.booklib.widget.wheelsurf.WheelSurfView;
import com.valtavel.core.booklib.widget.wheelsurf.listener.RotateListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 抽奖页面
 */
public class LuckActivity extends BaseMvpActivity<MultiPresenter> {

    private TextView center_title;
    private TextView luck_ticket, luck_fragment, luck_userfragmentcnt;//机会与碎片
    private LinearLayout ll_left, ll_right;
    private ADTextView luck_notice;
    private WheelSurfView wheelSurfView;
    /**
     * Lets the first window-focus event trigger the initial load and no later one.
     */
    private Boolean isload = true;
    /**
     * Colors, bitmaps and labels are filled in prize-list order and are handed to the wheel
     * together, so matching indexes describe one slot.
     */
    private List<Integer> colors = new ArrayList<>();
    private List<Bitmap> pics = new ArrayList<>();
    private List<String> des = new ArrayList<>();
    /**
     * Draw mode sent with userluckresult: "0" spends a free ticket and "1" a video ticket. It
     * stays "" until HandlePageLuckData finds a usable ticket.
     */
    private String luckmode = "";
    /**
     * Last prize returned by userluckresult; rotateEnd shows it in a popup once the wheel stops.
     */
    private LuckResultInfo luckresult = null;
    private LuckDataInfo luckdata = null;
    /**
     * Free plus video tickets. rotateBefore refuses to start a spin while this is 0.
     */
    private int luckticket = 0;
    private CommandHelper helper = null;
    /**
     * Set by the Handler when the ad video ends; onResume checks it to send the pending draw
     * request.
     */
    private boolean isvidoeend = false;
    private LinearLayout toolbar;
    private ImageView fragment_luckimage, iv_pro, iv_thumb;
    private RelativeLayout luck_adfree;
    private RelativeLayout layout_progress;
    private TextView fragment_sign, fragment_toread30, fragment_toread60, fragment_exchange;
    private SmartRefreshLayout refreshlayout;
    /**
     * Stays null until the first response with a non-empty prize list, so the wheel is built once
     * per activity and later refreshes leave it as it is.
     */
    private List<LuckListInfo> lucklist = null;
    /**
     * Position of the next prize whose image getLuckyBitmap loads; it advances only after that
     * image is in hand.
     */
    private int index = 0;
    /**
     * Read from the launching intent. "1" makes the page prefer video tickets and start the ad
     * right away; it is set back to "0" after one use.
     */
    private String directmode = "";//跳转方式

    @Override
    public void BeforeLayoutId() {
        if (getIntent().hasExtra("directmode")) {
            directmode = getIntent().getStringExtra("directmode");
        }
    }

    /**
     * No presenter is created; every request on this page is sent directly through an AsyncTask.
     */
    @Override
    protected MultiPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_luck;
    }

    @Override
    public void dealBeforeInitView() {
        // The callback Handler is a field initializer, so it already exists by the time this runs
        // and can be passed to the helper.
        helper = new CommandHelper(this, callback);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        center_title = findViewById(R.id.center_title);
        ll_left = findViewById(R.id.ll_left);
        ll_right = findViewById(R.id.ll_right);
        luck_notice = findViewById(R.id.luck_notice);
        luck_ticket = findViewById(R.id.luck_ticket);
        wheelSurfView = findViewById(R.id.wheelSurfView);
        luck_adfree = findViewById(R.id.luck_adfree);
        luck_fragment = findViewById(R.id.luck_fragment);
        refreshlayout = findViewById(R.id.refreshLayout);
        fragment_sign = findViewById(R.id.fragment_sign);
        fragment_toread30 = findViewById(R.id.fragment_toread30);
        fragment_toread60 = findViewById(R.id.fragment_toread60);
        layout_progress = findViewById(R.id.layout_progress);
        iv_pro = findViewById(R.id.iv_pro);
        iv_thumb = findViewById(R.id.iv_thumb);
        fragment_exchange = findViewById(R.id.fragment_exchange);
        luck_userfragmentcnt = findViewById(R.id.luck_userfragmentcnt);
        fragment_luckimage = findViewById(R.id.fragment_luckimage);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initData() {
        getluckinfo();
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToUserLuckHistoryActivity();
            }
        });
        fragment_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToFuLiActivity();
            }
        });
        // Pull-to-refresh sends getluckinfo again; the list guard in HandlePageData keeps the
        // wheel from being rebuilt.
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        fragment_toread30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToMiNiBookShelf();
            }
        });
        fragment_toread60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToMiNiBookShelf();
            }
        });
        luck_adfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ShowUserPay("payscene=adfree");
            }
        });
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The first focus event, after layout, starts the initial load; the flag is cleared first
        // so later focus changes do nothing.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 获取幸运抽奖信息
     */
    private void getluckinfo() {
        // Builds the signed request URL on the main thread, performs the GET in doInBackground,
        // then parses the reply in onPostExecute on the main thread, where the views can be
        // touched.
        Boolean usecode = true;
        String op = "getluckinfo";
        String params = "";
        String signparams = SignUtility.GetRequestParams(this, usecode, op, params);
        String requesturl = AppUtility.getcommonRequestUrl(this, "user", usecode, signparams);
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... objects) {
                return NetUtility.request_get(requesturl);
            }

            @Override
            protected void onPostExecute(String result) {
                // Any parse failure or missing field is caught and printed. finishRefresh is
                // placed after the catch, so the refresh spinner stops whether the reply succeeded
                // or not.
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String ack_code = jsonObject.getString("code");
                    String ack_msg = jsonObject.getString("message");
                    // The server returns code "0" on success; any other code shows the server's
                    // message as a toast and leaves the page unchanged.
                    if (ack_code.equalsIgnoreCase("0")) {
                        LuckInfo t = JSONObject.parseObject(jsonObject.getString("data"), LuckInfo.class);
                        HandlePageData(t);
                    } else {
                        CustomToAst.ShowToast(LuckActivity.this, ack_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //取消刷新动画
                refreshlayout.finishRefresh();
            }
        }.execute();
    }

    /**
     * Applies a getluckinfo reply: it starts the wheel build on first use, fills the scrolling
     * winners notice, stores the draw data and redraws the counters and buttons.
     */
    private void HandlePageData(LuckInfo t) {
        if (t == null) {
            return;
        }
        // Seven slice colors are added here and nowhere else, and the wheel is configured for
        // seven slots. With a seven-item prize list the count check in drawLuckyView passes.
        if (lucklist == null && t.getLucklist() != null && t.getLucklist().size() > 0) {
            lucklist = t.getLucklist();
            colors.add(Color.parseColor("#f87067"));
            colors.add(Color.parseColor("#fef7ea"));
            colors.add(Color.parseColor("#ffe5c9"));
            colors.add(Color.parseColor("#fef7ea"));
            colors.add(Color.parseColor("#ffe5c9"));
            colors.add(Color.parseColor("#fef7ea"));
            colors.add(Color.parseColor("#ffe5c9"));
            // Starts the sequential image load at the current index; the wheel is drawn once the
            // last image arrives.
            getLuckyBitmap();

        }
        // An empty or missing history leaves the notice as it was instead of clearing it.
        List<String> list_history = t.getLuckhistory();
        if (list_history != null && list_history.size() > 0) {
            setNoticeList(list_history);
        }
        //抽奖数据
        this.luckdata = t.getLuckdata();
        //页面数据更新
        HandlePageLuckData();
    }

    /**
     * Loads one prize per call and recurses for the next one, so bitmaps reach pics in the same
     * order as des and lucklist. The label is added before the image is fetched, and exceptions
     * are only printed.
     */
    private void getLuckyBitmap() {
        try {
            LuckListInfo item = lucklist.get(index);
            des.add(item.getLuckitem());
            String itemphoto = item.getLuckimage();
            // Local cache key made of "a_" and the lower-case MD5 of the image URL. A cache hit
            // skips the download and continues the chain at once.
            String key = "a_" + Md5Utility.md5_32_lower(itemphoto);
            Bitmap bm = AppUtility.getDrawable(LuckActivity.this, key);
            if (bm != null) {
                pics.add(bm);
                index++;
                if (index == lucklist.size()) {
                    //初始化轮盘
                    drawLuckyView();
                } else {
                    getLuckyBitmap();
                }
            } else {
                // Glide delivers the bitmap later on the main thread. The chain continues from
                // inside onResourceReady, so the next load starts only after this one completes.
                Glide.with(getApplicationContext()).asBitmap().load(itemphoto).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        pics.add(bitmap);
                        index++;
                        if (index == lucklist.size()) {
                            //初始化轮盘
                            drawLuckyView();
                        } else {
                            getLuckyBitmap();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures the wheel once the three slot lists are complete, then wires the spin listener
     * that decides between a free draw and a video ad and shows the prize when the spin ends.
     */
    private void drawLuckyView() {
        // The wheel is built only when the images, labels and colors each number exactly as many
        // as the prize list. The first load adds seven colors and the wheel is set to seven slots, so
        // the prize list must hold seven items for the wheel to appear.
        if (pics.size() == lucklist.size() && colors.size() == lucklist.size() && des.size() == lucklist.size()) {
            //旋转图片
            pics = WheelSurfView.rotateBitmaps(pics);
            //初始化轮盘
            WheelSurfView.Builder mConfig = new WheelSurfView.Builder()
                    .setmColors(colors.toArray(new Integer[colors.size()]))
                    .setmDeses(des.toArray(new String[des.size()]))
                    .setmIcons(pics)
                    .setmType(1)
                    .setmTypeNum(7)
                    .setmBigNum(0)
                    .setmTextSize(DisplayUtility.sp2px(11f))
                    .setmTextColor(Color.parseColor("#E92D26"))
                    .build();
            // The listener is set after the config, so rotateBefore is only reached on a wheel
            // that has been built.
            wheelSurfView.setConfig(mConfig);
            //设置监听
            wheelSurfView.setRotateListener(new RotateListener() {
                @Override
                public void rotating(ValueAnimator valueAnimator) {
                }

                // Called when the spin button is pressed. Free mode switches the wheel to its
                // spinning node and requests the result. Video mode only starts the ad, and the
                // draw follows later from onResume.
                @Override
                public void rotateBefore(ImageView goImg) {
                    // The count here comes from the last HandlePageLuckData call, so it reflects
                    // the most recent server data.
                    if (luckticket == 0) {
                        CustomToAst.ShowToast(LuckActivity.this, "您的抽奖机会已经消耗完了，可以完成下方福利任务增加抽奖机会，也可以等待明天再来抽奖。");
                    } else {
                        //将模式传过去，作一个验证
                        if (luckmode.equalsIgnoreCase("0")) {
                            //开始旋转
                            wheelSurfView.updatenode(WheelSurfView.WheelType.lucking);
                            //开始旋转请求
                            userluckresult();
                        } else if (luckmode.equalsIgnoreCase("1")) {
                            //播放视频广告
                            helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontyep=13"));
                        }
                    }
                }

                // Runs after the wheel stops on the slot chosen by userluckresult. The page is
                // then redrawn from the luckdata stored with that result.
                @Override
                public void rotateEnd(int position, String des) {
                    //结束旋转
                    if (luckresult != null) {
                        // luckresult stays null until a draw succeeds, so a spin without a result
                        // shows no popup.
                        new LuckResultPopUp(LuckActivity.this, null, luckresult).ShowPopupFromCenter(LuckActivity.this);
                    }
                    //重置强制跳转到视频播放
                    directmode = "0";
                    //页面数据更新
                    HandlePageLuckData();
                }
            });
        }
    }

    /**
     * 页面数据更新
     */
    private void HandlePageLuckData() {
        // Picks the wheel node and draw mode from the ticket counts. Example: freeticket "2",
        // videoticket "1" picks the free node and mode "0" by default, but the video node and mode
        // "1" when directmode is "1". With both counts at 0 the unlucky node is shown and luckmode
        // keeps its previous value.
        if (luckdata != null) {
            if (StringUtility.isNotNull(directmode) && directmode.equalsIgnoreCase("1")) {//视频广告
                if (StringUtility.isNotNull(luckdata.getVideoticket()) && Integer.parseInt(luckdata.getVideoticket()) > 0) {
                    wheelSurfView.updatenode(WheelSurfView.WheelType.video);
                    this.luckmode = "1";
                } else {
                    //优先免费模式
                    if (StringUtility.isNotNull(luckdata.getFreeticket()) && Integer.parseInt(luckdata.getFreeticket()) > 0) {
                        wheelSurfView.updatenode(WheelSurfView.WheelType.lucky);
                        this.luckmode = "0";
                    } else {
                        wheelSurfView.updatenode(WheelSurfView.WheelType.unlucky);
                    }
                }
            } else {
                //优先免费模式
                if (StringUtility.isNotNull(luckdata.getFreeticket()) && Integer.parseInt(luckdata.getFreeticket()) > 0) {
                    wheelSurfView.updatenode(WheelSurfView.WheelType.lucky);
                    this.luckmode = "0";
                } else {
                    if (StringUtility.isNotNull(luckdata.getVideoticket()) && Integer.parseInt(luckdata.getVideoticket()) > 0) {
                        wheelSurfView.updatenode(WheelSurfView.WheelType.video);
                        this.luckmode = "1";
                    } else {
                        wheelSurfView.updatenode(WheelSurfView.WheelType.unlucky);
                    }
                }
            }

            //总共抽奖次数
            this.luckticket = Integer.parseInt(luckdata.getFreeticket()) + Integer.parseInt(luckdata.getVideoticket());
            //抽奖次数
            MySpannableString mySpannableString = new MySpannableString(this, "今日剩余 " + luckticket + " 次抽奖机会");
            // Only the number inside the sentence is styled, bold at size 18. The total assumes
            // both ticket strings parse as integers.
            mySpannableString.all(String.valueOf(luckticket)).bold().size(18).textColor(R.color.color_FEE684);
            luck_ticket.setText(mySpannableString);
            //碎片
            FragmentInfo fi = luckdata.getFragmentinfo();
            // Shows the required and owned fragment counts and sizes the progress bar to the owned
            // share.
            if (fi != null) {
                MySpannableString fragmentspannalbestring = new MySpannableString(LuckActivity.this, "集齐" + fi.getFragmentcnt() + "个碎片即可兑换iPhone14pro");
                fragmentspannalbestring.all(fi.getFragmentcnt() + "个").textColor(R.color.color_EB3E2F);
                luck_fragment.setText(fragmentspannalbestring);
                luck_userfragmentcnt.setText("碎片*" + fi.getUserfragmentcnt());
                GlideUtils.load(fi.getLuckimage(),fragment_luckimage);
                // Both counts are parsed here because the layout listener below needs them after
                // the bar has been measured.
                int cnt = Integer.parseInt(fi.getFragmentcnt());
                int usercnt = Integer.parseInt(fi.getUserfragmentcnt());
                // The bar's width is known only after layout, so the resize waits for the next
                // global layout pass.
                layout_progress.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed on its first call, so each HandlePageLuckData
                        // call resizes the bar just once.
                        layout_progress.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        layout_progress.getViewTreeObserver().dispatchOnPreDraw();
                        int viewWidth = layout_progress.getMeasuredWidth();
                        if (usercnt != 0) {
                            // Multiplying before dividing keeps integer precision: a 600 px bar
                            // with 3 of 10 fragments gives 600 * 3 / 10 = 180 px.
                            int width = viewWidth * usercnt / cnt;
                            //修改宽度
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_pro.getLayoutParams();
                            layoutParams.width = width;
                            iv_pro.setLayoutParams(layoutParams);

                            //修改大拇指图标控件的位置
                            iv_thumb.measure(0, 0);
                            // measure(0, 0) above measures the thumb with an unspecified spec, so
                            // its natural width can be read before it has been laid out.
                            LinearLayout.LayoutParams layoutParams_thumb = (LinearLayout.LayoutParams) iv_thumb.getLayoutParams();
                            // When the bar is full, the thumb is pulled left by two thumb widths
                            // plus 18 dp so it stays inside the bar.
                            if (usercnt == cnt) {
                                layoutParams_thumb.leftMargin = width - iv_thumb.getMeasuredWidth() - DisplayUtility.dip2px(18) - iv_thumb.getMeasuredWidth();
                            } else {
                                // Otherwise the thumb is centred on the end of the filled part: a
                                // 180 px fill and a 40 px thumb give a left margin of 180 - 20 =
                                // 160.
                                layoutParams_thumb.leftMargin = width - iv_thumb.getMeasuredWidth() / 2;
                            }
                            iv_thumb.setLayoutParams(layoutParams_thumb);

                        }
                        //修改碎片数量显示控件的位置
                        int[] location = new int[2];
                        iv_thumb.getLocationOnScreen(location);
                        int pointx = location[0];
                        //计算偏移
                        int c = luck_userfragmentcnt.getMeasuredWidth() / 2 - iv_thumb.getMeasuredWidth() / 2;
                        // c is half the width difference between the label and the thumb, so
                        // subtracting it centres the label over the thumb before the fixed 15 dp
                        // shift is applied.
                        int offset = DisplayUtility.dip2px(15);
                        luck_userfragmentcnt.setX(pointx - offset - c);
                    }
                });
            }
            //更新免广告时间
            try {
                // Today's time is formatted and parsed with the same pattern, so both dates
                // compare at second precision. The ad-free purchase entry is shown only when the
                // ad-free time is already in the past; a parse failure leaves its visibility
                // unchanged.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date adfreE = sdf.parse(luckdata.getAdfree());
                Date today = sdf.parse(DateUtility.getDateString(new Date()));
                if (adfreE.before(today)) {
                    luck_adfree.setVisibility(View.VISIBLE);
                } else {
                    luck_adfree.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //签到
            if (luckdata.getTodaysign().equalsIgnoreCase("0")) {
                // Each task flag uses "0" for not done yet, which leaves the button tappable. Any
                // other value greys the button out and disables it.
                fragment_sign.setText("去签到");
                fragment_sign.setBackgroundResource(R.drawable.btn_ok_luckresult);
                fragment_sign.setEnabled(true);
            } else {
                fragment_sign.setText("已签到");
                fragment_sign.setBackgroundResource(R.drawable.btn_exchangefragment_luck);
                fragment_sign.setEnabled(false);
            }
            //阅读30
            if (luckdata.getRead30().equalsIgnoreCase("0")) {
                fragment_toread30.setText("去阅读");
                fragment_toread30.setBackgroundResource(R.drawable.btn_ok_luckresult);
                fragment_toread30.setEnabled(true);
            } else {
                fragment_toread30.setText("已获取");
                fragment_toread30.setBackgroundResource(R.drawable.btn_exchangefragment_luck);
                fragment_toread30.setEnabled(false);
            }
            //阅读60
            if (luckdata.getRead60().equalsIgnoreCase("0")) {
                fragment_toread60.setText("去阅读");
                fragment_toread60.setBackgroundResource(R.drawable.btn_ok_luckresult);
                fragment_toread60.setEnabled(true);
            } else {
                fragment_toread60.setText("已获取");
                fragment_toread60.setBackgroundResource(R.drawable.btn_exchangefragment_luck);
                fragment_toread60.setEnabled(false);
            }
        }
        // A forced video start happens only while directmode is "1" and video tickets remain.
        // Otherwise directmode is reset so the forced start happens once. rotateEnd resets it as
        // well before calling this method, so a finished spin never restarts the ad.
        if (this.directmode.equalsIgnoreCase("1") && luckdata != null && StringUtility.isNotNull(luckdata.getVideoticket()) && Integer.parseInt(luckdata.getVideoticket()) > 0) {
            //强制视频广告播放
            helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontyep=13"));
        } else {
            //重置强制跳转到视频播放
            this.directmode = "0";
        }
    }

    /**
     * 设置顶部抽奖消息
     */
    private void setNoticeList(List<String> list_history) {
        try {
            // Sets the interval, color and size before init so the rotating lines use them from
            // the first one.
            luck_notice.setInterval(5000);
            luck_notice.setTextColor(Color.parseColor("#B02013"));
            luck_notice.setTextSize(12);
            luck_notice.init(list_history, new OnAdChangeListener() {
                @Override
                public void DiyTextView(TextView textView, int resource) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the server for the draw outcome in the current mode, stores the returned prize and draw
     * data, and then turns the wheel to the slot of the winning prize.
     */
    private void userluckresult() {
        Boolean usecode = true;
        String op = "userluckresult";
        // luckmode is the only parameter; the mode chosen in HandlePageLuckData tells the server
        // which ticket to use.
        String params = "luckmode=" + luckmode;
        String signparams = SignUtility.GetRequestParams(this, usecode, op, params);
        String requesturl = AppUtility.getcommonRequestUrl(this, "user", usecode, signparams);
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... objects) {
                return NetUtility.request_get(requesturl);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String ack_code = jsonObject.getString("code");
                    String ack_msg = jsonObject.getString("message");
                    if (ack_code.equalsIgnoreCase("0")) {
                        UserLuckResultInfo t = JSONObject.parseObject(jsonObject.getString("data"), UserLuckResultInfo.class);
                        if (t != null) {
                            // A result is applied only when the wheel's prize list exists, because
                            // the stop slot is found by matching ids against it.
                            if (t.getLuckresult() != null) {
                                if (lucklist != null && lucklist.size() > 0) {
                                    luckresult = t.getLuckresult();
                                    luckdata = t.getLuckdata();
                                    // The shared application data also gets the new video ticket
                                    // and fragment counts, so other screens that read it see the
                                    // draw.
                                    if (application.plusData != null && application.plusData.getLuck() != null) {
                                        PlusLuckInfo plusL = application.plusData.getLuck();
                                        plusL.setLuckvideoticket(luckdata.getVideoticket());
                                        plusL.setFragmentnum(luckdata.getFragmentinfo().getUserfragmentcnt());
                                        application.plusData.setLuck(plusL);
                                    }
                                    // Searches for the winning id in lucklist. If no id matches,
                                    // the wheel is not rotated and rotateEnd is not reached.
                                    for (int i = 0; i < lucklist.size(); i++) {
                                        LuckListInfo luckListInfo = lucklist.get(i);
                                        if (luckListInfo.getId().equalsIgnoreCase(t.getLuckresult().getResultluckid())) {
                                            //索引为i的，停止位置=(len-i)+1
                                            int num = lucklist.size() - i + 1;
                                            // The stop value is size - i + 1: with seven prizes,
                                            // index 0 gives 8 and index 6 gives 2.
                                            wheelSurfView.startRotate(num);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // The wheel was switched to its spinning node before the request was sent;
                        // a server error only shows the message.
                        CustomToAst.ShowToast(LuckActivity.this, ack_msg);
                    }
                } catch (Exception e) {
                    // A failure leaves the wheel in its spinning node, so the draw info is fetched
                    // again to reset it.
                    e.printStackTrace();
                    //重新获取抽奖信息，恢复轮盘状态
                    getluckinfo();
                }
            }
        }.execute();
    }

    /**
     * 消息管理处理
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes arrive from the CommandHelper built with this Handler. The video-ended
            // code only records the state, and the draw itself is sent from onResume when the page
            // comes back to the front.
            switch (msg.what) {
                case 10000002: {
                    //设置可以在onResume中请求再次抽奖
                    if (msg.obj != null) {
                        // The message payload, when there is one, replaces the default action
                        // type.
                        actiontype = (String) msg.obj;
                    }
                    isvidoeend = true;
                    break;
                }
                case 10000035: {
                    CustomToAst.ShowToast(LuckActivity.this, "暂无视频，请稍后重试！");
                    break;
                }
            }
        }
    };
    /**
     * Defaults to "13", the same value the ad requests pass as actiontyep.
     */
    private String actiontype = "13";

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the pending video draw once the page is visible again. The flag is cleared so a
        // later resume does not draw twice.
        if (isvidoeend) {
            wheelSurfView.updatenode(WheelSurfView.WheelType.lucking);
            //开始旋转请求
            userluckresult();
            //重置
            isvidoeend = false;
        }
        // A refresh flag on the shared application object, set from elsewhere, makes the page
        // reload its draw info on resume; it is cleared first so one reload follows one request.
        if (application.getLuckneedrefresh()) {
            //重置
            application.setLuckneedrefresh(false);
            initData();
        }
    }
}
