/*
 * Shows a book's gift page: it fetches the book's gift data from the "gift" endpoint, fills in the
 * cover, name, gift value, top givers, a paged grid of gifts and a scrolling bullet-comment view,
 * and lets the user send the chosen gift. The UI is built once, on the first window focus, not in
 * onCreate. Gifts are paid in one of three ways, chosen by the gift's price mode: in-app coins, a
 * paid top-up, or watching a video. The Handler `callback` is shared by PayUtility, CommandHelper
 * and the pay-type dialog. Through it, a finished video sets a flag that onResume turns into a
 * send, and a chosen pay type starts a payment. A successful send shows the result screen,
 * broadcasts an update and reloads the page data.
 */
package com.valtavel.core.booklib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.Interface.IActivityInterface;
import com.valtavel.core.booklib.adapter.BookGiftListAdpter;
import com.valtavel.core.booklib.adapter.BookGiftListViewPagerAdapter;
import com.valtavel.core.booklib.bean.BookGiftDataInfo;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.GiftListInfo;
import com.valtavel.core.booklib.bean.SendDataInfo;
import com.valtavel.core.booklib.dialog.PayTypeBookGiftDialog;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.PayUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.cache.SettingHelper;
import com.valtavel.core.booklib.widget.DanmuView;
import com.valtavel.core.booklib.widget.imageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

//书籍礼物
public class BookGiftActivity extends Activity implements IActivityInterface {
    /**
     * Built in onCreate with the shared callback; used for navigation (web page, top list and
     * other screens) and for starting the video ad.
     */
    private CommandHelper helper = null;
    /**
     * Read from the "bookid" intent extra; it stays 0 when the extra is absent, and it is sent as
     * bookid in every request.
     */
    private int bookid = 0;
    /**
     * Id sent with sendbookgift. HandlePageData sets it to the first coin-mode gift, and it
     * changes whenever a gift is tapped.
     */
    private String giftid = "";
    private CustumApplication application = null;
    /**
     * Set by the video-finished callback and consumed once in onResume, which sends the gift and
     * clears it.
     */
    private boolean isvidoeend = false;
    /**
     * Parsed from the getbookgiftdata response; it stays null until the first successful load, and
     * the submit button does nothing until then.
     */
    private BookGiftDataInfo bookGiftDataInfo = null;
    /**
     * Currently selected gift; the submit button reads its price mode to choose between coins,
     * top-up and video.
     */
    private GiftListInfo giftinfo = null;

    private LinearLayout bookgift_close;
    private TextView bookgift_rule;
    private TextView bookgift_bookname;
    private TextView bookgift_giftcnt;
    private ImageView bookgift_bookimg;
    private RoundedImageView bookgift_top1;
    private RoundedImageView bookgift_top2;
    private RoundedImageView bookgift_top3;

    private LinearLayout point_layout;

    private TextView bookgift_sendwords;

    private LinearLayout bookgift_toplist;

    private List<View> viewPagerList;
    private ViewPager bookgift_viewpager;
    private int totalPage;
    /**
     * Gifts shown per grid page; with 10 gifts, totalPage = ceil(10 / 8) = 2.
     */
    private int mPageSize = 8;

    /**
     * One dot per page, rebuilt in HandlePageData; its length always equals totalPage, which the
     * page-change listener relies on.
     */
    private ImageView[] ivPoints;

    private DanmuView mDanmuView;

    private TextView bookgift_submit;
    /**
     * Button text read from the layout in InitUI, restored when a coin gift the user can afford is
     * tapped.
     */
    private CharSequence submitdefaulttext = "";

    /**
     * Given the shared callback in onCreate, and used by the 10000010 case to start a payment.
     */
    private PayUtility paytool = null;
    /**
     * Price of the last tapped gift; it is assigned only in the grid item click, so it stays 0
     * until a gift is tapped.
     */
    private int paymoney=0;
    /**
     * Set only when the tapped gift has a non-empty special pay type; otherwise it keeps its
     * previous value.
     */
    private int specialpaytype=0;
    private String pluspara = "";

    /**
     * Pay-type codes compared with the value in a 10000010 message, to check that the matching
     * payment app is installed first.
     */
    private int weixinpaytype=3002;
    private int alipaytype=3001;

