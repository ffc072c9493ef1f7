/*
 * Shows a book's fan leaderboard ranked by gift value. On the first window focus it sends one
 * signed GET for the book id from the intent, parses the JSON reply on the main thread, and fills
 * three areas: the current user's panel, a podium of the first three entries and a list of all
 * entries. The layout is sized from the screen height. A scroll listener fades the toolbar and
 * swaps its text and back-icon colours, using a banner height captured once after layout. The back
 * and send-gift buttons close the screen, and the rules button opens a web address through the
 * command helper.
 */
package com.valtavel.core.booklib.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.TopListAdapter;
import com.valtavel.core.booklib.bean.BookGiftRankInfo;
import com.valtavel.core.booklib.bean.GiftDataInfo;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.widget.imageview.RoundedImageView;

import java.util.List;

public class TopListActivity extends BaseMvpActivity<MultiPresenter> {
    private View toolbar;
    private LinearLayout  toolbar_base,ll_left,ll_right;
    private TextView tv_right,center_title;
    private ImageView iv_left;
    private NestedScrollView scrollView;
    private ImageView iv_toppic;
    private RecyclerView recyclerview;
    private TextView rankindex;
    private ImageView user_head;
    private TextView user_nickename;
    private TextView user_giftvalue;
    private LinearLayout layout_top,layout_tip;
    /**
     * Banner image height minus the toolbar height, set once by the global layout listener. It
     * stays 0 until that first layout pass, so any scroll before then falls into the fully opaque
     * branch of the scroll listener.
     */
    private int bannerHeight;
    /**
     * The toolbar's measured natural height. Once the scroll passes it, the title, right-hand text
     * and back icon switch from white to dark.
     */
    private int toolbarheight;
    private RoundedImageView toplist_top1head,toplist_top2head,toplist_top3head;
    private TextView toplist_top1nickname,toplist_top2nickname,toplist_top3nickname;
    private TextView toplist_top1_giftvalue,toplist_top2_giftvalue,toplist_top3_giftvalue;
    private TextView sendgift;
    /**
     * Guards onWindowFocusChanged so the rank request is sent only on the first focus gain.
     */
    private Boolean isload=true;
    private String bookid="";
    private TopListAdapter adapter = null;
    private CommandHelper helper=null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_toplist;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {
        // The book id that getbookgiftrank sends. An absent extra leaves null here, which the
        // string concatenation there renders as "null".
        bookid=getIntent().getStringExtra("bookid");
        helper=new CommandHelper(this,null);
    }

