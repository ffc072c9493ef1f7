/*
 * Runs the launch screen that decides when to open HomeActivity. On first window focus it either
 * shows the agreement popup or calls initData. initData registers fallback splash ad units, loads
 * the primary splash ad and an 8-second timeout, and starts analytics and the login service;
 * offline it runs a 5-second skip countdown instead. Ad utilities and timers post integer messages
 * to the callback Handler, which records a status per ad source and shows the primary ad first,
 * then the second ad, then the ad-store fallback from checkadstorecachesplash. Only one ad is
 * displayed (hassplashshow), and every exit goes through ToMainActivity; onResume, onPause and
 * jumpWhenCanClick handle returning after an ad is dismissed or clicked.
 */
package com.rendavo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Size;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.hume.readapk.HumeSDK;
import com.rendavo.app.HomeActivity;
import com.rendavo.app.R;
import com.umeng.commonsdk.UMConfigure;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.Interface.IIgnoreHotSplashActivity;
import com.valtavel.core.booklib.Interface.IIgnoreSplashActivity;
import com.valtavel.core.booklib.ad.ADEnum;
import com.valtavel.core.booklib.ad.IAppStoreConfig;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.config.ISDKInitListener;
import com.valtavel.core.booklib.ad.undertakesplash.IUnderTakeSplash;
import com.valtavel.core.booklib.ad.undertakesplash.IUnderTakeSplashADListener;
import com.valtavel.core.booklib.ad.undertakesplash.UnderTakeSplash;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.ad.AdInfo;
import com.valtavel.core.booklib.bean.ad.AdunitItem;
import com.valtavel.core.booklib.contract.AdContract;
import com.valtavel.core.booklib.popup.AgreementPopUp;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.service.BackGroundDataService;
import com.valtavel.core.booklib.service.LoginService;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.DeviceUtility;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThirdAdUtility;
import com.valtavel.core.booklib.utility.db.LocalData;
import com.valtavel.core.booklib.utility.notchlib.INotchScreen;
import com.valtavel.core.booklib.utility.notchlib.NotchScreenManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * App开屏页面
 */