    /**
     * Replaced by the object of a 10000002 (video finished) message when one is present.
     */
    private String actiontype="13";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_bookgift);
        this.application = (CustumApplication) this.getApplication();
        // FLAG_SECURE blocks screenshots and screen recording of this window. It is skipped in ad
        // debug mode and in ad test mode.
        if (!this.application.isAddebugmode() && !application.GetIsADTestMode(this)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        try {
            paytool = new PayUtility();
            paytool.InitUtility(this, this.callback);
            helper = new CommandHelper(this, this.callback);
            // getIntExtra already falls back to the current bookid, so the hasExtra check only
            // skips the lookup; any exception here is just printed.
            if (getIntent().hasExtra("bookid")) {
                bookid = getIntent().getIntExtra("bookid", bookid);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Guards onWindowFocusChanged so that InitUI runs only on the first focus gain, not every time
     * the window regains focus.
     */
    private Boolean isload = true;

    @Override
    public void InitUI() {
        initImmersionBar();
        bookgift_close = findViewById(R.id.bookgift_close);
        bookgift_rule = findViewById(R.id.bookgift_rule);
        bookgift_bookname = findViewById(R.id.bookgift_bookname);
        bookgift_giftcnt = findViewById(R.id.bookgift_giftcnt);
        bookgift_bookimg = findViewById(R.id.bookgift_bookimg);
        bookgift_top1 = findViewById(R.id.bookgift_top1);
        bookgift_top2 = findViewById(R.id.bookgift_top2);
        bookgift_top3 = findViewById(R.id.bookgift_top3);
        bookgift_viewpager = findViewById(R.id.bookgift_viewpager);
        point_layout = findViewById(R.id.points);
        mDanmuView = findViewById(R.id.danmuView);
        bookgift_submit = findViewById(R.id.bookgift_submit);
        // Captured before any change to the button text, so it holds the layout's original label.
        submitdefaulttext = bookgift_submit.getText();
        bookgift_sendwords=findViewById(R.id.bookgift_sendwords);
        bookgift_toplist=findViewById(R.id.bookgift_toplist);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bookgift_viewpager.getLayoutParams();
        int realheight=DisplayUtility.getScreenRealHeight(BookGiftActivity.this);
        // Scales the pager to 476/1280 of the real screen height using integer math; a 1920 px
        // screen gives 1920 * 476 / 1280 = 714 px.
        layoutParams.height = (realheight * 476 / 1280);
        bookgift_viewpager.setLayoutParams(layoutParams);
        InitData();
        InitListener();
    }

    @Override
    public void InitData() {
        // Also called after a successful send, so the page is rebuilt with fresh counts, top
        // givers and gift list.
        getbookgiftdata();
    }

    @Override
    public void InitListener() {
        bookgift_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookGiftActivity.this.finish();
            }
        });

        bookgift_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.OpenWeb(application.GetGiftAgreement(BookGiftActivity.this));
            }
        });

        bookgift_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is ignored until data has loaded and a gift is selected; with no
                // coin-mode gift and no tap, giftinfo stays null.
                if (bookGiftDataInfo == null) {
                    return;
                }
                if (giftinfo==null)
                {
                    return;
                }
