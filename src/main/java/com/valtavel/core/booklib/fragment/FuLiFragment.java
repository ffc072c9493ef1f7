/*
 * Runs a rewards page fragment. It fetches a page bean through FuLiIndexPresenter, stores it in
 * data, and HandlePageData renders the balance, sign-in, video, read-time, task, exchange, hourly
 * and box sections from it. Taps either go through CommandHelper (login checks, navigation, video
 * ads) or set actiontype and call reportaction. The report's response comes back in
 * onSuccessReportAction and is dispatched on that same actiontype value. A finished video ad
 * arrives as a message on the callback Handler, which flags isvidoecomplete so the report is sent
 * the next time the page becomes visible. createPresenter must run before initData, and
 * dealBeforeInitView must build helper and floatingButton before view and listener setup use them;
 * a Timer and a CountDownTimer run until onDestroy cancels them.
 */
package com.valtavel.core.booklib.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpFragment;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.adapter.HourGoldListAdapter;
import com.valtavel.core.booklib.adapter.MakeMoneyAdapter;
import com.valtavel.core.booklib.adapter.TaskListAdapter;
import com.valtavel.core.booklib.adapter.VideoListAdapter;
import com.valtavel.core.booklib.bean.BannerDataBean;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.FuLiIndexBean;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.bean.RightFloatDataBean;
import com.valtavel.core.booklib.bean.VideoListInfo;
import com.valtavel.core.booklib.bean.bookshelf.OpenBoxInfo;
import com.valtavel.core.booklib.bean.fuli.HourGoldInfo;
import com.valtavel.core.booklib.bean.fuli.HourListInfo;
import com.valtavel.core.booklib.bean.fuli.ReadGiftBean;
import com.valtavel.core.booklib.bean.fuli.TaskListBean;
import com.valtavel.core.booklib.contract.FuLiIndexContract;
import com.valtavel.core.booklib.contract.ReportActionContract;
import com.valtavel.core.booklib.contract.RightFloatDataContract;
import com.valtavel.core.booklib.contract.UserQianDaoResultContract;
import com.valtavel.core.booklib.popup.UserNewBookListPopUp;
import com.valtavel.core.booklib.popup.WarmTipBoxPopUp;
import com.valtavel.core.booklib.presenter.FuLiIndexPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.ReportActionPresenter;
import com.valtavel.core.booklib.presenter.RightFloatDataPresenter;
import com.valtavel.core.booklib.presenter.UserQianDaoResultPresenter;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DateUtility;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.widget.FloatingView;
import com.valtavel.core.booklib.widget.imageflash.SlideShowView;
import com.valtavel.core.booklib.widget.listview.HorizontialListView;
import com.valtavel.core.booklib.widget.noscroll.NoScrollGridView;
import com.valtavel.core.booklib.widget.noscroll.NoScrollListView;
import com.valtavel.core.booklib.widget.shadow.ShadowDrawable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/***
 * 内容：福利fragment
 */
public class FuLiFragment extends BaseMvpFragment<MultiPresenter> implements FuLiIndexContract.View, UserQianDaoResultContract.View,ReportActionContract.View,RightFloatDataContract.View{
    /**
     * Application object shared with other screens; it carries the cross-page refresh flags, the
     * open-box info, the right-float data and the float close time that this fragment both reads
     * and writes.
     */
    private CustumApplication application;
    /**
     * Built in dealBeforeInitView around the callback handler; every login check, navigation and
     * ad request in this class goes through it, so it is null until then.
     */
    private CommandHelper helper = null;

    private FuLiIndexPresenter fuLiIndexPresenter;
    private UserQianDaoResultPresenter userQianDaoResultPresenter;
    private ReportActionPresenter reportActionPresenter;
    private RightFloatDataPresenter rightFloatDataPresenter;
    /**
     * Right-side float view; created in dealBeforeInitView, drawn once in dealAfterInitView, then
     * shown or hidden by ShowRightFloat and onHidden as the page changes visibility.
     */
    private FloatingView floatingButton;
    private LinearLayout toolbar;
    private TextView center_title;
    /**
     * Both onSuccess and onError call finishRefresh on it, so the pull indicator stops whether the
     * page request succeeds or fails.
     */
    public SmartRefreshLayout refreshLayout; 
    private LinearLayout ll_left;
    private TextView user_gold;
    private RelativeLayout fuli_qiandao;
    private TextView tv_qiandao;
    private TextView tv_tixian_money;
    private TextView tv_signjackpot;
    private TextView tv_signdays;
    private TextView tv_lucktext;
    private TextView fuli_luckrecomtext;
    private RelativeLayout rl_luckrecom;
    private TextView tv_todayread;
    private LinearLayout ll_readtime;
    private LinearLayout ll_readtime2;
    private LinearLayout ll_readtime3;
    private LinearLayout ll_readtime4;
    private LinearLayout ll_readtime5;
    private TextView tv_readtime;
    private TextView tv_readtime2;
    private TextView tv_readtime3;
    private TextView tv_readtime4;
    private TextView tv_readtime5;
    private TextView tv_readgift;
    private TextView tv_readgift2;
    private TextView tv_readgift3;
    private TextView tv_readgift4;
    private TextView tv_readgift5;
    private ImageView image_read;
    private ImageView image_read2;
    private ImageView image_read3;
    private ImageView image_read4;
    private ImageView image_read5;
    private TextView tv_maxmoney;
    private TextView tv_usercode;
    private ImageView img_bannerimage;
    private TextView tv_news;
    private SlideShowView imageflash;
    private NoScrollGridView gridview;
    private NoScrollListView listview;
    private TextView tv_copy;
    private NestedScrollView scrollView;
    private LinearLayout fuli_exchange;
    private TextView btn_invite;
    private TextView btn_tudi;
    private TextView fuli_invitedetails;
    private LinearLayout fuli_video_parentview;
    private LinearLayout fuli_rc_parentview;
    private NoScrollGridView gridview_video;
    private RelativeLayout imageflash_parentview;
    private LinearLayout fuli_zqhd;
    private NoScrollListView exchange_listview;
    /**
     * Measured in dealAfterInitView; the scroll listener uses toolbarheight and bannerHeight to
     * fade the toolbar in over the banner area.
     */
    private int toolbarheight;
    private int bannerHeight;
    private LinearLayout fuli_xsfl;

    /**
     * Invite news lines taken from the page bean; UpdateTopReom shows one of them per timer tick.
     */
    private List<String> list = null;
    private MakeMoneyAdapter adapter = null;
    private TaskListAdapter adaptertask = null;
    /**
     * Set when the callback receives the video-finished message, then consumed and cleared in
     * onVisible, which sends the matching report.
     */
    private boolean isvidoecomplete = false;
    /**
     * Index, as a string, of the video grid cell last tapped; each HandlePageData marks that cell
     * selected, and the grid click handler ignores selected cells.
     */
    private String selectedvideoposition = "";
    /**
     * Last successful page bean, null until the first good response, which is why the box click
     * handler returns early when it is null.
     */
    private FuLiIndexBean data = null;
    /**
     * Gold value sent with read-time reports; set from a tapped video cell or from message
     * 10000028, and reset to 0 after a task-list operation.
     */
    private int videomoney = 0;
    /**
     * Shared by the click handlers, the callback and HandleReportActionData; the last writer wins,
     * so the value in place when a report response arrives picks its branch. It must stay a
     * numeric string because HandleReportActionData runs Integer.parseInt on it.
     */
    private String actiontype = "13";// 福利页面的视频类型

