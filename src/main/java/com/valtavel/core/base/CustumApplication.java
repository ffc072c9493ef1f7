/*
 * Serves as the app-wide base Application that holds shared runtime state for the reading,
 * bookshelf, store and ad screens, and leaves per-app keys, ad unit ids and URLs to subclasses
 * through abstract getters. onCreate registers an activity lifecycle listener, publishes the
 * instance through getContext, creates Config and opens the database; AuthorAfter later starts the
 * ad holder, the notification helper and Heytap push. The listener counts started activities to
 * tell foreground from background, shows a continue-reading notification when the count drops to
 * zero, and on return may open a hot splash once the time away reaches a configured number of
 * seconds. User info, plus data, audit mode and start tag are cached in fields and mirrored to
 * LocalData, while most other members are plain holders that screens set and read to pass flags
 * and data to each other.
 */
package com.valtavel.core.base;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.heytap.msp.push.HeytapPushManager;
import com.umeng.analytics.MobclickAgent;
import com.valtavel.core.R;
import com.valtavel.core.booklib.Interface.IIgnoreHotSplashActivity;
import com.valtavel.core.booklib.Interface.IIgnoreSplashActivity;
import com.valtavel.core.booklib.activity.DeeplinkActivity;
import com.valtavel.core.booklib.activity.read.ReadActivity;
import com.valtavel.core.booklib.ad.config.GMAdManagerHolder;
import com.valtavel.core.booklib.bean.BookShelfTopDataBean;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.ChannelBuilder;
import com.valtavel.core.booklib.bean.NextPageActionInfo;
import com.valtavel.core.booklib.bean.RightFloatDataBean;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.bean.account.PlusData;
import com.valtavel.core.booklib.bean.account.UserInfo;
import com.valtavel.core.booklib.bean.ad.AdBidInfo;
import com.valtavel.core.booklib.bean.ad.AdInfo;
import com.valtavel.core.booklib.bean.ad.AdListInfo;
import com.valtavel.core.booklib.bean.ad.AdUnderInfo;
import com.valtavel.core.booklib.bean.ad.AdUnionInfo;
import com.valtavel.core.booklib.bean.ad.AdunitItem;
import com.valtavel.core.booklib.bean.ad.ReadTurnPageInfo;
import com.valtavel.core.booklib.bean.bookshelf.OpenBoxInfo;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.Config;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.NotificationUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.badge.BadgeNumberManager;
import com.valtavel.core.booklib.utility.db.DatabaseManager;
import com.valtavel.core.booklib.utility.db.LocalData;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement every abstract getter below; this class only calls GetMediaCode (in
 * getChannelUmeng) and GetAppIcon (for the notification icon) itself, so the other values are read
 * by code that reaches this Application from outside.
 */
public abstract class CustumApplication  extends Application {
    private String TAG=CustumApplication.class.getName();
    /**
     * Set in onCreate and returned by getContext; it stays null until the Application has been
     * created, and it is also the context the hot-splash check passes to AppUtility.canshowad.
     */
    private static Context sInstance;
    /**
     * Number of activities currently started: raised in onActivityStarted and lowered in
     * onActivityStopped, so 0 means no activity is visible and getapprunningstatus reports
     * background.
     */
    public int count=0;
    /**
     * In-memory user; filled lazily from LocalData by GetUserInfo and replaced by SetUserInfo,
     * which also persists it.
     */
    public UserInfo uinfo=null;
    private String mIsAudit;
    private AdInfo adInfo = null;
    public PlusData plusData;
    public int getWebviewcachemode() {
        return webviewcachemode;
    }

    public void setWebviewcachemode(int webviewcachemode) {
        this.webviewcachemode = webviewcachemode;
    }

    private int webviewcachemode=2;
    private Rect screen = new Rect();

    public Boolean getBookshelfneedrefresh() {
        return bookshelfneedrefresh;
    }

    /**
     * Boxed flags like this one all start false and are set by one screen to ask another to
     * reload; since the setters take Boolean, a null passed in is handed back unchanged by the
     * getter.
     */
    private Boolean bookshelfneedrefresh=false;

    public void setBookshelfneedrefresh(Boolean bookshelfneedrefresh) {
        this.bookshelfneedrefresh = bookshelfneedrefresh;
    }

    public Boolean getBookshelfneedresort() {
        return bookshelfneedresort;
    }

    public void setBookshelfneedresort(Boolean bookshelfneedresort) {
        this.bookshelfneedresort = bookshelfneedresort;
    }

    public Boolean getBookstoreneedrefresh() {
        return bookstoreneedrefresh;
    }

    public void setBookstoreneedrefresh(Boolean bookstoreneedrefresh) {
        this.bookstoreneedrefresh = bookstoreneedrefresh;
    }

    public Boolean getPaihangneedrefresh() {
        return paihangneedrefresh;
    }