@SuppressWarnings("deprecation")
public class SplashActivity extends BaseMvpActivity<MultiPresenter> implements AdContract.View, Observer<Long>, IIgnoreHotSplashActivity, IIgnoreSplashActivity {
    private static final String TAG = "com.rendavo.app.activity.SplashActivity";
    /**
     * Cleared on the first focused onWindowFocusChanged, so the agreement check and initData run
     * once per page.
     */
    protected Boolean isload = true;
    private RelativeLayout parentview;
    private TextView splash_countdown;
    private ImageView splash_image;
    private LinearLayout splash_logo;
    /**
     * Seconds for the offline skip countdown; initData sets it to 5 just before the only call to
     * startCountDown.
     */
    private long mTotalTime = 8;
    /**
     * Received in onSubscribe; stopCountDown disposes it so the countdown stops emitting.
     */
    private Disposable mSubscribe;
    /**
     * Overall online timeout started by starttime; onDestroy cancels it.
     */
    private CountDownTimer timer = null;
    private ThirdAdUtility thridad = null;
    /**
     * Set when any ad source reports a loaded ad; while true, a timeout shows that ad instead of
     * starting the ad-store check, and checkadstorecachesplash returns at once.
     */
    private boolean hasad = false;
    private BookShelfTopRecom recom = null;
    /**
     * True only between onResume and onPause; jumpWhenCanClick leaves immediately when it is true,
     * otherwise it sets it so the next onResume performs the jump.
     */
    private boolean isjump = false;
    /**
     * Set when a fallback ad is clicked, so the next onResume goes to the main page.
     */
    private boolean issplashadclick = false;
    /**
     * Set once the fallback load has started; a second timeout with no ad then goes straight to
     * the main page.
     */
    private boolean hascheckadstorecache = false;
    UnderTakeSplash undertakesplash = null;
    /**
     * Set by ToMainActivity; it stops a late primary-ad failure and the elapsed-time check in
     * onResume from acting after the page has left.
     */
    private boolean istimeouttogo = false;
    /**
     * Each of the three statuses starts as unknown and becomes hasdata or nodata from ad
     * callbacks; showsplashad reads them in priority order primary, second, fallback.
     */
    private ADEnum.AdDataStatusEnum gromoresplashdatastatus = ADEnum.AdDataStatusEnum.unknown;
    private ADEnum.AdDataStatusEnum gromoresplash2datastatus = ADEnum.AdDataStatusEnum.unknown;
    private ADEnum.AdDataStatusEnum undertakesplashdatastatus=ADEnum.AdDataStatusEnum.unknown;
    /**
     * Milliseconds for the CountDownTimer in starttime; it posts 10000021 when it finishes.
     */
    private int splashtotaltimeout=8000;
    /**
     * Epoch milliseconds when an ad was displayed; zero means no ad has been shown yet.
     */
    private long splashadshowtime=0l;
    /**
     * Set by each show method before displaying, so whichever ad is shown first wins and later
     * show calls return.
     */
    private boolean hassplashshow=false;
    /**
     * Single dispatch point for the ad utilities, the agreement popup, the timers and the
     * countdown, all of which receive or post to this Handler.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg)// 处理广告与协议弹窗的回调消息
        {
            switch (msg.what) {

                case 10000003://第一个开屏广告加载失败
                    // Once the page has already left, a late failure of the primary ad is ignored.
                    if (istimeouttogo)
                        return;
                    gromoresplashdatastatus = ADEnum.AdDataStatusEnum.nodata;
                    // If the second ad is already loaded, it is shown now; if it is still unknown,
                    // nothing happens here and 10000064 shows it later, because the primary is now
                    // nodata.
                    if (gromoresplash2datastatus == ADEnum.AdDataStatusEnum.hasdata) {
                        if (AppUtility.canshowad(SplashActivity.this)) {
                            showad2();
                            break;
                        }
                        // Reached only when ads may not be shown at all.
                        ToMainActivity();
                    }
                    break;
                case 10000006://不同意协议，关闭页面
                    AgreementPopUp.HidePopup();
                    finish();
                    break;
                case 10000019://同意协议
                    // Persisting both flags keeps the popup from reappearing on the next launch;
                    // initData is called directly because the focus path has already been used up
                    // by isload.
                    AgreementPopUp.HidePopup();
                    LocalData.getInstance(SplashActivity.this).setAgreementAgree(true);
                    LocalData.getInstance(SplashActivity.this).setIsFirstOpen(false);
                    //同意后，立即获取数据进行显示
                    initData();

                    break;
                case 10000063://更新开屏广告，加载第二个开屏广告
                    // The ad center update always runs, but the second ad is loaded only if the
                    // primary has no data; posted 2 s after initData registers units, so a primary
                    // that loaded within those 2 s skips the second load.
                    AppUtility.adcenterservice(mcontext, "updatesplash");
                    if (gromoresplashdatastatus != ADEnum.AdDataStatusEnum.hasdata) {
                        // loadad normally creates thridad; it is created here when the offline
                        // path skipped loadad.
                        if(thridad==null)
                            thridad = new ThirdAdUtility(SplashActivity.this, callback);
                        thridad.load_splash2(application.GetUnitId_Splash2(SplashActivity.this), DisplayUtility.getScreenRealWidth(SplashActivity.this), DisplayUtility.getScreenRealHeight(SplashActivity.this));
                    }
                    break;

                case 10000021://超时
                    // Timeout comes from the online CountDownTimer or the offline countdown's
                    // onComplete; first timeout with no ad starts the fallback check, a second one
                    // leaves, and a loaded but unshown ad is shown by priority.
                    LogUtility.e(TAG,"超时进入,hasad:"+hasad+",hascheckadstorecache:"+hascheckadstorecache+",hassplashshow:"+hassplashshow);
                    if(!hasad)
                    {
                        if(hascheckadstorecache)
                        {
                            LogUtility.e("adstore","Msg_Ad_TimeEnd,isjump"+isjump+",issplashadclick"+issplashadclick);
                            ToMainActivity();
                            return;
                        }
                        //检查adstore缓存
                        checkadstorecachesplash();

                    }
                    else{
                        if(!hassplashshow)
                            showsplashad(true);
                    }
                    break;
                case 10000018://显示广告
                    // Primary ad loaded: it is shown at once if ads are allowed, otherwise the
                    // page leaves; showad ignores the call if another ad is already on screen.
                    hasad = true;
                    gromoresplashdatastatus=ADEnum.AdDataStatusEnum.hasdata;
                    if (AppUtility.canshowad(SplashActivity.this)) {
                        showad();
                    } else
                        ToMainActivity();

                    LogUtility.e(TAG, "ad加载完成,有广告");
                    break;
                case 10000017://广告关闭,用于开屏
                    LogUtility.e("adstore","Msg_Ad_AdDismiss,isjump"+isjump+",issplashadclick"+issplashadclick);
                    // Dismissal leaves now if the page is resumed, otherwise the jump waits for
                    // the next onResume.
                    jumpWhenCanClick();
                    break;
                case 10000016://广告图片上面的跳过按钮
                    LogUtility.e("adstore","Msg_Ad_AdSkip,isjump"+isjump+",issplashadclick"+issplashadclick);
                    ToMainActivity();
                    break;
                case 10000064://显示第二个开屏广告
                    // The second ad is shown only after the primary has failed; while the primary
                    // is unknown it waits for 10000003 or the timeout to choose it.
                    hasad = true;
                    gromoresplash2datastatus=ADEnum.AdDataStatusEnum.hasdata;
                     if(gromoresplashdatastatus== ADEnum.AdDataStatusEnum.nodata)
                            showad2();
                    break;
                case 10000065://第二个开屏广告加载失败
                     gromoresplash2datastatus=ADEnum.AdDataStatusEnum.nodata;
                    // Once both primary sources have failed, the fallback check starts, unless it
                    // has already been started.
                    if(gromoresplashdatastatus== ADEnum.AdDataStatusEnum.nodata&&gromoresplash2datastatus== ADEnum.AdDataStatusEnum.nodata&&!hascheckadstorecache) {
                        checkadstorecachesplash();
                    }

                    break;
                case 10000066:
                    // Marks the second ad as having no data without starting the fallback check.
                    gromoresplash2datastatus=ADEnum.AdDataStatusEnum.nodata;
                    break;
                case 10000068://开屏广告显示时间已到
                    // Posted 5.5 s after any ad is displayed; it leaves only while this window has
                    // focus, so after an ad click onResume decides instead.
                    if(hasWindowFocus()) {
                        LogUtility.e("splash","splash广告显示时间已到，强制进入主页");

                        ToMainActivity();
                    }
                    break;
                default:
                    return;
            }
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        parentview = findViewById(R.id.parentview);
        splash_countdown = findViewById(R.id.splash_countdown);
        splash_image = findViewById(R.id.splash_image);
        splash_logo = findViewById(R.id.splash_logo);
        try {
            // Real screen size is used so the ad fills the full display, including system bars.
            int windowwidth = DisplayUtility.getScreenRealWidth(this);
            int windowheight = DisplayUtility.getScreenRealHeight(this);
            int adwidth=windowwidth;
            // Bottom banner keeps a 600:150 ratio, e.g. width 1080 gives 150*1080/600 = 270.
            int adheight=150*adwidth/600;
            // android.util.Size needs API 21; below that, no sizes are registered.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                Size item2 = new Size(adwidth, adheight);
                // Reward video and splash get the full screen, the reading-page bottom slot gets
                // the banner size; exceptions are swallowed so the view still initializes.
                AdCenter.getInstance().registeradsize(this, AdCenter.ADPlaceTypeEnum.rewardvideo,new Size(adwidth,windowheight));
                AdCenter.getInstance().registeradsize(this, AdCenter.ADPlaceTypeEnum.splash,new Size(adwidth,windowheight));
                AdCenter.getInstance().registeradsize(this, AdCenter.ADPlaceTypeEnum.readbottom,item2);

            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void initListener() {
        splash_countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps; the countdown is disposed so its onComplete cannot
                // post a timeout after leaving.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                stopCountDown();
                ToMainActivity();
            }
        });
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    public void dealBeforeInitView() {
        // A launch that only brings an existing task to the front closes this page at once.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }
    /**
     * Passed to the app-store config SDK init; the init result is not used.
     */
    private ISDKInitListener customerundertakesdkinitlistener=new ISDKInitListener() {
        @Override
        public void onsdkinitfinished(boolean isInit) {
        }
    };
    @Override
    public void dealAfterInitView() {
        try {
            // Starts the background data service, then lets content draw into the notch area.
            startService(new Intent(this, BackGroundDataService.class));
            NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();
            notchScreenManager.setDisplayInNotch(this);
            notchScreenManager.getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
                @Override
                public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                    if (notchScreenInfo.hasNotch) {
                        // Each notch rect overwrites the stored height, so with several rects the
                        // last bottom edge is kept.
                        for (Rect rect : notchScreenInfo.notchRects) {
                            application.setNotchHeight(rect.bottom);
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        String fenbao="";
        try {
            // Channel lookup failures are ignored; an empty result leaves the application's
            // existing value unchanged.
            fenbao = HumeSDK.getChannel(this);
        } catch (Exception ex) {

        }
        if (!StringUtility.isNullOrEmpty(fenbao))
            application.setFenbao(fenbao);
        String thirdsdkconfigclsname="";
        // Holds the device brand string, which chooses the extra fallback units and the app-store
        // config class.
        String oaid = DeviceUtility.getDeviceBrand();
        if (oaid != null) {
            try {
                if (!StringUtility.isNullOrEmpty(oaid)) {
                    // Fallback splash units for the ad store: two units are always added and a
                    // third for two brands; the config class may append more.
                    List<AdunitItem> undertakeadunits = new ArrayList<>();

                    //优量汇
                    AdunitItem adunitItem2 = new AdunitItem();
                    adunitItem2.setAdunitadtype(AdCenter.AdTypeEnum.splash.toString());
                    adunitItem2.setAdunitprovider(ADStore.adstoreprovidertypeenum.gdt.toString());
                    adunitItem2.setAdunitid("YOUR_GDT_SPLASH_UNIT_ID");
                    undertakeadunits.add(adunitItem2);

                    AdunitItem adunitItem3 = new AdunitItem();
                    adunitItem3.setAdunitadtype(AdCenter.AdTypeEnum.splash.toString());
                    adunitItem3.setAdunitpricemode(ADStore.adpricemodeenum.bid.getCode());
                    adunitItem3.setAdunitprovider(ADStore.adstoreprovidertypeenum.baidu.toString());
                    adunitItem3.setAdunitid("YOUR_BAIDU_SPLASH_UNIT_ID");
                    undertakeadunits.add(adunitItem3);

                    // Brand matching is case-insensitive through lowercase.
                    switch (oaid.toLowerCase()) {
                        case "huawei":
                        case "honor":
                            AdunitItem item2 = new AdunitItem();
                            item2.setAdunitadtype(AdCenter.AdTypeEnum.splash.toString());
                            item2.setAdunitprovider(ADStore.adstoreprovidertypeenum.huaweiagd.toString());
                            item2.setAdunitid("YOUR_HUAWEI_SPLASH_UNIT_ID");
                            undertakeadunits.add(item2);
                            break;

                        default:
                            break;

                    }


                    // Only two brand groups name a config class; other brands leave
                    // thirdsdkconfigclsname empty and skip reflection.
                    switch (oaid.toLowerCase()) {
                        case "oppo":
                            thirdsdkconfigclsname="com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.appstore.OppoAppStoreConfig";
                            break;

                        case "huawei":
                        case "honor":
                            thirdsdkconfigclsname="com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig";
                    }
                    try
                    {
                        Class cls;
                        Object testobj;
                        if(!StringUtility.isNullOrEmpty(thirdsdkconfigclsname)) {
                            // The class is loaded by name and instantiated only if it implements
                            // IAppStoreConfig; any failure, including a missing class, is
                            // swallowed and the base list is kept.
                            cls = Class.forName(thirdsdkconfigclsname);
                            if(cls!=null) {
                                testobj = cls.newInstance();
                                if(testobj instanceof IAppStoreConfig)
                                {
                                    IAppStoreConfig appstoresdkconfig= (IAppStoreConfig) testobj;

                                    List<AdunitItem> app1 = appstoresdkconfig.getcustomundertakesplashlist(this);
                                    if(app1!=null&&app1.size()>0)
                                        undertakeadunits.addAll(app1);
                                    // The config's own splash units are appended before its SDK
                                    // init, so they are part of the registration below.
                                    appstoresdkconfig.appstoresdkinit(this,customerundertakesdkinitlistener);
                                }
                            }
                        }
                    }catch (Exception ex)
                    {}
                    // Registers units with ADStore and initializes its loaders, then schedules the
                    // second-ad load and splash update for 2 s later.
                    if (undertakeadunits.size() > 0) {
                        application.setSplashundertakelist(undertakeadunits);
                        ADStore.getInstance().registeradunit(this, AdCenter.ADPlaceTypeEnum.splash, undertakeadunits);
                        ADStore.getInstance().initloadersdk(this);
                        callback.sendEmptyMessageDelayed(10000063, 2000L);//延迟2秒加载，没必要立马刷新

                    }
                }
            } catch (Exception ex) {

            }

        }
        // Records the splash open time and, when the launching intent carries it, the restart
        // flag.
        application.AuthorAfter(this);
        application.setOpensplashtime(new Date().getTime());
        if(getIntent()!=null&& getIntent().hasExtra("isrestart"))
            application.setIsrestart(getIntent().getBooleanExtra("isrestart",false));
        // Offline shows the logo and a 5-second skip countdown; online loads the primary ad and
        // starts the 8-second timeout.
        if (!NetUtility.isNetworkAvailable(SplashActivity.this)) {
            mTotalTime = 5;
            splash_countdown.setVisibility(View.VISIBLE);
            splash_logo.setVisibility(View.VISIBLE);
            parentview.setVisibility(View.VISIBLE);
            startCountDown();
        } else {
            loadad();
            starttime();
        }
        UMConfigure.setLogEnabled(false);//关闭日志
        // Analytics is pre-initialized and then initialized with the same key and channel.
        UMConfigure.preInit(getApplicationContext(), application.GetUmengKey(this), application.getChannelUmeng());
        UMConfigure.init(getApplicationContext(), application.GetUmengKey(this), application.getChannelUmeng(), UMConfigure.DEVICE_TYPE_PHONE, null);


        if (getIntent().hasExtra("recom")) {

            // Recommendation data from the launching intent is copied onto the application before
            // the login service starts.
            recom = (BookShelfTopRecom) getIntent().getSerializableExtra("recom");
            // A recom extra without an op sets nothing here, and the login service still starts
            // below.
            if (recom != null && recom.getRecomOp() != null) {
                application.setOp(recom.getRecomOp());
                application.setOppara(recom.getOpPara());
                application.setUserRecom(recom);
            }


        }
        startLoginService(this,LoginService.class);

    }
    public void startLoginService(Context context, Class service) {
        final Intent serviceIntent = new Intent(context, service);

        final CustumApplication baseApp = (CustumApplication) context.getApplicationContext();

        // From Android O, an app in the background must start services with
        // startForegroundService; otherwise startService is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && baseApp.getapprunningstatus() == CustumApplication.AppRunningStatusEnum.background) {
            context.startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }
    private void starttime() {
        // Ticks are ignored; only onFinish matters, posting the timeout message.
        timer = new CountDownTimer(splashtotaltimeout, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                callback.sendEmptyMessage(10000021);

            }

        };
        timer.start();
    }

    private void startCountDown() {
        // interval emits 0,1,2,... one second apart, mapped to mTotalTime minus n;
        // take(mTotalTime+1) with 5 emits 5,4,3,2,1,0 over six seconds and then completes. Results
        // are observed on the main thread so onNext can set the label.
        Observable.interval(1, TimeUnit.SECONDS)
                .map(aLong -> mTotalTime - aLong)
                .take(mTotalTime + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    private void stopCountDown() {
        // Disposing stops further emissions, including onComplete, so no timeout is posted.
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        mSubscribe = d;
    }

    @Override
    public void onNext(Long aLong) {
        // Label shows the remaining seconds.
        splash_countdown.setText("跳过: " + aLong);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
        LogUtility.e("adstore","oncomplete"+hasWindowFocus());
        // The countdown end joins the same timeout path as the online timer.
        callback.sendEmptyMessage(10000021);
    }

    @Override
    public void onSuccessAd(BaseObjectBean<AdInfo> baseObjectBean) {
    }

    /**
     * 进入主界面
     */
    private void ToMainActivity() {
        LogUtility.e("adstore","进入主界面"+hasWindowFocus());
        // Flag is set before navigating so late failure messages and onResume checks are ignored;
        // finish closes the splash, and onDestroy clears pending messages.
        istimeouttogo=true;
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The delayed splash update still runs; only its ad load is dropped with the page.
        if (callback.hasMessages(10000063))
            AppUtility.adcenterservice(getApplicationContext(), "updatesplash");
        // Clears every pending message, including the 5.5 s forced exit and any timeout, so none
        // reach a finished page.
        callback.removeCallbacksAndMessages(null);
        try {
            stopCountDown();
            if (thridad != null) {
                thridad.destroy();
            }
            // Tells the application the splash has been opened.
            application.setIsopensplash(true);

            if(timer!=null)
                timer.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // First focus only: the popup shows when it is a first open and the app enables the
        // agreement, or when the agreement was never accepted; the popup answers with 10000019 or
        // 10000006.
        if (hasFocus && isload) {
            isload = false;
            //首次打开或未同意隐私协议时显示协议弹窗

            if ((LocalData.getInstance(this).getIsFirstOpen()&&application.isopenagreement(this))||(!LocalData.getInstance(this).getAgreementAgree())) {
                new AgreementPopUp(this, callback).ShowPopupFromButton(this);
            } else {
                initData();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back passes through only while parentview is visible; otherwise Back and Home are
        // consumed so the splash cannot be left early.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME))
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (parentview.getVisibility() == View.VISIBLE))
                return super.onKeyDown(keyCode, event);
            else
                return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    private void loadad() {
        try {
            // The utility reports through callback: 10000018 when the primary ad loads, 10000003
            // when it fails.
            thridad = new ThirdAdUtility(SplashActivity.this, callback);
            thridad.load_splash(application.GetUnitId_Splash(SplashActivity.this), DisplayUtility.getScreenRealWidth(SplashActivity.this), DisplayUtility.getScreenRealHeight(SplashActivity.this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Shows the best loaded ad in the order primary, second, fallback; if none has data and
     * jumpwhenfailed is true, the page leaves, and it leaves at once when ads are not allowed.
     */
    private void showsplashad(boolean jumpwhenfailed)
    {

            if (!AppUtility.canshowad(SplashActivity.this)) {
                ToMainActivity();
                return;
            }
            if(hassplashshow)
                return;
            if (gromoresplashdatastatus==ADEnum.AdDataStatusEnum.hasdata) {
                showad();
            }else if(gromoresplash2datastatus==ADEnum.AdDataStatusEnum.hasdata){
                showad2();
            }else if(undertakesplashdatastatus==ADEnum.AdDataStatusEnum.hasdata){
                showundertakesplash();
            }else {
                if(jumpwhenfailed)
                    ToMainActivity();
            }

    }
    private void checkadstorecachesplash() {
        // Runs at most once and only while no ad has loaded; the flag is set before loading so
        // repeated timeouts cannot start a second load.
        if (hasad) {
            return;
        }
        if (hascheckadstorecache) {
            return;
        }
        undertakesplash = new UnderTakeSplash();
        hascheckadstorecache = true;
        LogUtility.e("adstore", "检查adunion splash");
        undertakesplash.loadundertakesplash(SplashActivity.this, IUnderTakeSplash.UnderTakeSplashTypeEnum.splash, parentview, new IUnderTakeSplashADListener() {

            @Override
            public void onadclose() {

            }

            @Override
            public void onadclick(ADStore.adstoreprovidertypeenum adstoreprovidertypeenum, String reqid) {
                // The click is remembered so returning to the page via onResume goes to the main
                // page; the action is also reported.
                issplashadclick = true;
                AppUtility.reportadaction(SplashActivity.this,"adunion","splash","3","-1",adstoreprovidertypeenum.toString(),reqid,"-1","-1");
            }

            @Override
            public void onsplashtimeelapse() {
                LogUtility.e("adstore", "splash时间到2"+hasWindowFocus());

                // Ends only while focused, so an ad that opened another screen does not navigate
                // from the background.
                if(hasWindowFocus()) {
                    LogUtility.e("adstore", "spalsh广告时间到，进入主页");
                    ToMainActivity();
                }
            }
            @Override
            public void onadload() {
                LogUtility.e("adstore", "spalsh有adunion 广告");
                // Goes through showsplashad, which still prefers the primary or second ad if
                // either loaded in the meantime.
                hasad = true;
                undertakesplashdatastatus=ADEnum.AdDataStatusEnum.hasdata;
                showsplashad(true);
            }

            @Override
            public void onnoad() {
                LogUtility.e("adstore", "spalsh无广告，进入主页");
                // With no fallback ad, showsplashad(true) leaves unless another source already has
                // data.
                undertakesplashdatastatus=ADEnum.AdDataStatusEnum.nodata;
                showsplashad(true);
            }

            @Override
            public void onadshow(ADStore.adstoreprovidertypeenum adstoreprovidertypeenum, String reqid) {
                // The fallback ad takes over the screen, so the countdown and logo are hidden and
                // the impression is reported.
                splash_countdown.setVisibility(View.GONE);
                parentview.setVisibility(View.VISIBLE);
                splash_logo.setVisibility(View.GONE);
                AppUtility.reportadaction(SplashActivity.this,"adunion","splash","0","-1",adstoreprovidertypeenum.toString(),reqid,"-1","-1");
            }
        },1000);
    }

    private void showad() {
        // Guards keep a second display from replacing the first; the flag is set before showing,
        // and 10000068 forces an exit 5.5 s later.
        if(hassplashshow)
            return;
        if (thridad == null)
            return;
        try {
            hassplashshow=true;
            splashadshowtime = new Date().getTime();
            callback.sendEmptyMessageDelayed(10000068,5500);
            splash_countdown.setVisibility(View.GONE);
            parentview.setVisibility(View.VISIBLE);
            splash_logo.setVisibility(View.GONE);
            LogUtility.e("splash","显示gromore splash 广告");
            thridad.show_splash(parentview);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private void showad2() {
        if(hassplashshow)
            return;
        // A loaded primary ad always takes precedence over the second one.
        if(gromoresplashdatastatus== ADEnum.AdDataStatusEnum.hasdata) {
            showad();
            return;
        }
        if (thridad == null)
            return;
        try {
            hassplashshow=true;
            splashadshowtime = new Date().getTime();
            callback.sendEmptyMessageDelayed(10000068,5500);

            splash_countdown.setVisibility(View.GONE);
            parentview.setVisibility(View.VISIBLE);
            splash_logo.setVisibility(View.GONE);
            LogUtility.e("splash","显示gromore splash2 广告");
            thridad.show_splash2(parentview);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private void showundertakesplash()
    {
        if(hassplashshow)
            return;
        // Same precedence: primary, then second, then the fallback ad only if its status is
        // hasdata.
        if(gromoresplashdatastatus== ADEnum.AdDataStatusEnum.hasdata) {
            showad();
            return;
        }
        if(gromoresplash2datastatus== ADEnum.AdDataStatusEnum.hasdata) {
            showad2();
            return;
        }
        if (undertakesplash == null)
            return;
        if(undertakesplashdatastatus!= ADEnum.AdDataStatusEnum.hasdata) {
            return;
        }

        hassplashshow=true;
        splashadshowtime = new Date().getTime();
        LogUtility.e("splash","显示adstore splash 广告");
        callback.sendEmptyMessageDelayed(10000068,5500);
        splash_countdown.setVisibility(View.GONE);
        parentview.setVisibility(View.VISIBLE);
        splash_logo.setVisibility(View.GONE);
        undertakesplash.showsplash(parentview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtility.e("adstore","进入onresume,isjump"+isjump+",issplashadclick"+issplashadclick);
        // A deferred dismissal or an earlier ad click causes the jump on return.
        if(isjump) {
            jumpWhenCanClick();
        }else if(issplashadclick)
        {
            ToMainActivity();
        }
        // If an ad was shown at least 8 whole seconds ago the page leaves; integer division means
        // 7999 ms counts as 7 and 9500 ms as 9.
        if(splashadshowtime>0 && !istimeouttogo)
        {
            long currtime=new Date().getTime();
            //广告已显示8秒以上则进入主界面
            if(((currtime-splashadshowtime)/1000)>=8)
            {
                ToMainActivity();
            }
        }
        // Set after the checks above, so the very first onResume never jumps.
        isjump = true;
    }
    @Override
    protected void onPause() {
        super.onPause();
        LogUtility.e("adstore","onpause,isjump"+isjump+",issplashadclick"+issplashadclick);
        // While paused, a dismissal only arms the jump instead of navigating.
        isjump=false;
    }
    private void jumpWhenCanClick() {
        Log.d("BeiZisDemo", "jumpWhenCanClick canJumpImmediately== " + isjump);
        // Two-step gate: the first call arms it, and a call when already resumed leaves.
        if (isjump) {
            ToMainActivity();
        } else {
            isjump = true;
        }
    }

    @Override
    public void BeforeLayoutId() {
    }
}