    /**
     * Which of the five read-time tiers (1 to 5) was last tapped; case 4 of HandleReportActionData
     * uses it to mark only that tier as claimed. It stays 0 until a tier is tapped.
     */
    private int ReadTimeType = 0;

    private VideoListAdapter videoListAdapter = null;
    /**
     * Rebuilt with four cells on every HandlePageData and handed to the video grid adapter.
     */
    private List<VideoListInfo> videolist = new ArrayList<>();
    private TextView xsfl_title;
    private HorizontialListView listview_hourlist;
    private HourGoldListAdapter hourGoldListAdapter = null;
    private TextView fuli_openboxtime_tv;
    private ImageView fuli_openboxtime_iv;
    private FrameLayout fuli_openboxtime_layout;

    /**
     * True only when the fragment was built with the boolean constructor and true. It shows the
     * back button, enables the immersion bar setup and diverts the tobookshelf and tobookstore
     * task operations.
     */
    public boolean backfinish = false;

    /**
     * Per-tier state parsed from readgift. A tap on a tier reports a claim only when its status is
     * 1, and it is set to 2 after a successful claim. Any other value shows the not-enough-reading
     * toast.
     */
    private int status = 0;  //领取阅读奖励的状态
    private int status2 = 0;
    private int status3 = 0;
    private int status4 = 0;
    private int status5 = 0;

    private TaskListAdapter exchangelistadapter = null;
    /**
     * At most one countdown is live: HandleOpenBox cancels the previous one before starting a new
     * one, and onDestroy cancels the last.
     */
    private CountDownTimer countdowntimer=null;

    /**
     * Android re-creates fragments through the no-argument constructor, so after such a
     * re-creation backfinish is false.
     */
    public FuLiFragment() {
    }

    /**
     * The lint suppression allows a fragment constructor with arguments; the value it sets is not
     * kept across system re-creation.
     */
    @SuppressLint("ValidFragment")
    public FuLiFragment(boolean backfinish) {
        this.backfinish = backfinish;
    }

    @Override
    public void dealBeforeInitView() {
        // Requires an attached activity whose Application subclass is CustumApplication, otherwise
        // the cast throws.
        application = (CustumApplication) getActivity().getApplication();
        helper = new CommandHelper(getActivity(), callback);
        floatingButton = new FloatingView(getActivity(), helper);
        floatingButton=new FloatingView(getActivity(), helper);
        // The flag is set before the broadcast goes out, so anything handling that broadcast
        // already sees it set.
        application.setIsopenfuli(true);

        // The same action is broadcast again from HandlePageData whenever today's sign state is
        // "1".
        getActivity().sendBroadcast(new Intent("android.intent.action.hometag.updateui"));
    }

    @Override
    protected void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        ll_left = view.findViewById(R.id.ll_left);
        center_title = view.findViewById(R.id.center_title);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        user_gold = view.findViewById(R.id.user_gold);
        fuli_qiandao = view.findViewById(R.id.fuli_qiandao);
        tv_qiandao = view.findViewById(R.id.tv_qiandao);
        tv_tixian_money = view.findViewById(R.id.tv_tixian_money);
        tv_signjackpot = view.findViewById(R.id.tv_signjackpot);
        tv_signdays = view.findViewById(R.id.tv_signdays);
        tv_lucktext = view.findViewById(R.id.tv_lucktext);
        fuli_luckrecomtext = view.findViewById(R.id.fuli_luckrecomtext);
        rl_luckrecom=view.findViewById(R.id.rl_luckrecom);
        tv_todayread = view.findViewById(R.id.tv_todayread);
        ll_readtime = view.findViewById(R.id.ll_readtime);
        ll_readtime2 = view.findViewById(R.id.ll_readtime2);
        ll_readtime3 = view.findViewById(R.id.ll_readtime3);
        ll_readtime4 = view.findViewById(R.id.ll_readtime4);
        ll_readtime5 = view.findViewById(R.id.ll_readtime5);
        tv_readtime = view.findViewById(R.id.tv_readtime);
        tv_readtime2 = view.findViewById(R.id.tv_readtime2);
        tv_readtime3 = view.findViewById(R.id.tv_readtime3);
        tv_readtime4 = view.findViewById(R.id.tv_readtime4);
        tv_readtime5 = view.findViewById(R.id.tv_readtime5);
        tv_readgift = view.findViewById(R.id.tv_readgift);
        tv_readgift2 = view.findViewById(R.id.tv_readgift2);
        tv_readgift3 = view.findViewById(R.id.tv_readgift3);
        tv_readgift4 = view.findViewById(R.id.tv_readgift4);
        tv_readgift5 = view.findViewById(R.id.tv_readgift5);
        image_read = view.findViewById(R.id.image_read);

        image_read2 = view.findViewById(R.id.image_read2);
        image_read3 = view.findViewById(R.id.image_read3);
        image_read4 = view.findViewById(R.id.image_read4);
        image_read5 = view.findViewById(R.id.image_read5);