    public void setPaihangneedrefresh(Boolean paihangneedrefresh) {
        this.paihangneedrefresh = paihangneedrefresh;
    }

    public Boolean getUsercenterneedrefresh() {
        return usercenterneedrefresh;
    }

    public void setUsercenterneedrefresh(Boolean usercenterneedrefresh) {
        this.usercenterneedrefresh = usercenterneedrefresh;
    }

    public Boolean getReadactivityneedrefresh() {
        return readactivityneedrefresh;
    }

    public void setReadactivityneedrefresh(Boolean readactivityneedrefresh) {
        this.readactivityneedrefresh = readactivityneedrefresh;
    }

    public Boolean getFulineedrefresh() {
        return fulineedrefresh;
    }

    public void setFulineedrefresh(Boolean fulineedrefresh) {
        this.fulineedrefresh = fulineedrefresh;
    }

    public Boolean getLuckneedrefresh() {
        return luckneedrefresh;
    }

    public void setLuckneedrefresh(Boolean luckneedrefresh) {
        this.luckneedrefresh = luckneedrefresh;
    }

    private Boolean bookshelfneedresort=false;
    private Boolean bookstoreneedrefresh=false;
    private Boolean paihangneedrefresh=false;
    private Boolean usercenterneedrefresh=false;
    private Boolean readactivityneedrefresh=false;
    private Boolean fulineedrefresh=false;
    private Boolean luckneedrefresh=false;
    public Boolean userreadtimewidgetinforefresh=false;
    private int readchaprersforlight=0;
    private TagBooksInfo toopenbookinfo=null;

    private String starttag;

    private List<RightFloatDataBean> rightfloatdata=null;//悬浮标签列表

    private long dragfloatclosetime=0;

    public void setToopenbookinfo(TagBooksInfo toopenbookinfo) {
        this.toopenbookinfo = toopenbookinfo;
    }

    public TagBooksInfo getToopenbookinfo() {
        return toopenbookinfo;
    }

    public void setRightfloatdata(List<RightFloatDataBean> rightfloatdata) {
        this.rightfloatdata = rightfloatdata;
    }

    public List<RightFloatDataBean> getRightfloatdata() {
        return rightfloatdata;
    }

    public long getDragfloatclosetime() {
        return dragfloatclosetime;
    }

    public void setDragfloatclosetime(long dragfloatclosetime) {
        this.dragfloatclosetime = dragfloatclosetime;
    }
    private BookShelfTopDataBean bookshelftopdata=null;//书架离你最近
    private BookShelfTopRecom UserRecom=null;//推荐数据，书架顶部推荐数据，存储本地
    private String op="";
    private Object oppara="";
    private boolean isopensplash;

    /**
     * Created by initNotification, which runs only from AuthorAfter; until then it is null, and
     * the lifecycle listener, hideNotification and the notification callback all skip their
     * notification work.
     */
    public NotificationUtility utility=null;
    //频道id
    private String channelGroupId="";
    private String channelGroupName="";
    /**
     * channelName is replaced by the app name in initNotification before the channel is built, so
     * the value assigned here is only seen before that call.
     */
    private String channelId="频道";
    private String channelName="local_notifications";
    /**
     * Fixed id shared by notifyRemoteViews in showNotification and cancelNoti in hideNotification,
     * so the hide call targets the notification the show call posted.
     */
    private int notificationId=10000;
    /**
     * Written by showNotification and read later inside the Glide callback, so it holds the title
     * from the most recent showNotification call when the cover finishes loading.
     */
    private String title="";
    private int notchHeight;
    private Config config;
    private String fenbao="";
    private int readbanneradgroup=0;

    public boolean isIsshowInterstialFullAd() {
        return isshowInterstialFullAd;
    }

    public void setIsshowInterstialFullAd(boolean isshowInterstialFullAd) {
        this.isshowInterstialFullAd = isshowInterstialFullAd;
    }

    private boolean isshowInterstialFullAd=false;

    public int getReadbanneradgroup() {
        return readbanneradgroup;
    }

    public void setReadbanneradgroup(int readbanneradgroup) {
        this.readbanneradgroup = readbanneradgroup;
    }

    public int getReadfullpageadgroup() {
        return readfullpageadgroup;
    }

    public void setReadfullpageadgroup(int readfullpageadgroup) {
        this.readfullpageadgroup = readfullpageadgroup;
    }