    @Override
    public void initView() {
        toolbar=findViewById(R.id.toolbar);
        toolbar_base=findViewById(R.id.toolbar_base);
        ll_left=findViewById(R.id.ll_left);
        tv_right=findViewById(R.id.tv_right);
        ll_right=findViewById(R.id.ll_right);
        iv_left=findViewById(R.id.iv_left);
        center_title=findViewById(R.id.center_title);
        scrollView=findViewById(R.id.scrollView);
        iv_toppic=findViewById(R.id.iv_toppic);
        recyclerview=findViewById(R.id.recyclerview);
        rankindex=findViewById(R.id.rankindex);
        user_head=findViewById(R.id.user_head);
        user_nickename=findViewById(R.id.user_nickename);
        user_giftvalue=findViewById(R.id.user_giftvalue);
        layout_top=findViewById(R.id.layout_top);
        layout_tip=findViewById(R.id.layout_tip);
        toplist_top1head=findViewById(R.id.toplist_top1head);
        toplist_top2head=findViewById(R.id.toplist_top2head);
        toplist_top3head=findViewById(R.id.toplist_top3head);
        toplist_top1nickname=findViewById(R.id.toplist_top1nickname);
        toplist_top2nickname=findViewById(R.id.toplist_top2nickname);
        toplist_top3nickname=findViewById(R.id.toplist_top3nickname);
        toplist_top1_giftvalue=findViewById(R.id.toplist_top1_giftvalue);
        toplist_top2_giftvalue=findViewById(R.id.toplist_top2_giftvalue);
        toplist_top3_giftvalue=findViewById(R.id.toplist_top3_giftvalue);
        sendgift=findViewById(R.id.sendgift);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("粉丝排行榜");
        iv_left.setImageResource(R.mipmap.ic_back_white);
        tv_right.setText("打赏规则");
        ll_left.setVisibility(View.VISIBLE);
        ll_right.setVisibility(View.VISIBLE);
        center_title.setTextColor(getResources().getColor(R.color.touming_background));
        FrameLayout.LayoutParams layout_params1= (FrameLayout.LayoutParams) iv_toppic.getLayoutParams();
        // Banner height is half the screen height, multiplied before dividing so integer division
        // loses nothing: a 1920px screen gives 1920*640/1280 = 960px.
        layout_params1.height=DisplayUtility.getScreenHeight(this)*640/1280;
        iv_toppic.setLayoutParams(layout_params1);
        FrameLayout.LayoutParams layout_params2= (FrameLayout.LayoutParams) layout_top.getLayoutParams();
        // The ranking panel starts 388/1280 of the screen height down, plus the status bar height,
        // because the title bar is laid under the status bar. With a 1920px screen and a 60px
        // status bar this is 582 + 60 = 642px.
        layout_params2.topMargin=DisplayUtility.getScreenHeight(this)*388/1280+DisplayUtility.getStatusBarHeight(this);
        layout_top.setLayoutParams(layout_params2);
        // Measuring with spec 0 (UNSPECIFIED) gives the toolbar's natural height before layout has
        // run. The scroll listener needs this value from the start.
        toolbar.measure(0, 0);
        toolbarheight=toolbar.getMeasuredHeight();
        ViewTreeObserver vto = iv_toppic.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The listener removes itself so bannerHeight is computed from the first
                    // layout only. Below API 16 the older method name is used.
                    iv_toppic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    iv_toppic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int width = iv_toppic.getWidth();
                int height = iv_toppic.getHeight();
                bannerHeight = height - toolbar.getHeight();
            }
        });
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearlayoutmanager);
    }

    @Override
    protected void initData() {
        getbookgiftrank();
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules address comes from the application object and is opened through the
                // command helper.
                helper.OpenWeb(application.GetGiftAgreement(TopListActivity.this));
            }
        });
        // Fade the toolbar in as the banner scrolls out of view
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At or above the top, the toolbar and title are fully transparent and the
                // right-hand text and back icon are white, so they read against the banner.
                if (scrollY<=0)
                {
                    toolbar.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                    center_title.setTextColor(Color.argb((int) 0, 255, 255, 255));
                    tv_right.setTextColor(Color.argb((int) 255, 255, 255, 255));
                    iv_left.setImageResource(R.mipmap.ic_back_white);
                }else if (scrollY>0&&scrollY<bannerHeight){
                    // Alpha grows linearly with scroll distance. With bannerHeight 800 and scrollY
                    // 200, scale is 0.25 and alpha is 63.75, which the cast truncates to 63.
                    float scale =  (float)scrollY/ bannerHeight;
                    float alpha = (255 * scale);
                    toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    // Past the toolbar's own height, the title, right-hand text and back icon turn
                    // dark grey (51,51,51) while the background may still be partly transparent.
                    if (scrollY>=toolbarheight)
                    {
                        center_title.setTextColor(Color.argb((int) 255, 51, 51, 51));
                        tv_right.setTextColor(Color.argb((int) 255, 51, 51, 51));
                        iv_left.setImageResource(R.mipmap.btn_back);
                    }else if (scrollY<toolbarheight)
                    {
                        center_title.setTextColor(Color.argb((int) 255, 255,255, 255));
                        tv_right.setTextColor(Color.argb((int) 255, 255, 255, 255));
                        iv_left.setImageResource(R.mipmap.ic_back_white);
                    }
                } else {
                    // Past the banner, or whenever bannerHeight is still 0, the toolbar is opaque
                    // white with dark text and the dark back icon.
                    toolbar.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
                    tv_right.setTextColor(Color.argb((int) 255, 51, 51, 51));
                    center_title.setTextColor(Color.argb((int) 255, 51, 51, 51));
                    iv_left.setImageResource(R.mipmap.btn_back);
                }
            }
        });
        sendgift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send-gift button only closes this screen and returns to the previous one.
                finish();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    protected MultiPresenter createPresenter() {
        // No presenter is created; this screen fetches its data directly in getbookgiftrank.
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loading waits for the first focus gain, and isload stops any later focus change from
        // sending the request again.
        if(hasFocus && isload) {
            isload = false;
            initData();
        }
    }

    private void getbookgiftrank() {
        String params="bookid="+bookid;
        Boolean isencry=true;
        // Builds the URL for the gift endpoint from the signed getbookgiftrank parameters, with
        // encryption requested.
        String requesturl= AppUtility.getcommonRequestUrl(this,"gift",isencry, SignUtility.GetRequestParams(this,isencry, "getbookgiftrank",params));
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                // Runs off the main thread; a null result skips all parsing in onPostExecute.
                return NetUtility.request_get(requesturl);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // Only code "0" leads to rendering, and any other code is ignored. A
                        // missing code or malformed JSON throws into the catch, leaving the page
                        // unfilled.
                        if (jsonObject.getString("code").equalsIgnoreCase("0")) {
                            BookGiftRankInfo rankinfo = JSONObject.parseObject(jsonObject.getString("data"), BookGiftRankInfo.class);
                            HandlePageData(rankinfo);
                        }
                    }catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    private void HandlePageData(BookGiftRankInfo rankinfo)
    {
        if(rankinfo==null)
        {
            return;
        }
        try {
            // Rank "0" marks a user outside the board, so a fixed label is shown instead of the
            // number. A null userdata throws into the catch before anything is rendered.
            if (rankinfo.getUserdata().getRankindex().equalsIgnoreCase("0"))
            {
                rankindex.setText("未上榜");
            }else
            {
                rankindex.setText(rankinfo.getUserdata().getRankindex());
            }
            GlideUtils.load(rankinfo.getUserdata().getHeadimg(), user_head);
            user_nickename.setText(rankinfo.getUserdata().getNickname());
            user_giftvalue.setText(rankinfo.getUserdata().getRankvalue() + "礼物值");
            List<GiftDataInfo> giftdata = rankinfo.getGiftdata();
            // With no entries, the user panel stays filled but the podium, list and tip row are
            // left as laid out.
            if(giftdata==null||giftdata.size()==0)
            {
                return;
            }
            GlideUtils.load(giftdata.get(0).getHeadimg(), toplist_top1head);
            // Slots two and three are filled only when the list is long enough. With a one-entry
            // list, only slot one changes.
            if (giftdata.size() > 1) GlideUtils.load(giftdata.get(1).getHeadimg(), toplist_top2head);
            if (giftdata.size() > 2) GlideUtils.load(giftdata.get(2).getHeadimg(), toplist_top3head);
            toplist_top1nickname.setText(giftdata.get(0).getNickname());
            if (giftdata.size() > 1) toplist_top2nickname.setText(giftdata.get(1).getNickname());
            if (giftdata.size() > 2) toplist_top3nickname.setText(giftdata.get(2).getNickname());
            toplist_top1_giftvalue.setText(giftdata.get(0).getRankvalue()+"礼物值");
            if (giftdata.size() > 1) toplist_top2_giftvalue.setText(giftdata.get(1).getRankvalue()+"礼物值");
            if (giftdata.size() > 2) toplist_top3_giftvalue.setText(giftdata.get(2).getRankvalue()+"礼物值");
            // The full list, including the three entries already on the podium, goes to a new
            // adapter created on each call.
            adapter=new TopListAdapter(R.layout.listitem_toplist);
            adapter.setNewData(giftdata);
            recyclerview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The tip row becomes visible only after a non-empty list has been rendered.
            layout_tip.setVisibility(View.VISIBLE);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