        tv_maxmoney = view.findViewById(R.id.tv_maxmoney);
        tv_usercode = view.findViewById(R.id.tv_usercode);
        img_bannerimage = view.findViewById(R.id.img_bannerimage);
        tv_news = view.findViewById(R.id.tv_news);
        imageflash = view.findViewById(R.id.imageflash);
        gridview = view.findViewById(R.id.gridview);
        gridview_video = view.findViewById(R.id.gridview_video);
        listview = view.findViewById(R.id.listview);
        exchange_listview=view.findViewById(R.id.exchange_listview);
        tv_copy = view.findViewById(R.id.tv_copy);
        scrollView = view.findViewById(R.id.scrollView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        fuli_exchange = view.findViewById(R.id.fuli_exchange);
        btn_invite = view.findViewById(R.id.btn_invite);
        btn_tudi = view.findViewById(R.id.btn_tudi);
        fuli_invitedetails = view.findViewById(R.id.fuli_invitedetails);
        fuli_video_parentview = view.findViewById(R.id.fuli_video_parentview);
        fuli_rc_parentview = view.findViewById(R.id.fuli_rc_parentview);
        imageflash_parentview = view.findViewById(R.id.imageflash_parentview);
        fuli_zqhd = view.findViewById(R.id.fuli_zqhd);
        fuli_xsfl = view.findViewById(R.id.fuli_xsfl);
        xsfl_title=view.findViewById(R.id.xsfl_title);
        listview_hourlist = view.findViewById(R.id.listview_hourlist);
        fuli_openboxtime_tv = view.findViewById(R.id.fuli_openboxtime_tv);
        fuli_openboxtime_iv = view.findViewById(R.id.fuli_openboxtime_iv);
        fuli_openboxtime_layout = view.findViewById(R.id.fuli_openboxtime_layout);


        // Gives the hourly section a yellow background and a translucent dark shadow, with its
        // sizes converted from 10 dp by dip2px.
        ShadowDrawable.setShadowDrawable(fuli_xsfl, Color.parseColor("#FFD447"),
                DisplayUtility.dip2px(10), Color.parseColor("#23000000"),
                DisplayUtility.dip2px(10), 0, 0);

        LinearLayout.LayoutParams params_hourlist=(LinearLayout.LayoutParams) listview_hourlist.getLayoutParams();
        // Height scales with the real screen width at 114/720. For example, a 1080 px wide screen
        // gives 1080 * 114 / 720 = 171 px. The bottom margin is 10 dp + 15 dp.
        params_hourlist.height=DisplayUtility.getScreenRealWidth(getActivity()) * 114 / 720;
        params_hourlist.bottomMargin=DisplayUtility.dip2px(10)+DisplayUtility.dip2px(15);
        listview_hourlist.setLayoutParams(params_hourlist);

        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) xsfl_title.getLayoutParams();
        // Same 10 dp + 15 dp spacing as the hourly list's bottom margin, applied above the section
        // title.
        params.topMargin=DisplayUtility.dip2px(10)+DisplayUtility.dip2px(15);
        xsfl_title.setLayoutParams(params);
    }

    @Override
    public void dealAfterInitView() {
        // isInMultiWindowMode exists only from API 24. On those versions the title-bar padding is
        // skipped while the window is split, and onMultiWindowModeChanged handles later switches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean inMultiWindowMode = this.getActivity().isInMultiWindowMode();
            if (!inMultiWindowMode) {
                ImmersionBar.setTitleBar(this.getActivity(), toolbar);
            }
        } else {
            ImmersionBar.setTitleBar(this.getActivity(), toolbar);
        }
        // measure(0, 0) passes UNSPECIFIED specs, so the toolbar gets a height before its first
        // layout. For example, if dip2px(217) is 651 and the toolbar measures 200, then
        // bannerHeight is 451.
        toolbar.measure(0, 0);
        toolbarheight = toolbar.getMeasuredHeight();
        bannerHeight = DisplayUtility.dip2px(217) - toolbarheight;
        // The float view is created only here; ShowRightFloat later only updates or hides it.
        floatingButton.createFloatView();
        // The title starts in touming_background colour; the scroll listener replaces this colour
        // once the page scrolls.
        center_title.setTextColor(getActivity().getResources().getColor(R.color.touming_background));

        if (backfinish) {
            ll_left.setVisibility(View.VISIBLE);
        } else {
            ll_left.setVisibility(View.GONE);
        }

        // The box entry is hidden while the application reports ad test mode; its click handler
        // and HandleOpenBox still run on the hidden views.
        if (application.GetIsADTestMode(getActivity())) {
            fuli_openboxtime_layout.setVisibility(View.GONE);
        } else {
            fuli_openboxtime_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In split-screen mode, a negative top margin equal to the status bar height pulls the toolbar
     * up. Leaving split-screen reapplies the ImmersionBar title-bar setup.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
            int statusBarHeight = DisplayUtility.getStatusBarHeight(getActivity());
            params.topMargin = -statusBarHeight;
            toolbar.setLayoutParams(params);
        } else {
            ImmersionBar.setTitleBar(this.getActivity(), toolbar);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fuli;
    }

    /**
     * Runs on first load and again on pull-to-refresh and in onVisible when the application's
     * refresh flag is set. Each call requests the page and the right-float data again.
     */
    @Override
    protected void initData() {
        center_title.setText(getActivity().getResources().getString(R.string.fuli_text));
        // In audit mode, the video, rc and banner sections are hidden; the requests below are
        // still made.
        if (AppUtility.isAuditModel(getActivity())) {
            fuli_video_parentview.setVisibility(View.GONE);
            fuli_rc_parentview.setVisibility(View.GONE);
            imageflash_parentview.setVisibility(View.GONE);
        } else {
            fuli_video_parentview.setVisibility(View.VISIBLE);
            fuli_rc_parentview.setVisibility(View.VISIBLE);
            imageflash_parentview.setVisibility(View.VISIBLE);
        }
        getfuliindex();
        getrightfloatdata();
    }

    /**
     * Updates the box icon and countdown from data's open-box info and stores that info in the
     * application. It returns early when data or its open-box info is null.
     */
    private void HandleOpenBox(){
        if(data==null){
            return;
        }

        if(data.getOpenbox()==null){
            return;
        }
        application.setOpenbox(data.getOpenbox());
        OpenBoxInfo openBoxInfo =data.getOpenbox();
        // Deadline in milliseconds: the last open time offset by DateUtility.addDate(..., 1), then
        // parsed back by the yyyy_MM_dd_HHmmss helper.
        long HandleTime= DateUtility.getMillisecondsFromyyyy_MM_dd_HHmmss
                (DateUtility.addDate(openBoxInfo.getLastopenboxtime(), 1));
        long currentTime=System.currentTimeMillis();
        // Status "0", or any status once the deadline has passed, shows the open icon with no
        // countdown text.
        if (openBoxInfo.getOpenboxstatus().equalsIgnoreCase("0")||currentTime>HandleTime) {
            fuli_openboxtime_tv.setVisibility(View.GONE);
            GlideUtils.load(R.mipmap.ic_box_open, fuli_openboxtime_iv);
        }else if(openBoxInfo.getOpenboxstatus().equalsIgnoreCase("1")){
            fuli_openboxtime_tv.setVisibility(View.VISIBLE);
            GlideUtils.load(R.mipmap.ic_boxvideo_fuli, fuli_openboxtime_iv);
            // Remaining time until the deadline. For example, if 90,000 ms remain, the timer ticks
            // every 1000 ms and the first tick passes 90 seconds to Second2Time for display.
            long CountDowntime=HandleTime-currentTime;
            // When no time remains, the page is reloaded instead of starting a timer; the new
            // response calls this method again with the server's updated box state.
            if(CountDowntime<=0){
                getfuliindex();
                return;
            }
            // Cancels the previous timer, so only one timer writes the countdown text and reloads
            // the page when it ends.
            if(countdowntimer!=null){
                countdowntimer.cancel();
            }
            countdowntimer=new CountDownTimer(CountDowntime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String Timestr=DateUtility.Second2Time(millisUntilFinished/1000);//单位秒
                    fuli_openboxtime_tv.setText(Timestr);
                }
                @Override
                public void onFinish() {
                    // When the countdown ends, the page is reloaded; the response runs
                    // HandlePageData, which calls HandleOpenBox again with the new box state.
                    getfuliindex();
                }
            }.start();
        }
        else if(openBoxInfo.getOpenboxstatus().equalsIgnoreCase("2")){
            // Status "2" runs the same countdown flow as status "1", but with the gold box icon.
            fuli_openboxtime_tv.setVisibility(View.VISIBLE);
            GlideUtils.load(R.mipmap.ic_boxgold_fuli, fuli_openboxtime_iv);
            long CountDowntime=HandleTime-currentTime;
            if(CountDowntime<=0){
                getfuliindex();
                return;
            }
            if(countdowntimer!=null){
                countdowntimer.cancel();
            }
            countdowntimer=new CountDownTimer(CountDowntime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String Timestr=DateUtility.Second2Time(millisUntilFinished/1000);//单位秒
                    fuli_openboxtime_tv.setText(Timestr);
                }
                @Override
                public void onFinish() {
                    getfuliindex();
                }
            }.start();
        }
    }

    /***
     * 获取福利首页数据
     */
    private void getfuliindex() {
        // The response arrives in onSuccess on success, or in onError on failure.
        String requestParams = SignUtility.GetRequestParams(getActivity(), true, "commonpage", "listtype=v5.getfuliindex");
        fuLiIndexPresenter.getfuliindex(getActivity(), true, requestParams);
    }

    /***
     * 右侧悬浮广告列表
     */
    private void getrightfloatdata() {
        // Sent with an empty query string; the result is handled in onSuccessRightFloatData.
        String requestParams = SignUtility.GetRequestParams(getActivity(), true, "getrightfloatdata", "");
        rightFloatDataPresenter.getrightfloatdata(getActivity(), true, requestParams);
    }

    /***
     * 用户签到
     */
    private void getuserqiandaoresult() {
        // The result is handled in onSuccessUserQianDaoResult, which switches the sign button to
        // its signed appearance.
        String requestParams = SignUtility.GetRequestParams(getActivity(), true, "getuserqiandaoresult" , "dataversion=2");
        userQianDaoResultPresenter.getuserqiandaoresult(getActivity(), true, requestParams);
    }

    /**
     * 触发动作接口
     */
    private void reportaction(String readtime) {
        // With a null or empty readtime, only actiontype is sent; otherwise readtime and the
        // current videomoney are added. For example, actiontype "4", readtime "30" and videomoney
        // 0 give "actiontype=4&readtime=30&gold=0".
        String actionParams = null;
        if (StringUtility.isNullOrEmpty(readtime)) {
            actionParams = "actiontype=" + actiontype;
        } else {
            actionParams = "actiontype=" + actiontype + "&readtime=" + readtime + "&gold=" + videomoney;
        }
        String requestParams = SignUtility.GetRequestParams(getActivity(), true, "reportaction", actionParams);
        reportActionPresenter.reportaction(getActivity(), true, requestParams);
    }

    /**
     * Assumes the bean has signinfo, inviteuser with a bannerrecom, and at least five readgift
     * entries; a missing one throws before later sections are drawn. It returns early only when
     * data itself is null.
     */
    private void HandlePageData() {
        if (data == null) {
            return;
        }
        user_gold.setText(data.getJinbi());
        // 金币按整百取整后折算成可提现金额
        double canduihuan_rmb = Math.floor(Double.parseDouble(data.getJinbi()) / 100) * 100 / Double.parseDouble(data.getTixianrate());
        tv_tixian_money.setText(getActivity().getResources().getString(R.string.text_canwithdraw)
                + " "
                + canduihuan_rmb
                + " "
                + getActivity().getResources().getString(R.string.text_unit_yuan));
        tv_signjackpot.setText(data.getSigninfo().getSignjackpot());
        tv_signdays.setText(getActivity().getResources().getString(R.string.text_signed)
                + " "
                + data.getSigninfo().getSigndays()
                + " "
                + getActivity().getResources().getString(R.string.text_day));
        // Always exactly four cells, each with the page's video gold. Integer.parseInt is only
        // reached after StringUtility.isNotNull accepts selectedvideoposition.
        videolist.clear();
        for (int i = 0; i < 4; i++) {
            VideoListInfo videoListInfo = new VideoListInfo();
            if (StringUtility.isNotNull(selectedvideoposition) && i == Integer.parseInt(selectedvideoposition)) {
                videoListInfo.setSelected(true);
            } else {
                videoListInfo.setSelected(false);
            }
            videoListInfo.setGold(data.getVideomoney());
            videolist.add(videoListInfo);
        }
        // The adapter is created on the first load and reused afterwards, with
        // notifyDataSetChanged redrawing it from the rebuilt list.
        if (videoListAdapter == null) {
            videoListAdapter = new VideoListAdapter(getActivity());
            videoListAdapter.setList(videolist);
            gridview_video.setAdapter(videoListAdapter);
        } else {
            videoListAdapter.setList(videolist);
            videoListAdapter.notifyDataSetChanged();
        }
        tv_lucktext.setText(data.getLucktext());

        // The recommendation text is only replaced when the bean has one, so otherwise the
        // previous text stays.
        if (data.getLuckrecom()!=null && StringUtility.isNotNull(data.getLuckrecom().getRecomText()) ) {
            fuli_luckrecomtext.setText(data.getLuckrecom().getRecomText());
        }
        tv_todayread.setText(getActivity().getResources().getString(R.string.text_read_today)
                + " "
                + data.getTodayread()
                + " "
                + getActivity().getResources().getString(R.string.text_minute));
        // Entries 0 to 4 map one-to-one onto the five tier views, the five status fields and the
        // five click handlers.
        tv_readtime.setText(data.getReadgift().get(0).getReadtime() + getActivity().getResources().getString(R.string.text_minute));
        tv_readtime2.setText(data.getReadgift().get(1).getReadtime() + getActivity().getResources().getString(R.string.text_minute));
        tv_readtime3.setText(data.getReadgift().get(2).getReadtime() + getActivity().getResources().getString(R.string.text_minute));
        tv_readtime4.setText(data.getReadgift().get(3).getReadtime() + getActivity().getResources().getString(R.string.text_minute));
        tv_readtime5.setText(data.getReadgift().get(4).getReadtime() + getActivity().getResources().getString(R.string.text_minute));

        tv_readgift.setText("+" + data.getReadgift().get(0).getReadgift());
        tv_readgift2.setText("+" + data.getReadgift().get(1).getReadgift());
        tv_readgift3.setText("+" + data.getReadgift().get(2).getReadgift());
        tv_readgift4.setText("+" + data.getReadgift().get(3).getReadgift());
        tv_readgift5.setText("+" + data.getReadgift().get(4).getReadgift());
        tv_maxmoney.setText(getActivity().getResources().getString(R.string.text_invitefriend_gift)
                + data.getInviteuser().getMaxmoney()
                + getActivity().getResources().getString(R.string.text_unit_yuan));
        tv_usercode.setText(data.getInviteuser().getUsercode());
        // Replaces the news list without resetting toprecomdisplayindex; UpdateTopReom wraps the
        // index back to 0 if the new list is shorter.
        list = data.getInviteuser().getNews();
        HandleBanner(data.getBannerdata());
        // The button text doubles as the sign state: the tv_qiandao click handler compares it with
        // text_sign. "0" shows the sign button; "1" shows the signed look, syncs the plus data and
        // broadcasts.
        if (data.getSigninfo().getTodaysign().equalsIgnoreCase("0")) {
            tv_qiandao.setText(getActivity().getResources().getString(R.string.text_sign));
            tv_qiandao.setTextColor(getResources().getColor(R.color.white));
            tv_qiandao.setBackgroundResource(R.mipmap.btn_qiandao);
        } else if (data.getSigninfo().getTodaysign().equalsIgnoreCase("1")) {
            tv_qiandao.setText(getActivity().getResources().getString(R.string.text_signed));
            tv_qiandao.setTextColor(getResources().getColor(R.color.color_666666));
            tv_qiandao.setBackgroundResource(R.mipmap.btn_yqd);
            // Only overwrites the plus data's todaysign when it already holds a value.
            if (application.getPlusData() != null && StringUtility.isNotNull(application.getPlusData().getTodaysign())) {
                application.getPlusData().setTodaysign("1");
            }
            getActivity().sendBroadcast(new Intent("android.intent.action.hometag.updateui"));
        }
        // The timer is created once per fragment instance, so later refreshes don't add more
        // timers. The task runs right away, then every 5000 ms.
        if (timer == null) {
            timer = new Timer();
            // A TimerTask can be scheduled only once, so any old task is cancelled and getnewtask
            // builds a new one before scheduling.
            if (task != null) {
                task.cancel();
            }
            getnewtask();
            timer.schedule(task, 0, 5000);
        }
        if(StringUtility.isNotNull(data.getInviteuser().getBannerrecom().getRecomText())){
            GlideUtils.load(data.getInviteuser().getBannerrecom().getRecomText(), img_bannerimage);
        }
        // The listener is set again on every refresh and reads data when tapped, so it always acts
        // on the latest bean.
        img_bannerimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.HandleOp(data.getInviteuser().getBannerrecom());
            }
        });
        rl_luckrecom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!helper.CheckLogin()){
                    return;
                }

                if(data.getLuckrecom()==null){
                    return;
                }

                helper.HandleOp(data.getLuckrecom());
            }
        });
        // The earn section is shown only when picnav has at least one entry; otherwise it is
        // hidden and its adapter is left as it was.
        if(data.getPicnav()!=null && data.getPicnav().size()>0){
            fuli_zqhd.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new MakeMoneyAdapter(getActivity());
                adapter.setList(data.getPicnav());
                gridview.setAdapter(adapter);
            } else {
                adapter.setList(data.getPicnav());
                adapter.notifyDataSetChanged();
            }
        }else{
            fuli_zqhd.setVisibility(View.GONE);
        }
        if (adaptertask == null) {
            adaptertask = new TaskListAdapter(getActivity(),helper);
            adaptertask.setList(data.getTasklist());
            listview.setAdapter(adaptertask);
        } else {
            adaptertask.setList(data.getTasklist());
            adaptertask.notifyDataSetChanged();
        }

        // Fixed local entries built again on each refresh; the page bean does not supply them.
        List<TaskListBean> datalist=getexchangeList();
        if(exchangelistadapter==null){
            exchangelistadapter=new TaskListAdapter(getActivity(),helper);
            exchangelistadapter.setList(datalist);
            exchange_listview.setAdapter(exchangelistadapter);
        }else{
            exchangelistadapter.setList(datalist);
            exchangelistadapter.notifyDataSetChanged();
        }

        HourGoldInfo hourGoldInfo=data.getHourgold();
        // The hourly section is shown only when the list is non-empty. An existing adapter gets
        // the new list and the same notifyDataSetChanged call.
        if(hourGoldInfo!=null && hourGoldInfo.getHourlist()!=null && hourGoldInfo.getHourlist().size()>0){
            List<HourListInfo> list=hourGoldInfo.getHourlist();

            if(hourGoldListAdapter==null){
                hourGoldListAdapter=new HourGoldListAdapter(getActivity(),callback,helper);
                hourGoldListAdapter.setList(list);
                listview_hourlist.setAdapter(hourGoldListAdapter);
            }else{
                hourGoldListAdapter.setList(list);
            }
            hourGoldListAdapter.notifyDataSetChanged();

            // Finds the first slot whose begin and end times contain the current time. The break
            // keeps only that slot, and the list scrolls to it after a 500 ms delay.
            for(int i=0;i<list.size();i++){
                HourListInfo hourListInfo=list.get(i);

                Date dateBegin=DateUtility.DateStringToDate(hourListInfo.getFromtime());
                Date dateEnd=DateUtility.DateStringToDate(hourListInfo.getEndtime());
                if(DateUtility.isbetween(dateBegin,dateEnd)){
                    final int position=i;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            //执行定位
                            listview_hourlist.setSelection(position);
                        }
                    }, 500);
                    break;
                }
            }

            fuli_xsfl.setVisibility(View.VISIBLE);
        }else{
            fuli_xsfl.setVisibility(View.GONE);
        }

        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!helper.CheckLogin()) {
                    return;
                }
                helper.HandleOp(new BookShelfTopRecom("pasteboard", "pastecontent=" + data.getInviteuser().getUsercode() + "&pastetip=" + getActivity().getResources().getString(R.string.text_copy_succeed)));
            }
        });
        // Statuses are parsed as ints, so a non-numeric status throws NumberFormatException; the
        // values then drive both the tier icons and the tier click handlers.
        status = Integer.parseInt(data.getReadgift().get(0).getStatus());
        status2 = Integer.parseInt(data.getReadgift().get(1).getStatus());
        status3 = Integer.parseInt(data.getReadgift().get(2).getStatus());
        status4 = Integer.parseInt(data.getReadgift().get(3).getStatus());
        status5 = Integer.parseInt(data.getReadgift().get(4).getStatus());

        changgeReadRewardUI(tv_readgift, image_read, status);
        changgeReadRewardUI(tv_readgift2, image_read2, status2);
        changgeReadRewardUI(tv_readgift3, image_read3, status3);
        changgeReadRewardUI(tv_readgift4, image_read4, status4);
        changgeReadRewardUI(tv_readgift5, image_read5, status5);

        // Runs last, so the box uses the same bean as the rest of the page.
        HandleOpenBox();
    }

    /**
     * A null or empty list leaves the current slideshow running. Otherwise the slideshow is
     * stopped, resized and restarted with the new list. For example, a 1920 px tall screen gives
     * 1920 * 170 / 1280 = 255 px.
     */
    private void HandleBanner(List<BannerDataBean> list){
        if (list == null || list.size() == 0) {
            return;
        }
        imageflash.stopPlay();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageflash.getLayoutParams();
        int displayheight = DisplayUtility.getScreenHeight(getActivity()) * 170 / 1280;
        params.height = displayheight;
        imageflash.setLayoutParams(params);
        imageflash.startPlay(getActivity(),helper,list);
    }

    @Override
    protected void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Pull-to-refresh reruns initData; the indicator is stopped in onSuccess or onError.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                initData();
            }
        });
        // The fast-click check drops repeated taps before navigating; most handlers below start
        // with the same check.
        fuli_qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ToGuafenGoldActivity();
            }
        });
        // In audit mode, signing calls the result request directly. Otherwise, only sign mode "1"
        // does anything: it sets actiontype "3" and starts a video ad. After the video, the
        // report's case 3 fetches the sign result.
        tv_qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                if (!helper.CheckLogin()) {
                    return;
                }
                //如果未签到
                if (tv_qiandao.getText().toString().equalsIgnoreCase(getActivity().getResources().getString(R.string.text_sign))) {
                    if (AppUtility.isAuditModel(getActivity())) {
                        getuserqiandaoresult();
                    } else {
                        if(data==null || data.getSigninfo()==null
                                || !StringUtility.isNotNull(data.getSigninfo().getSignmode())){
                            return;
                        }
                        if (data.getSigninfo().getSignmode().equalsIgnoreCase("1")) {
                            actiontype = "3";
                            helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=" + actiontype));
                        }
                    }
                } else {
                    CustomToAst.ShowToast(getActivity(), getActivity().getResources().getString(R.string.text_signed_today));
                }
            }
        });
        // Cells already marked selected are ignored. A new tap records its position and gold, sets
        // actiontype "9" and starts the ad; the report is sent from onVisible after the
        // video-finished message. A non-numeric gold throws in parseInt.
        gridview_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                VideoListInfo infoitem = videoListAdapter.getList().get(position);
                if (infoitem.isSelected()) {
                    //已领取奖励
                    return;
                }
                selectedvideoposition = String.valueOf(position);
                videomoney = Integer.parseInt(infoitem.getGold());
                actiontype = "9";
                helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=" + actiontype));
            }
        });
        // The toolbar fades in across bannerHeight. For example, with bannerHeight 451 and scrollY
        // 100: 100 / 451 * 255 ≈ 56.5, which casts to alpha 56. The title turns dark once scrollY
        // reaches toolbarheight.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 0) {//top
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    center_title.setTextColor(Color.argb(0, 255, 255, 255));
                } else if (scrollY > 0 && scrollY < bannerHeight) {
                    float alpha = (float) scrollY / bannerHeight * 255;
                    toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    if (scrollY >= toolbarheight) {
                        center_title.setTextColor(Color.argb(255, 51, 51, 51));
                    } else if (scrollY < toolbarheight) {
                        center_title.setTextColor(Color.argb(255, 255, 255, 255));
                    }
                } else {
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    center_title.setTextColor(Color.argb(255, 51, 51, 51));
                }
            }
        });
        fuli_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ToGoldExchangeActivity();
            }
        });
        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ToInviteActivity();
            }
        });
        btn_tudi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ToInviteFriendsRecordActivity();
            }
        });
        // Tier 1 claim: only status 1 sends actiontype "4" with this tier's readtime. The four
        // handlers below do the same with their own status field, tier number and readgift index.
        ll_readtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                if (status == 1) {
                    //点击领取阅读奖励
                    ReadTimeType = 1;
                    actiontype = "4";
                    reportaction(data.getReadgift().get(0).getReadtime());
                } else {
                    CustomToAst.ShowToast(getActivity(), getActivity().getResources().getString(R.string.text_todayreadtime_unenough));
                }
            }
        });
        ll_readtime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                if (status2 == 1) {
                    //点击领取阅读奖励
                    ReadTimeType = 2;
                    actiontype = "4";
                    reportaction(data.getReadgift().get(1).getReadtime());
                } else {
                    CustomToAst.ShowToast(getActivity(), getActivity().getResources().getString(R.string.text_todayreadtime_unenough));
                }
            }
        });
        ll_readtime3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                if (status3 == 1) {
                    //点击领取阅读奖励
                    ReadTimeType = 3;
                    actiontype = "4";
                    reportaction(data.getReadgift().get(2).getReadtime());
                } else {
                    CustomToAst.ShowToast(getActivity(), getActivity().getResources().getString(R.string.text_todayreadtime_unenough));
                }
            }
        });
        ll_readtime4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                if (status4 == 1) {
                    //点击领取阅读奖励
                    ReadTimeType = 4;
                    actiontype = "4";
                    reportaction(data.getReadgift().get(3).getReadtime());
                } else {
                    CustomToAst.ShowToast(getActivity(), getActivity().getResources().getString(R.string.text_todayreadtime_unenough));
                }
            }
        });
        ll_readtime5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                if (status5 == 1) {
                    //点击领取阅读奖励
                    ReadTimeType = 5;
                    actiontype = "4";
                    reportaction(data.getReadgift().get(4).getReadtime());
                } else {
                    CustomToAst.ShowToast(getActivity(), getActivity().getResources().getString(R.string.text_todayreadtime_unenough));
                }
            }
        });
        fuli_invitedetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ToInviteActivity();
            }
        });
        // A task whose button op is "btndisable" is ignored even before the login check. With
        // backfinish set, the tobookshelf and tobookstore ops open local screens. Every other op
        // goes to HandleOp and resets videomoney, so later read-time reports carry gold=0.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                TaskListBean taskListBean = adaptertask.getList().get(position);
                if (taskListBean.getBtnrecom() != null &&
                        taskListBean.getBtnrecom().getRecomOp().equalsIgnoreCase("btndisable")) {
                    return;
                }
                if (!helper.CheckLogin()) {
                    return;
                }
                if (taskListBean.getBtnrecom() != null) {
                    if (backfinish && taskListBean.getBtnrecom().getRecomOp().equalsIgnoreCase("tobookshelf")) {
                        helper.ToMiNiBookShelf();
                    } else if (backfinish && taskListBean.getBtnrecom().getRecomOp().equalsIgnoreCase("tobookstore")) {
                        UserNewBookListPopUp userNewBookListPopUp = new UserNewBookListPopUp(getActivity(), callback, null);
                        userNewBookListPopUp.ShowPopupFromCenter(getActivity());
                    }else{
                        helper.HandleOp(taskListBean.getBtnrecom());
                        videomoney=0;
                    }
                }
            }
        });
        // Exchange entries skip the btndisable check and always pass their op to HandleOp after
        // login.
        exchange_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                TaskListBean taskListBean = exchangelistadapter.getList().get(position);
                if (!helper.CheckLogin()) {
                    return;
                }
                if (taskListBean.getBtnrecom() != null) {
                     helper.HandleOp(taskListBean.getBtnrecom());
                }
            }
        });
        // A slot can be claimed only inside its time range and while hasget is "false". The claim
        // sends actiontype "16" without readtime, and case 16 then reloads the page so the slot's
        // new state shows.
        listview_hourlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }

                HourListInfo infobean=hourGoldListAdapter.getList().get(position);
                if(infobean==null){
                    return;
                }

                if (!helper.CheckLogin()) {
                    return;
                }
                Date dateBegin=DateUtility.DateStringToDate(infobean.getFromtime());
                Date dateEnd=DateUtility.DateStringToDate(infobean.getEndtime());
                boolean inTime=DateUtility.isbetween(dateBegin,dateEnd);
                if(inTime){
                    if(infobean.getHasget().equalsIgnoreCase("false")){
                        //还未领取，点击领取每小时的奖励
                        actiontype = "16";
                        reportaction(null);
                    }else{
                        CustomToAst.ShowToast(getActivity(),"您已经领过该时段福利");
                    }
                }else{
                    //活动未开始   不能领取
                    CustomToAst.ShowToast(getActivity(),"活动还没开始哦，到时间再来领取。");
                }
            }
        });
        // Status "0" reports actiontype "22" directly, "1" starts a video ad with actiontype "23",
        // and "2" opens the tip popup; any other status does nothing.
        fuli_openboxtime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data==null){
                    return;
                }

                if(data.getOpenbox()==null){
                    return;
                }

                if (data.getOpenbox().getOpenboxstatus().equalsIgnoreCase("0")) {
                    //点击领取
                    actiontype = "22";
                    reportaction(null);
                }else if(data.getOpenbox().getOpenboxstatus().equalsIgnoreCase("1")){
                    //点击看视频
                    actiontype = "23";

                    helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=" + actiontype));
                }else if(data.getOpenbox().getOpenboxstatus().equalsIgnoreCase("2")){
                    WarmTipBoxPopUp warmTipBoxPopUp =new WarmTipBoxPopUp(getActivity(), callback);
                    warmTipBoxPopUp.ShowPopupFromCenter(getActivity());
                }
            }
        });
    }

    /**
     * The status and navigation bar styling is applied only when backfinish is set.
     */
    @Override
    public void initImmersionBar() {
        if (backfinish) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white_color).navigationBarDarkIcon(true).keyboardEnable(false).init();
        }
    }

    @Override
    protected MultiPresenter createPresenter() {
        // Assigns the presenter fields used by getfuliindex, getuserqiandaoresult, reportaction and
        // getrightfloatdata, and registers them all with one MultiPresenter.
        MultiPresenter multiPresenter=new MultiPresenter(this);
        fuLiIndexPresenter=new FuLiIndexPresenter();
        userQianDaoResultPresenter=new UserQianDaoResultPresenter();
        reportActionPresenter=new ReportActionPresenter();
        rightFloatDataPresenter=new RightFloatDataPresenter();
        multiPresenter.addPresenter(fuLiIndexPresenter);
        multiPresenter.addPresenter(userQianDaoResultPresenter);
        multiPresenter.addPresenter(reportActionPresenter);
        multiPresenter.addPresenter(rightFloatDataPresenter);
        return multiPresenter;
    }

    /**
     * Streams bound with this converter are disposed at ON_DESTROY, so presenter callbacks stop
     * after the fragment is destroyed.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Any failed request only stops the refresh indicator; the page keeps showing its previous
     * data.
     */
    @Override
    public void onError(Throwable e) {
        refreshLayout.finishRefresh();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {

    }

    /**
     * The parameter shadows the field, hence this.data. A null body or a non-zero code keeps the
     * previous bean, and the refresh indicator is stopped in every case.
     */
    @Override
    public void onSuccess(BaseObjectBean<FuLiIndexBean> data) {
        if(data!=null){
            if(data.getCode()==0){
                this.data=data.getData();
                HandlePageData();
            }
        }
        refreshLayout.finishRefresh();
    }

    /**
     * Covers show and hide switches between fragments; onResume and onPause cover the activity
     * itself.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }

    /**
     * Sends any pending video report before refreshing. The report carries no readtime, so it goes
     * out with only the actiontype set by the tap or by the finished-video message.
     */
    private void onVisible() {
        if (isvidoecomplete) {
            reportaction(null);
            isvidoecomplete = false;
        }
        ShowRightFloat();
        //需要刷新的话  执行刷新操作
        if(application.getFulineedrefresh()){
            initData();
            application.setFulineedrefresh(false);
        }
        updateHourListUI();

    }

    private void onHidden() {
        floatingButton.hideFloatView();
    }

    @Override
    public void onPause() {
        // Hides the float only when this fragment is the one showing, so a hidden fragment's pause
        // doesn't touch the float.
        if (isVisible()) {
            onHidden();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matches onPause: visible work runs only when the fragment is attached and not hidden.
        if (isAdded() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancelling both timers stops countdown ticks and 5-second news posts from reaching views
        // after destroy.
        if (countdowntimer != null) {
            countdowntimer.cancel();
            countdowntimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * A successful sign switches the button to its signed look, opens the reward screen and sets
     * three refresh flags, so this page reloads on its next onVisible.
     */
    @Override
    public void onSuccessUserQianDaoResult(BaseObjectBean<ReportActionInfo> data) {
        if (data != null) {
            if (data.getCode() == 0) {
                tv_qiandao.setText(getActivity().getResources().getString(R.string.text_signed));
                tv_qiandao.setTextColor(getResources().getColor(R.color.color_666666));
                tv_qiandao.setBackgroundResource(R.mipmap.btn_yqd);
                ReportActionInfo reportActionInfo = data.getData();
                helper.ToRewardActivity(reportActionInfo);
                application.setFulineedrefresh(true);
                application.setBookshelfneedrefresh(true);
                application.setLuckneedrefresh(true);
            }
        }
    }

    /**
     * The result is handled by HandleReportActionData, which branches on the actiontype that is
     * current when the response arrives.
     */
    @Override
    public void onSuccessReportAction(BaseObjectBean<ReportActionInfo> data) {
        if (data != null) {
            if (data.getCode() == 0) {
                ReportActionInfo reportActionInfo = data.getData();
                HandleReportActionData(reportActionInfo);
            }
        }
    }

    @Override
    public void onSuccessRightFloatData(BaseArrayBean<RightFloatDataBean> result) {
        // The data is stored in the application even while hidden; the float is redrawn now only
        // if visible, and otherwise on the next onVisible.
        if (result != null && result.getCode() == 0) {
            application.setRightfloatdata(result.getData());
            if (isVisible()) {
                ShowRightFloat();
            }
        }
    }

    /**
     * A positive close time means the user closed the float. For example, if it was closed 30
     * minutes ago and the limit is 20, the float is shown again and the time reset to 0. At 10
     * minutes it stays hidden. getDistanceTime's result is parsed as an int.
     */
    private void ShowRightFloat() {
        long dragfloatclosetime = application.getDragfloatclosetime();
        if (dragfloatclosetime > 0) {
            int Mins = Integer.parseInt(DateUtility.getDistanceTime(dragfloatclosetime, System.currentTimeMillis()));
            if (Mins >= application.GetDragfloatMinutes(getActivity())) {
                floatingButton.updateFloatView();
                application.setDragfloatclosetime(0);
            } else {
                floatingButton.hideFloatView();
            }
        } else {
            floatingButton.updateFloatView();
        }
    }

    /**
     * Position of the next news line; it advances by one per timer tick.
     */
    private Integer toprecomdisplayindex = 0;

    /**
     * For a list of three lines, successive calls show indexes 0, 1, 2, then the index wraps back
     * to 0. A null or empty list leaves tv_news unchanged.
     */
    private void UpdateTopReom() {
        if (list == null || list.size() == 0) {
            return;
        }
        try {
            String topcontent = "";
            if (list != null && list.size() > 0) {
                try {
                    if (toprecomdisplayindex >= list.size()) {
                        toprecomdisplayindex = 0;
                    }
                    String toprecom = list.get(toprecomdisplayindex);
                    toprecomdisplayindex++;
                    topcontent = toprecom;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tv_news.setText(topcontent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the looper of the thread that constructs the fragment. It is passed to
     * CommandHelper, HourGoldListAdapter and the popups, and it receives the timer's posts, so
     * view updates happen here and not on the timer thread.
     */
    public Handler callback = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A non-null obj replaces actiontype, so the pending report from onVisible can use
                // a type chosen by the sender rather than the one set by the tap.
                case 10000002:// 视频播放完成
                    if (msg.obj != null) {
                        actiontype = (String) msg.obj;
                    }
                    isvidoecomplete = true;
                    break;
                case 10000025:// 轮播邀请动态
                    UpdateTopReom();
                    break;
                // obj is cast to int and becomes the gold for later read-time reports; a
                // non-Integer obj throws ClassCastException.
                case 10000028:
                    if (msg.obj != null) {
                        videomoney = (int) msg.obj;
                    }
                    break;
                case 10000035:// 没有广告
                    CustomToAst.ShowToast(getActivity(),"暂无视频，请稍后重试！");
                    break;
            }
        }
    };

    /**
     * Created once in HandlePageData and cancelled in onDestroy; the task is rebuilt by
     * getnewtask.
     */
    private Timer timer;
    private TimerTask task;

    private void getnewtask() {
        // The task only posts to the handler, so tv_news is changed only in handleMessage.
        task = new TimerTask() {
            public void run() {
                callback.sendEmptyMessage(10000025);
            }
        };
    }

    /**
     * Status 0 shows the progress icon sized to screen width * 20 / 720 (1080 px gives 30 px
     * square). Status 1 shows the coin icon, and 2 shows the coin with the disabled bubble and
     * receive text; both use wrap_content. Other values apply nothing.
     */
    private void changgeReadRewardUI(TextView tv, ImageView image_read, int s) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image_read.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (s == 0) {
            params.width = DisplayUtility.getScreenWidth(getActivity()) * 20 / 720;
            params.height = DisplayUtility.getScreenWidth(getActivity()) * 20 / 720;
            tv.setTextColor(getResources().getColor(R.color.color_2A75C0));
            tv.setBackgroundResource(R.mipmap.bg_bubble);
            image_read.setImageResource(R.drawable.bg_readprogress_unto);
            image_read.setLayoutParams(params);
        } else if (s == 1) {
            tv.setTextColor(getResources().getColor(R.color.color_2A75C0));
            tv.setBackgroundResource(R.mipmap.bg_bubble);
            image_read.setImageResource(R.mipmap.bg_coin18);
            image_read.setLayoutParams(params);
        } else if (s == 2) {
            tv.setText(getActivity().getResources().getString(R.string.text_receive));
            tv.setTextColor(getResources().getColor(R.color.color_B8BCC0));
            tv.setBackgroundResource(R.mipmap.bg_bubble_dis);
            image_read.setImageResource(R.mipmap.bg_coin18);
            image_read.setLayoutParams(params);
        }
    }

    /***
     * 处理上报后返回的数据
     *
     * @param reportActionInfo
     */
    private void HandleReportActionData(ReportActionInfo reportActionInfo) {
        // A null result does nothing. Otherwise four refresh flags are set, so this page and the
        // user centre, luck and bookshelf screens reload when next shown.
        if (reportActionInfo == null) {
            return;
        }
        application.setFulineedrefresh(true);
        application.setUsercenterneedrefresh(true);
        application.setLuckneedrefresh(true);
        application.setBookshelfneedrefresh(true);
        if(reportActionInfo.getOpenbox()!=null){
            application.setOpenbox(reportActionInfo.getOpenbox());
        }
        // Branches on actiontype at response time; an actiontype outside the listed cases gets
        // only the refresh flags and stored box info.
        switch (Integer.parseInt(actiontype)) {
            case 1:
            case 9:
            case 13:
            case 15:
            case 22:
            case 23:
                helper.ToRewardActivity(reportActionInfo);
                break;
            // After the sign video's report, this branch fetches the actual sign result, which
            // updates the button.
            case 3:// 获取签到结果
                getuserqiandaoresult();

                break;
            // Marks only the tapped tier as claimed locally, without reloading the page.
            case 4:
                //跳转到领取红包界面
                helper.ToRewardActivity(reportActionInfo);
                //改变图标状态
                switch (ReadTimeType) {
                    case 1:
                        status = 2;
                        changgeReadRewardUI(tv_readgift, image_read, status);
                        break;
                    case 2:
                        status2 = 2;
                        changgeReadRewardUI(tv_readgift2, image_read2, status2);
                        break;
                    case 3:
                        status3 = 2;
                        changgeReadRewardUI(tv_readgift3, image_read3, status3);
                        break;
                    case 4:
                        status4 = 2;
                        changgeReadRewardUI(tv_readgift4, image_read4, status4);
                        break;
                    case 5:
                        status5 = 2;
                        changgeReadRewardUI(tv_readgift5, image_read5, status5);
                        break;
                    default:
                        break;
                }
                break;
            // An hourly claim also reloads the page so the slot's hasget state is refreshed.
            case 16:
                helper.ToRewardActivity(reportActionInfo);
                getfuliindex();

                break;
        }
    }

    /**
     * Always returns the same three entries, each with the same button text and an exchange op
     * whose classid is 2, 3 or 4.
     */
    private List<TaskListBean> getexchangeList(){
        List<TaskListBean> list=new ArrayList<>();
        try {
            list.add(new TaskListBean("兑换免广会员",
                    "金币兑换免广特权，免广告，阅读更流畅",
                    "去兑换",
                    new BookShelfTopRecom("exchange","classid=2")));

            list.add(new TaskListBean("兑换故事会员",
                    "金币兑换故事会员，超多好看故事随心看",
                    "去兑换",
                    new BookShelfTopRecom("exchange","classid=3")));

            list.add(new TaskListBean("兑换下载包",
                    "金币兑换下载包，离线下载，没有网络也能看",
                    "去兑换",
                    new BookShelfTopRecom("exchange","classid=4")));

        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Redraws the hourly rows from the current list without a network call; it does nothing before
     * the first hourly data arrives.
     */
    private void updateHourListUI(){
        if(hourGoldListAdapter==null){
            return;
        }

        hourGoldListAdapter.notifyDataSetChanged();
    }
}