    private int readfullpageadgroup=0;
    public abstract Class<?> GetHomeActivity(Context context);
    public abstract Class<?> GetThirdLoginProvider(Context context);
    public abstract String GetWWYAppKey(Context context);
    public abstract String GetWWYAppSecret(Context context);
    public abstract String GetWXAppId(Context context);
    public abstract String GetWXAppsecret(Context context);
    public abstract String GetQQAppId(Context context);
    public abstract String GetMediaCode(Context context);
    public abstract int GetAppIcon(Context context);
    public abstract String GetGroMoreAppId(Context context);
    public abstract String GetPayAgreement(Context context);
    public abstract String GetVipAgreement(Context context);
    public abstract String GetRenewPayAgreement(Context context);
    public abstract String GetGiftAgreement(Context context);
    public abstract String GetAppAgreement(Context context);
    public abstract String GetAppPrivate(Context context);
    public abstract String GetCdnUrl(Context context);
    public abstract String GetUnitId_FullScreen1(Context context);
    public abstract String GetUnitId_HotSplash(Context context);
    public abstract String GetUnitId_FullScreenInterstitial(Context context);
    public abstract String GetUnitId_FullScreenHalf(Context context);
    public abstract String GetUnitId_FullScreenHalfInterstitial(Context context);
    public abstract String GetUnitId_FullScreenSplash(Context context);
    public abstract String GetUnitId_Video(Context context);
    public abstract String GetUnitId_Splash(Context context);
    public abstract String GetUnitId_Splash2(Context context);
    public abstract String GetUnitId_FeedReward(Context context);
    public abstract String GetUnitId_ChapterBottom(Context context);
    public abstract String GetUnitId_ChapterBottomFeed(Context context);
    public abstract String GetUnitId_ChapterBottomFeed_ADGroup_1(Context context);
    public abstract String GetUnitId_ChapterBottomFeed_ADGroup_2(Context context);

    public abstract String GetUnidId_FullScreen1_ADGroup_1(Context context);
    public abstract String GetUnidId_FullScreen1_ADGroup_2(Context context);
    public abstract String GetUnitId_ChapterEndFeed1(Context context);
    public abstract String GetUnitId_ChapterEndFeed2(Context context);
    public abstract String GetUnitId_ChapterEndFeed3(Context context);
    public abstract String GetUnitId_Interstial(Context context);//插屏广告位id
    public abstract String GetUnitId_Interstial2(Context context);//插屏广告位id 2
    public abstract String GetUnitId_FullScreenHalf_inchapter(Context context);//插屏半屏广告位id，章节里面
    public abstract String GetUnitId_FullScreen_inchapter(Context context);//全屏广告位id，章节里面
    public abstract String GetUnitId_FullScreenHalf_ADGroup_1(Context context);
    public abstract String GetUnitId_FullScreenHalf_ADGroup_2(Context context);

    public abstract String GetAutoLoginOpenSite(Context context);
    public abstract String GetUmengKey(Context context);
    public abstract String GetChannelUmeng(Context context);//渠道号，getChannelUmeng 经 AppUtility 读取它
    public abstract String GetBaseUrl(Context context);
    public abstract String GetBaseReportAdActionUrl(Context context);
    public abstract String GetAppHelp(Context context);
    public abstract String GetBookId(Context context);
    public abstract int GetDefaultBookCover(Context context);//默认封面
    public abstract String GetReadSex(Context context);
    public abstract String GetMiPushKey(Context context);//小米推送appkey
    public abstract String GetMiPushAppId(Context context);//小米推送appid
    public abstract boolean isopenhuaweipush(Context context);//是否打开华为推送
    public abstract boolean isopenxiaomipush(Context context);//是否打开小米推送
    public abstract boolean isopenoppopush(Context context);//是否打开oppo推送
    public abstract String GetOppoPushKey(Context context);//oppo Key
    public abstract String GetOppoPushSecret(Context context);//oppo secret
    public abstract boolean isopenvivopush(Context context);
    public abstract boolean GetIsADTestMode(Context context);//是否是测试模式
    public abstract int GetSplashBackGroundDefault(Context context);
    public abstract Class<?> GetSplashClass(Context context);
    public abstract int GetMinutes(Context context);
    public abstract int GetDragfloatMinutes(Context context);
    public abstract boolean isopenagreement(Context context);


    public boolean isAddebugmode() {
        return addebugmode;
    }

    public void setAddebugmode(boolean addebugmode) {
        this.addebugmode = addebugmode;
    }

    public List<AdunitItem> getSplashundertakelist() {
        return splashundertakelist;
    }

    public void setSplashundertakelist(List<AdunitItem> splashundertakelist) {
        this.splashundertakelist = splashundertakelist;
    }

    private boolean addebugmode=false;
    private boolean isrestart=false;
    //是否是冷启动

    public String getPaytag() {
        return paytag;
    }

    public void setPaytag(String paytag) {
        this.paytag = paytag;
    }

    private String paytag="";

    public Boolean getIsOnLineBookDownloadBusy() {
        return IsOnLineBookDownloadBusy;
    }

    public void setIsOnLineBookDownloadBusy(Boolean isOnLineBookDownloadBusy) {
        IsOnLineBookDownloadBusy = isOnLineBookDownloadBusy;
    }

    public String getOnLineDownloadBookId() {
        return OnLineDownloadBookId;
    }