//1:赠送礼包金币,2:充值赠送,3:视频广告赠送
                if (giftinfo.getPricemode().equalsIgnoreCase("1"))
                {
                    // Coin mode compares the user's coins with the price as integers; with 50
                    // coins and a price of 30 it sends. When coins are short, outside audit mode
                    // it opens the screen reached through ToFuLiActivity.
                    if (Integer.parseInt(bookGiftDataInfo.getUserdaibi()) >= Integer.parseInt(giftinfo.getPrice())) {
                        sendbookgift();
                    } else {
                        if (!AppUtility.isAuditModel(BookGiftActivity.this)) {
                            helper.ToFuLiActivity();
                        }
                    }
                }
                else if (giftinfo.getPricemode().equalsIgnoreCase("2"))
                {
                    //弹出充值赠送对话框

                    PayTypeBookGiftDialog pg = new PayTypeBookGiftDialog(BookGiftActivity.this, callback);
                    // The top-up dialog gets the shared callback, whose 10000010 case receives the
                    // chosen pay type. The video mode that follows asks the helper for a video ad,
                    // and completion comes back as a 10000002 message.
                    pg.show();
                }
                else if (giftinfo.getPricemode().equalsIgnoreCase("3"))
                {
                    //视频广告赠送
                    helper.HandleOp(new BookShelfTopRecom("tovideoad",""));
                }
            }
        });

        bookgift_viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Highlights only the dot matching the selected page; it loops over totalPage,
                // which matches the length of ivPoints.
                for (int i = 0; i < totalPage; i++) {
                    if (i == position) {
                        ivPoints[i].setImageResource(R.drawable.shape_dot_selected);
                    } else {
                        ivPoints[i].setImageResource(R.drawable.shape_dot_normal);
                    }
                }
            }
        });

        bookgift_toplist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.ToTopListActivity(String.valueOf(bookid));
            }
        });
    }


    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white_color).navigationBarDarkIcon(true).keyboardEnable(false).init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Layout work is deferred to the first focus so that views and screen metrics are ready;
        // isload is cleared before InitUI so that it runs once.
        if (hasFocus && isload) {
            isload = false;
            InitUI();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The video-finished message only sets a flag; the send runs here once the activity is
        // back in front, and the flag is then cleared so the gift is not sent twice.
        if (isvidoeend) {
            sendbookgift();
            isvidoeend = false;
        }
    }

    private void HandlePageData() {
        // Called only after a successful load, but it returns early if parsing produced no data.
        if (bookGiftDataInfo==null)
        {
            return;
        }
        GlideUtils.loadradius(bookGiftDataInfo.getBookimg(),bookgift_bookimg,4);
        bookgift_bookname.setText(bookGiftDataInfo.getBookname());
        bookgift_giftcnt.setText("礼物值 "+bookGiftDataInfo.getRankvalue());
        List<String> users=bookGiftDataInfo.getTopuserimage();
        // Fills up to three top-giver avatars from however many images are present. If there are
        // none, the top-list entry is hidden.
        if (users!=null && users.size()>0) {
            GlideUtils.load(users.get(0), bookgift_top1);
            if (users.size() > 1) {
                GlideUtils.load(users.get(1), bookgift_top2);
            }
            if (users.size() > 2) {
                GlideUtils.load(users.get(2), bookgift_top3);
            }
            bookgift_toplist.setVisibility(View.VISIBLE);
        }
        else
        {
            bookgift_toplist.setVisibility(View.GONE);
        }
        List<GiftListInfo> giftlist=bookGiftDataInfo.getGiftlist();
        // In audit mode the first video-mode gift is dropped from the list. The break right after
        // remove ends the for-each loop before the iterator is used again on the changed list.
        if (AppUtility.isAuditModel(this)) {
            //隐藏视频广告赠送
            for (GiftListInfo g : giftlist) {
                if (g.getPricemode().equalsIgnoreCase("3")) {
                    giftlist.remove(g);
                    break;
                }
            }
        }

        // Preselects the first coin-mode gift (price mode "1") and shows its message. If there is
        // none, giftinfo and giftid keep their previous values.
        for (int i = 0; i < giftlist.size(); i++) {
            if (giftlist.get(i).getPricemode().equalsIgnoreCase("1"))
            {
                giftinfo = giftlist.get(i);
                giftlist.get(i).setIsselected(true);
                bookgift_sendwords.setText("留言："+giftinfo.getSendwords());

                giftid = giftinfo.getId();

                // Only the short-of-coins label is set here; the button text is otherwise left as
                // it is.
                if (Integer.parseInt(bookGiftDataInfo.getUserdaibi()) < Integer.parseInt(giftinfo.getPrice())) {
                    if (!AppUtility.isAuditModel(BookGiftActivity.this)) {
                        bookgift_submit.setText("金币不足，前往赚取");
                    } else {
                        bookgift_submit.setText("金币不足");
                    }
                }
                break;
            }
        }
        //分页显示礼物列表
        totalPage = (int) Math.ceil(giftlist.size() * 1.0 / mPageSize);
        // Each page is a GridView whose adapter is given the whole list together with the page
        // index and page size. With an empty list totalPage is 0, so no pages or dots are made.
        viewPagerList = new ArrayList<View>();
        for (int i = 0; i < totalPage; i++) {
            final GridView gridView = (GridView) View.inflate(this, R.layout.viewpageitem, null);
            final BookGiftListAdpter adpter = new BookGiftListAdpter(this, giftlist, i, mPageSize);
            gridView.setAdapter(adpter);
            gridView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped item is taken from this page's own grid, so the position is
                    // relative to the page.
                    giftinfo = (GiftListInfo) gridView.getItemAtPosition(position);
                    // Selection is tracked by gift id across the whole list: the tapped gift is
                    // marked and every other gift is cleared.
                    for (GiftListInfo g : giftlist) {
                        if (g.getId().equalsIgnoreCase(giftinfo.getId())) {
                            g.setIsselected(true);
                        } else {
                            g.setIsselected(false);
                        }

                    }
                    // Every page's adapter is refreshed, not just this one, so a highlight left on
                    // another page is cleared too.
                    for (View v : viewPagerList) {
                        ((BookGiftListAdpter) ((GridView) v).getAdapter()).notifyDataSetChanged();
                    }
//1:赠送礼包金币,2:充值赠送,3:视频广告赠送
                    if (giftinfo.getPricemode().equalsIgnoreCase("1")) {
                        giftid = giftinfo.getId();
                        if (Integer.parseInt(bookGiftDataInfo.getUserdaibi()) <Integer.parseInt(giftinfo.getPrice())) {
                            if (!AppUtility.isAuditModel(BookGiftActivity.this)) {
                                bookgift_submit.setText("金币不足，前往赚取");
                            } else {
                                bookgift_submit.setText("金币不足");
                            }
                        } else {
                            bookgift_submit.setText(submitdefaulttext);
                        }
                    }
                    else if (giftinfo.getPricemode().equalsIgnoreCase("2"))
                    {
                        giftid = giftinfo.getId();
                        bookgift_submit.setText("立即赠送");
                    }
                    else if (giftinfo.getPricemode().equalsIgnoreCase("3"))
                    {
                        giftid = giftinfo.getId();
                        bookgift_submit.setText("看视频送礼物");
                    }
                    // Price and special pay type are kept for any tapped gift, and they feed the
                    // top-up call in the 10000010 handler case.
                    paymoney=Integer.parseInt(giftinfo.getPrice());
                    if (StringUtility.isNotNull(giftinfo.getSpecialpaytype()))
                    {
                        specialpaytype=Integer.parseInt(giftinfo.getSpecialpaytype());
                    }
                    bookgift_sendwords.setText("留言："+giftinfo.getSendwords());

                }
            });
            viewPagerList.add(gridView);
        }

        // The dots are rebuilt from scratch; removeAllViews drops the ones from a previous load,
        // so a reload after sending does not stack them.
        bookgift_viewpager.setAdapter(new BookGiftListViewPagerAdapter(viewPagerList));
        //初始化点
        ivPoints = new ImageView[totalPage];
        point_layout.removeAllViews();

        for (int i = 0; i < totalPage; i++) {
            ivPoints[i] = new ImageView(this);
            if (i == 0) {
                ivPoints[i].setImageResource(R.drawable.shape_dot_selected);
            } else {
                ivPoints[i].setImageResource(R.drawable.shape_dot_normal);
            }
            ivPoints[i].setPadding(8, 0, 8, 8);
            point_layout.addView(ivPoints[i]);
        }
        // Playback starts before the initial send records are added; adddanmu skips a null or
        // empty list.
        mDanmuView.startPlay(true);
        adddanmu(bookGiftDataInfo.getSenddata());
    }

    private void getbookgiftdata() {
        // The request carries only the book id, for example "bookid=123", signed as a
        // "getbookgiftdata" call with the AES flag set.
        String dataurl = "bookid=" + bookid;
        Boolean isAesKey = true;
        String requesturl = AppUtility.getcommonRequestUrl(this, "gift", isAesKey,
                SignUtility.GetRequestParams(this, isAesKey, "getbookgiftdata", dataurl));

        new AsyncTask<Object, Object, String>() {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A null response, a code other than "0" or a parse error leaves the page
                // unchanged, with no message to the user.
                if (result != null) {
                    try {
                        JSONObject object = JSONObject.parseObject(result);
                        String code = object.getString("code");
                        if (code.equalsIgnoreCase("0")) {
                            String string = object.getString("data");
                            bookGiftDataInfo = JSONObject.parseObject(string, BookGiftDataInfo.class);
                            // A non-empty paygate from the response is saved in settings before
                            // the page is rendered.
                            if (StringUtility.isNotNull(bookGiftDataInfo.getPaygate()))
                            {
                                SettingHelper.SetSettingValue(BookGiftActivity.this,"paygate",bookGiftDataInfo.getPaygate());
                            }
                            HandlePageData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected String doInBackground(Object... params) {
                // Runs the GET off the main thread; onPostExecute then does all parsing and view
                // work back on the main thread.
                String results = NetUtility.request_get(requesturl);
                return results;
            }
        }.execute();
    }

    private void adddanmu(List<SendDataInfo> data) {
        // Null or empty lists are ignored, so mDanmuView.add is called only with actual records.
        if (data == null || data.size() == 0) {
            return;
        }
        mDanmuView.add(data);
    }

    private void sendbookgift() {
        // Sends the current giftid for this book, for example "bookid=123&giftid=45", signed as a
        // "sendbookgift" call.
        String dataurl = "bookid=" + bookid + "&giftid=" + giftid;

        Boolean isAesKey = true;
        String requesturl = AppUtility.getcommonRequestUrl(this, "gift", isAesKey,
                SignUtility.GetRequestParams(this, isAesKey, "sendbookgift", dataurl));

        new AsyncTask<Object, Object, String>() {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null) {
                    try {
                        JSONObject object = JSONObject.parseObject(result);
                        String code = object.getString("code");
                        String message = object.getString("message");
                        // On code "0" the returned send record is shown, the result screen is
                        // opened, and the page reloads. If the data parses to null, nothing else
                        // happens.
                        if (code.equalsIgnoreCase("0")) {
                            String string = object.getString("data");
                            SendDataInfo sendinfo = JSONObject.parseObject(string, SendDataInfo.class);
                            if (sendinfo == null) {
                                return;
                            }
                            mDanmuView.add(sendinfo);
                            //跳转页面
                            Intent intent = new Intent(BookGiftActivity.this, SendBookGiftResultActivity.class);
                            // The result screen receives the numeric code, the server message and
                            // the parsed send record.
                            intent.putExtra("code", Integer.parseInt(code));
                            intent.putExtra("message", message);
                            intent.putExtra("info", sendinfo);
                            BookGiftActivity.this.startActivity(intent);
                            //发广播,更新阅读页礼物信息
                            sendBroadcast(new Intent("android.intent.action.updatebookgiftinfo.readview.updateui"));
                            // Reloads the page data so the gift value, top givers and the user's
                            // coins reflect the send.
                            InitData();

                        } else if (StringUtility.isNotNull(message)) {
                            // Failure codes show the server message as a toast only if the message
                            // is non-empty.
                            CustomToAst.ShowToast(BookGiftActivity.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected String doInBackground(Object... params) {
                String results = NetUtility.request_get(requesturl);
                return results;
            }
        }.execute();
    }


    /**
     * Receives results from PayUtility, CommandHelper and the top-up dialog on the main thread;
     * cases not listed are ignored.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A non-null object replaces actiontype. Setting isvidoeend defers the send to
                // onResume.
                case 10000002://观看视频回调
                    if (msg.obj != null)
                    {
                        actiontype=(String)msg.obj;
                    }
                    isvidoeend = true;
                    break;
                case 10000010://选择支付方式充值
                    // The pay type arrives as a boxed int in msg.obj; without it, nothing is paid.
                    if (msg.obj==null)
                    {
                        return;
                    }
                    int paytype=(int)msg.obj;
                    // Before paying, the handler checks that the app for the chosen pay type is
                    // installed by looking up its package name, and shows a toast instead if it is
                    // missing.
                    if (paytype==alipaytype&&AppUtility.getApkInfoByPackageName(BookGiftActivity.this,"com.eg.android.AlipayGphone")==null) {
                        CustomToAst.ShowToast(BookGiftActivity.this, "您尚未安装支付宝，请选择其它支付方式。");
                        return;
                    }
                    if (paytype==weixinpaytype&&AppUtility.getApkInfoByPackageName(BookGiftActivity.this,"com.tencent.mm")==null) {
                        CustomToAst.ShowToast(BookGiftActivity.this, "您尚未安装微信，请选择其它支付方式。");
                        return;
                    }
                    // Pays using the price and special pay type saved from the last tapped gift.
                    paytool.UserPay(paytype,paymoney,specialpaytype,bookid,pluspara);
                    break;
                case 10000035://暂无视频
                    // Shown when no video is available to watch.
                    CustomToAst.ShowToast(BookGiftActivity.this, "暂无视频，请稍后重试！");
                    break;
                default:
                    break;
            }
        }
    };
}