    public void setOnLineDownloadBookId(String onLineDownloadBookId) {
        OnLineDownloadBookId = onLineDownloadBookId;
    }

    public String getOnLineDownloadBookName() {
        return OnLineDownloadBookName;
    }

    public void setOnLineDownloadBookName(String onLineDownloadBookName) {
        OnLineDownloadBookName = onLineDownloadBookName;
    }

    public int getOnLineDownloadProgress() {
        return OnLineDownloadProgress;
    }

    public void setOnLineDownloadProgress(int onLineDownloadProgress) {
        OnLineDownloadProgress = onLineDownloadProgress;
    }

    private Boolean IsOnLineBookDownloadBusy=false;//是否下载中
    private String OnLineDownloadBookId="";//在下载书的id
    private String OnLineDownloadBookName="";//在下载书的名称
    private int OnLineDownloadProgress=0;//在下载书的进度

    public boolean isIsopensplash() {
        return isopensplash;
    }

    public void setIsopensplash(boolean isopensplash) {
        this.isopensplash = isopensplash;
    }
    public boolean isIsopenfuli() {
        return isopenfuli;
    }

    public void setIsopenfuli(boolean isopenfuli) {
        this.isopenfuli = isopenfuli;
    }
    public int getReadChaptersForLight() {
        return readchaprersforlight;
    }

    public void setReadChaptersForLight(int readchaprersforlight) {
        this.readchaprersforlight = readchaprersforlight;
    }

    public boolean isIsloadvideoad() {
        return isloadvideoad;
    }

    public void setIsloadvideoad(boolean isloadvideoad) {
        this.isloadvideoad = isloadvideoad;
    }

    private boolean isopenfuli=false;//是否打开福利中心
    private boolean isloadvideoad=false;//是否正在加载福利中心视频
    public OpenBoxInfo openbox;//阅读器中打开宝箱，去登录后打开宝箱

    public long getLastreadadpageadtimestamp() {
        return lastreadadpageadtimestamp;
    }

    public void setLastreadadpageadtimestamp(long lastreadadpageadtimestamp) {
        this.lastreadadpageadtimestamp = lastreadadpageadtimestamp;
    }

    public long lastreadadpageadtimestamp=0;//阅读器中最近一次广告页的时间戳

    public int getReadadnoadcnt() {
        return readadnoadcnt;
    }

    public void setReadadnoadcnt(int readadnoadcnt) {
        this.readadnoadcnt = readadnoadcnt;
    }

    public int readadnoadcnt=0;

    public Object getRuntimecustomdata() {
        return runtimecustomdata;
    }

    public void setRuntimecustomdata(Object runtimecustomdata) {
        this.runtimecustomdata = runtimecustomdata;
    }

    private Object runtimecustomdata=null;

    public JSONObject getRuntimereadadpagesetting() {
        return runtimereadadpagesetting;
    }

    public void setRuntimereadadpagesetting(JSONObject runtimereadadpagesetting) {
        this.runtimereadadpagesetting = runtimereadadpagesetting;
    }

    private JSONObject runtimereadadpagesetting=null;

    //当翻到下页的时候，检测下一页有没有广告页要展示，没有广告页展示的话可以按照setNextpageactioninfo设置中的内容再加载下页的内容
    public NextPageActionInfo getNextpageactioninfo() {
        return nextpageactioninfo;
    }

    public void setNextpageactioninfo(NextPageActionInfo nextpageactioninfo) {
        this.nextpageactioninfo = nextpageactioninfo;
    }

    public NextPageActionInfo nextpageactioninfo=null;

    public List<AdListInfo> banneradlist;//阅读器上方banner广告数据
    public List<AdListInfo> fullpageadlist;//阅读器全屏广告数据

    public Long readexitlucktodayshowtime=0L;//退出阅读器转圈，今日已显示时间戳
    public Boolean openbookshelfluck=true;
    public Integer totalchaptercnt=0;//阅读器中去广告页的章节总数
    public Integer totalreadadpagecnt=0;//阅读器中加载广告页的章节总数

    public boolean isIsrestart() {
        return isrestart;
    }

    public void setIsrestart(boolean isrestart) {
        this.isrestart = isrestart;
    }

    public String getFenbao() {
        return fenbao;
    }

    public void setFenbao(String fenbao) {
        this.fenbao = fenbao;
    }

    public AdUnionInfo getAdunioninfo() {
        return adunioninfo;
    }

    /**
     * 不要直接给adunioninfo赋值，使用这个append
     * @param adunioninfo 要追加的联盟信息
     */
    public void appendadunioninfo(AdUnionInfo adunioninfo){
        // The first call stores the given object as is; later calls replace the field with
        // whatever appendinfo returns, cast to AdUnionInfo, so the merge rules live in
        // AdUnionInfo. If the first argument is null the field stays null and the next call simply
        // stores its argument.
        if(this.adunioninfo==null){
            this.adunioninfo=adunioninfo;
        }else{
            this.adunioninfo=(AdUnionInfo) this.adunioninfo.appendinfo(adunioninfo);
        }
    }
    private AdUnionInfo adunioninfo = null;
    public AdUnderInfo getAdunderinfo() {
        return adunderinfo;
    }

    public void setAdunderinfo(AdUnderInfo adunderinfo) {
        this.adunderinfo = adunderinfo;
    }

    private AdUnderInfo adunderinfo = null;
    public AdBidInfo getAdbidinfo() {
        return adbidinfo;
    }

    public void setAdbidinfo(AdBidInfo adbidinfo) {
        this.adbidinfo = adbidinfo;
    }

    private AdBidInfo adbidinfo = null;

    public ReadTurnPageInfo getReadturnpageinfo() {
        // Creates an empty ReadTurnPageInfo on first read, so this getter never returns null; a
        // null given to setReadturnpageinfo is replaced by a fresh object on the next read.
        if(readturnpageinfo==null)
            readturnpageinfo=new ReadTurnPageInfo();
        return readturnpageinfo;
    }

    public void setReadturnpageinfo(ReadTurnPageInfo readturnpageinfo) {
        this.readturnpageinfo = readturnpageinfo;
    }

    private ReadTurnPageInfo readturnpageinfo = null;
    /**
     * Starts as an empty list, but setSplashundertakelist stores whatever it is given, including
     * null.
     */
    private List<AdunitItem> splashundertakelist=new ArrayList<>();//自己定投的广告位列表
    private long opensplashtime=0;

    public OpenBoxInfo getOpenbox() {
        return openbox;
    }

    public void setOpenbox(OpenBoxInfo openbox) {
        this.openbox = openbox;
    }

    public long getOpensplashtime() {
        return opensplashtime;
    }

    public void setOpensplashtime(long opensplashtime) {
        this.opensplashtime = opensplashtime;
    }

    public enum AppRunningStatusEnum{
        foreground,background,
    }

    //获取当前app的活动状态
    public AppRunningStatusEnum getapprunningstatus(){
        // Depends only on the counter kept by the lifecycle listener; the status is background
        // exactly when count equals 0 and foreground for any other value.
        if(count==0)
            return AppRunningStatusEnum.background;
        else
            return AppRunningStatusEnum.foreground;
    }


    public int getNotchHeight(){
        return notchHeight;
    }
    public void setNotchHeight(int notchHeight) {
        this.notchHeight=notchHeight;
    }
    /**
     * Registers the lifecycle listener first so every activity started afterwards is counted, then
     * sets sInstance for getContext, resets the download-busy flag, builds Config and opens the
     * database. Ad, notification and push setup are not done here but in AuthorAfter.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        //注册activity 回调
        RegisterActivityCallbacks();
        sInstance = CustumApplication.this;
        IsOnLineBookDownloadBusy=false;//在线书默认非下载中的状态
        config=Config.createConfig(this);
        DatabaseManager.initDB(CustumApplication.this);
    }

    /**
     * Starts GMAdManagerHolder, builds the notification channel and helper, and initializes Heytap
     * push, all on this Application; calling it again rebuilds utility and cancels every
     * notification it tracks.
     */
    public void AuthorAfter(Context context){
        GMAdManagerHolder.init(this);
        initNotification();
        HeytapPushManager.init(this, true);//初始化oppo推送
    }

    /*
    *设置当前宿主 的用户信息
    *
    * */
    public void SetUserInfo(UserInfo userInfo){
        // A null user, or one whose id equals "0" ignoring case, counts as logged out: an empty
        // UserInfo is cached and persisted, so later GetUserInfo calls return that empty object
        // from the field instead of reading storage.
        if(userInfo==null||userInfo.getUserid().equalsIgnoreCase("0")){
            uinfo=new UserInfo();
            LocalData.getInstance(this).setUser(uinfo);
            return;
        }
        uinfo = userInfo;

        LocalData.getInstance(this).setUser(userInfo);
    }
    /**
     * Reads LocalData only while the field is null and only takes a stored user whose id is not
     * "0"; any exception is printed and swallowed. With nothing cached, a new empty UserInfo is
     * returned on each call without being stored, so changes made to it are not kept.
     */
    public UserInfo GetUserInfo(Context mContext){
        try {
            if (uinfo == null) {
                if(LocalData.getInstance(mContext).getUser()!=null&&!LocalData.getInstance(mContext).getUser().getUserid().equalsIgnoreCase("0"))
                    uinfo = LocalData.getInstance(mContext).getUser();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return uinfo==null?new UserInfo():uinfo;
    }

    /**
     * Mirrors SetUserInfo: null becomes an empty PlusData that is both cached and persisted, and
     * any other value is cached and persisted as given.
     */
    public void setPlusData(PlusData data) {
        if(data==null){
            plusData = new PlusData();
            LocalData.getInstance(this).setPlusData(plusData);
            return;
        }
        plusData = data;
        LocalData.getInstance(this).setPlusData(plusData);
    }
    /**
     * Reads LocalData only while the field is null; if storage has none either, a new PlusData is
     * returned but not cached, so the next call checks storage again. The hot-splash check in
     * onActivityStarted reads the plusData field directly, so it only sees data that was already
     * set or loaded here.
     */
    public PlusData getPlusData() {
        try {
            if(plusData==null&&LocalData.getInstance(this).getPlusData()!=null){
                plusData = LocalData.getInstance(this).getPlusData();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return plusData==null?new PlusData():plusData;
    }

    /**
     *获取当前宿主app的版本，是否是互动模式，还是屏蔽模式
     * @return  当isaudit=false的时候就是互动模式，当等于true的时候为屏蔽模式
     */
    public String getIsAudit() {
        // Returns the cached value when StringUtility.isNotNull accepts it; otherwise reads
        // LocalData and caches the result, so while storage holds nothing acceptable every call
        // goes back to storage.
        if (StringUtility.isNotNull(mIsAudit)) {
            return mIsAudit;
        }
        mIsAudit = LocalData.getInstance(this).getIsAudit();
        return mIsAudit;
    }


    public void setIsAudit(String isAudit) {
        // Values that StringUtility.isNotNull rejects are ignored, leaving both the cache and the
        // stored value unchanged.
        if (StringUtility.isNotNull(isAudit)) {
            mIsAudit = isAudit;
            LocalData.getInstance(this).setIsAudit(isAudit);
        }
    }
    /**
     * 获取starttag
     */
    public String getStarttag(Context mContext) {
        //不为空直接返回数据
        if (StringUtility.isNotNull(starttag)) {
            return starttag;
        }
        //从本地数据中获取
        starttag = LocalData.getInstance(mContext).getStarttag();
        // Falls back in order: the field, then LocalData, then a value from AppUtility.getstarttag
        // that is persisted so later launches reuse it; the read uses the passed context while the
        // save uses this Application.
        if(StringUtility.isNullOrEmpty(starttag)){
            starttag = AppUtility.getstarttag();
            LocalData.getInstance(this).setStarttag(starttag);
        }
        return starttag;
    }

    public void setReadsex(String readsex) {
        // Only persisted; nothing in this class keeps the read sex in memory.
        LocalData.getInstance(this).setReadSex(readsex);
    }
    /*
     *    获取当前的渠道信息
     */
    public String getChannelUmeng() {
        // Takes the channel from AppUtility when present, else the media code from GetMediaCode.
        // If the two differ, every occurrence of the media code is removed from the channel: with
        // media code "m1" and channel "m1abc" the result is "abc", while a channel equal to the
        // media code ignoring case is returned unchanged.
        String ChannelUmeng = "";
        if (StringUtility.isNotNull(AppUtility.getChannelUmeng(this))) {
            ChannelUmeng= AppUtility.getChannelUmeng(this);
        }else{
            ChannelUmeng=GetMediaCode(this);
        }
        //合并数据，得出真正的渠道信息
        if (!ChannelUmeng.equalsIgnoreCase(GetMediaCode(this))) {
            ChannelUmeng = ChannelUmeng.replace(GetMediaCode(this), "");
        }
        return ChannelUmeng;
    }

    public BookShelfTopRecom getUserRecom() {
        return UserRecom;
    }

    public void setUserRecom(BookShelfTopRecom userRecom) {
        UserRecom = userRecom;
    }
    public BookShelfTopDataBean getBookshelftopdata() {
        return bookshelftopdata;
    }

    public void setBookshelftopdata(BookShelfTopDataBean bookshelftopdata) {
        this.bookshelftopdata = bookshelftopdata;
    }
    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public Object getOppara() {
        return oppara;
    }

    public void setOppara(Object oppara) {
        this.oppara = oppara;
    }


    /**
     * Starts as an empty Rect until setScreen stores one; the stored Rect is handed out as is, so
     * callers share the same object.
     */
    public Rect getScreen() {
        return screen;
    }

    public void setScreen(Rect rect){
        screen=rect;
    }

    public Config getconfig(){
        return config;
    }

    /**
     * Millisecond timestamps recorded in onActivityStopped when the last activity stops, readpage_
     * for a ReadActivity and page_ otherwise; the two backgroundtime fields hold the gap in whole
     * seconds computed in onActivityStarted.
     */
    public long readpage_begintime_background=0;
    public long page_begintime_background=0;
    public long readpagebackgroundtime=0;
    public long pagebackgroundtime=0;

    /**
     * 监控所有activity的生命周期
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        /**
         * 当一个activity可见的时候是走这个方法的，每start()一个activity在这个方法里进行count值加一,也就是从不可见到可见count值加1；
         * 反之减1，具体看下边的onActivityStopped()方法。
         */
        @Override
        public void onActivityStarted(Activity activity) {
            LogUtility.e(TAG, "onActivityStarted");
            // Clears the launcher badge on every activity start, not only on a return from the
            // background.
            BadgeNumberManager.from(activity).setBadgeNumber(0);
            // count still holds its old value here, so this branch runs only for the first
            // activity started while none were, removing notifications such as the
            // continue-reading one posted on the last stop.
            if(count==0)
            {
                if (utility != null)
                    utility.cancelAll();
            }

            // Activities implementing IIgnoreSplashActivity skip the ad re-init; every other start
            // re-checks it through reinitgromore.
            if(!(activity instanceof IIgnoreSplashActivity)){
                reinitgromore(activity);
            }

            // Incremented before the early returns below so that every start stays paired with the
            // decrement in onActivityStopped whichever branch returns.
            count++;
            if(activity instanceof ReadActivity){
                //背景活动过来计算
                if(readpage_begintime_background==0)
                    return;
                long catchcurrentTime = System.currentTimeMillis();
                // Integer division truncates to whole seconds: a stop at 1,000,000 ms and a start
                // at 1,045,900 ms gives 45,900 / 1000 = 45.
                readpagebackgroundtime= (catchcurrentTime - readpage_begintime_background) / 1000;

            }else{
                if(page_begintime_background==0)
                    return;
                long catchcurrentTime = System.currentTimeMillis();
                pagebackgroundtime= (catchcurrentTime - page_begintime_background) / 1000;
                //进入到主页后台小于多少秒不展示热启动广告
                if(AppUtility.canshowad(sInstance)&&plusData!= null && plusData.getAdinfo() != null
                        && StringUtility.isNotNull(plusData.getAdinfo().getApphotsplashmode())
                        && Integer.parseInt(plusData.getAdinfo().getApphotsplashmode())>0){
                    // Activities marked IIgnoreHotSplashActivity return before the timestamp is
                    // cleared, so the recorded stop time stays in place for the next started
                    // activity.
                    if(activity instanceof IIgnoreHotSplashActivity){
                        return;
                    }
                    int second=Integer.parseInt(plusData.getAdinfo().getApphotsplashmode());
                    // With apphotsplashmode "30", a 45 s gap opens the splash and a 20 s gap does
                    // not; both values are reset before opening so the same stop cannot trigger it
                    // twice.
                    if(pagebackgroundtime>=second){
 
                            pagebackgroundtime=0;
                            page_begintime_background=0;
                            // The splash is opened through CommandHelper with the just-started
                            // activity as its context.
                            new CommandHelper(activity,null).OpenHotSplash();
                        }
                    }
                }
        }

        @Override
        public void onActivityResumed(Activity activity) {

            // Every resumed activity is recorded in CustomActivityManager as the top one, so the
            // last resumed activity wins.
            CustomActivityManager.getInstance().setTopActivity(activity);

        }
        @Override
        public void onActivityPaused(Activity activity) {
            LogUtility.e(TAG, "onActivityPaused");
        }

        /**
         * 1.和onActivityStarted()方法对应，有加就有减
         * 2.退出到桌面或退出apk count=0
         */
        @Override
        public void onActivityStopped(Activity activity) {
            LogUtility.e(TAG, "onActivityStopped");
            // Paired with the increment in onActivityStarted; reaching 0 means the last visible
            // activity has stopped and the app is in the background.
            count--;
            if(count==0){
                //显示消息通知栏
                showNotification();
                // showNotification has already run at this point and returns early on its own when
                // reading notices are off or there is no book.
                if(activity instanceof ReadActivity){
                    //记录时间戳

                    //背景活动过来计算
                    readpage_begintime_background=System.currentTimeMillis();
                }else{
                    // Leaving from an IIgnoreHotSplashActivity records no new page timestamp, so
                    // this stop does not start a hot-splash countdown.
                    if(activity instanceof IIgnoreHotSplashActivity){
                        return;
                    }
                    //记录时间戳
                    page_begintime_background=System.currentTimeMillis();
                }
            }


        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

    };

    /*
     *   已同意用户协议时，GroMore未初始化或配置未加载成功则重新初始化
     */
    public void reinitgromore(Context mContext){
        // Does nothing until the user agreement is accepted; after that it re-runs
        // GMAdManagerHolder.init whenever the holder is not initialized or GMMediationAdSdk
        // reports the config has not loaded, so an unfinished init is retried on a later activity
        // start.
        if(!LocalData.getInstance(mContext).getAgreementAgree()){//还没有同意用户协议
            return;
        }
        if(!GMAdManagerHolder.sInit || !GMMediationAdSdk.configLoadSuccess()) {
            GMAdManagerHolder.init(mContext);
        }
    }


    //注册activity,监控所有的activity
    private void RegisterActivityCallbacks(){

        // Lifecycle callbacks exist from API 14; below that the listener is never registered,
        // count stays 0 and the app always reports background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    /**
     * 所有activity的resume事件应该触发这个接口
     * @param mContext 当前activity
     */
    public void OnActivityResume(Context mContext){
        // Umeng session tracking is skipped until the agreement is accepted; it is meant to pair
        // with OnActivityPause called from the same activity's onPause.
        if(!LocalData.getInstance(mContext).getAgreementAgree()){//还没有同意用户协议
            return;
        }
        MobclickAgent.onResume(mContext);
    }

    //需要挂在ACTIVITY 的 PAUSE方法中
    public void OnActivityPause(Context mContext){
        if(!LocalData.getInstance(mContext).getAgreementAgree()){//还没有同意用户协议
            return;
        }
        MobclickAgent.onPause(mContext);
    }

    private boolean sound=false;
    private boolean vibrate=false;
    private boolean light=false;
    //初始化通知
    private void initNotification() {

        // The channel name is overwritten with the app name, the group id and name stay empty, and
        // sound, vibration and light stay off because nothing in this class changes those three
        // flags.
        this.channelName = getResources().getString(R.string.app_name);
        //1、构建策略
        ChannelBuilder builder = new ChannelBuilder(
                this.channelGroupId,
                this.channelId,
                this.channelName,
                NotificationManager.IMPORTANCE_DEFAULT)
                .setChannelName(channelName)//频道名称，不设置取app名称
                .setByPassDnd(true)
                .setLightColor(Color.GREEN)
                .setShowBadge(false)
                .setEnableLight(light)
                .setEnableSound(sound)
                .setEnableVibrate(vibrate)
                .setVisibility(Notification.VISIBILITY_PUBLIC);
        //2、初始化
        utility = new NotificationUtility(getApplicationContext(), builder);
        //3、存储ChannelGroup与ChannelName
        utility.init(channelId, channelName, channelGroupId, channelGroupName);
        // Clears notifications left from before the helper was built, so a rebuilt helper starts
        // with none showing.
        utility.cancelAll();
    }

    public void hideNotification(){
        // A no-op before AuthorAfter; otherwise it cancels the continue-reading notification by
        // its id and then everything else the helper tracks.
        if(utility==null)
            return;
        utility.cancelNoti(notificationId);
        utility.cancelAll();
    }
    public void showNotification(){
        try {
            // Skipped when the reading-notice setting is off; any exception from storage, the list
            // lookup or building the intent is printed and swallowed so the lifecycle callback
            // that calls this keeps running.
            if(!LocalData.getInstance(this).getReadNoticeOpen()){
                return;
            }
            List<TagBooksInfo> rl= TagBooksInfo.GetBookInfoList(0);
            // Only the first entry of TagBooksInfo.GetBookInfoList(0) is used; a null or empty
            // list or a null first entry posts nothing.
            if(rl==null||rl.size()==0||rl.get(0)==null)
                return;
            TagBooksInfo model=rl.get(0);//获取第一本书


            // The chosen book is kept in toopenbookinfo so other code can open the same book.
            setToopenbookinfo(model);
            // Request code 1 is used for every call; the intent starts DeeplinkActivity in a new
            // task with a URI whose content parameter is a JSON object carrying op readbook plus
            // the book type, id, name, cover and last-read chapter joined into one parameter
            // string.
            final PendingIntent pendingIntent = PendingIntent.getActivity (this, 1,new Intent(this, DeeplinkActivity.class)
                    .setData( Uri.parse ( "kuaiyueapp://recom?content="+"{\"RecomOp\":\"readbook\",\"OpPara\":\"booktype="+model.getBookType()+"&bookid="+model.getBookID()+"&bookname="+model.getBookTitle()+"&bookimg="+model.getBookImg()+"&chapterid="+model.getLastReadChapterID()+"\",\"RecomText\":\"\"}" ))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT );

            title = model.getBookTitle();
            String img = model.getBookImg();

            // The notification is posted only after the cover bitmap loads; if loading fails
            // onResourceReady is never called and no notification appears.
            Glide.with(getApplicationContext()).asBitmap().load(img).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource,Transition<? super Bitmap> transition) {

                    RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.remote_views_layout);
                    remoteViews.setImageViewBitmap(R.id.imageview,resource);
                    remoteViews.setTextViewText(R.id.title,title);
                    if(utility==null)
                        return;
                    // Posts with the fixed notificationId and the icon from GetAppIcon, passing
                    // the sound, vibrate and light fields, which are all false.
                    utility.notifyRemoteViews(remoteViews, notificationId, pendingIntent, -1,GetAppIcon(getApplicationContext()),null,null,0,sound,vibrate,light);

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the Application stored in onCreate, or null if called before onCreate has run.
     */
    public static Context getContext() {
        return sInstance;
    }
}
