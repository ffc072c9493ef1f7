/*
 * Central ad controller: a singleton that holds the ad source providers and the two placement
 * policies, and keeps per-ad-unit state in a shared map keyed by unit id. Placement-level calls
 * such as initialisation, unit registration, full-page lookup and reading-banner lookup first
 * resolve a policy mode from the application's plus data. They then delegate to the matching
 * IADPolicy, falling back to the turn policy when that mode has no entry, and to default
 * FullPageAD or ReadBannerAD objects when the policy yields nothing. Ad loads run on a thread pool
 * through the provider whose AdTypeEnum matches, and loaded ads come back through addaddata, which
 * stores them on the unit's ADInfo. The remaining methods adjust each unit's cache type, ecpm,
 * counters and drop status, and most of them lock on the shared map before touching it.
 */
package com.valtavel.core.booklib.ad.center;

import android.content.Context;
import android.os.Build;
import android.util.Size;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.center.policy.IADPolicy;
import com.valtavel.core.booklib.ad.center.policy.RankADPolicy;
import com.valtavel.core.booklib.ad.center.policy.TurnADPolicy;
import com.valtavel.core.booklib.ad.center.provider.FeedAdProvider;
import com.valtavel.core.booklib.ad.center.provider.InterstitialAdProvider;
import com.valtavel.core.booklib.ad.center.provider.RewardAdProvider;
import com.valtavel.core.booklib.ad.center.provider.SplashAdProvider;
import com.valtavel.core.booklib.bean.ad.AdunitInfo;
import com.valtavel.core.booklib.bean.ad.AdunitItem;
import com.valtavel.core.booklib.bean.ad.OwnADDisplayInfo;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.DateUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//广告控制器
public class AdCenter implements IADPolicy {
    private static final String TAG = "com.valtavel.core.booklib.ad.center.AdCenter";
    //region 单例
    private static volatile AdCenter instance = null;//单例

    /**
     * Uses double-checked locking on the class together with the volatile instance field, so only
     * the first caller builds the object. That first creation also replaces the static provider
     * list and policy map with freshly filled ones. Later calls return the same instance and leave
     * both collections alone.
     */
    public static AdCenter getInstance() {
        if (instance == null) {
            synchronized (AdCenter.class) {
                if (instance == null) {
                    instance = new AdCenter();
                    //获取可用ad列表
                    adproviderlist = new ArrayList<>();
                    // Order matters here: getadprovider scans this list from front to back and
                    // returns the first provider whose getadtype matches. If two providers
                    // reported the same type, the earlier entry would win.
                    adproviderlist.add(new FeedAdProvider());
                    adproviderlist.add(new InterstitialAdProvider());
                    adproviderlist.add(new SplashAdProvider());
                    adproviderlist.add(new RewardAdProvider());
                    //获取可用ad位置provider
                    adpolicyproviderlist = new HashMap<>();
                    // Both modes are registered, so the turnadpolicy fallback in the dispatch
                    // methods applies only when this map is null or lacks the resolved mode.
                    adpolicyproviderlist.put(ADPolicyModeEnum.turnadpolicy, new TurnADPolicy());
                    adpolicyproviderlist.put(ADPolicyModeEnum.rankadpolicy, new RankADPolicy());
                }
            }
        }
        return instance;
    }
    //endregion

    //region 方法属性
    //获取ad策略模式
    @Override
    public ADPolicyModeEnum getadpolicymode(Context ctx) {
        // Defaults to rankadpolicy when there is no plus data or adinfo, or when anything in the
        // lookup throws. A configured code is mapped through ADPolicyModeEnum.getadpolicymode,
        // which falls back differently. For example, a configured code of 1 gives rankadpolicy,
        // but an unrecognised code such as 7 gives turnadpolicy rather than this default.
        ADPolicyModeEnum adpolicymode=ADPolicyModeEnum.rankadpolicy;
        try {
            // The cast requires the application context to be a CustumApplication. Otherwise the
            // ClassCastException is caught and the rankadpolicy default is returned.
            CustumApplication custumApplication = (CustumApplication) ctx.getApplicationContext();
            if(custumApplication.getPlusData()!=null && custumApplication.getPlusData().getAdinfo()!=null){
                adpolicymode= ADPolicyModeEnum.getadpolicymode(custumApplication.getPlusData().getAdinfo().getAdpolicymode());
            }
        } catch (Exception e) { }
        return adpolicymode;
    }
    //初始化阅读页底部广告
    @Override
    public void initreadbottomadmap(Context context, AdCenter.ReadBannerInitModeEnum rbime) {
        try {
            // An exception from the audit check is swallowed and execution continues, so a failed
            // check is treated the same as not being in audit mode.
            if(AppUtility.isAuditModel(context))return;
        } catch (Exception e) { }
        try {
            ADPolicyModeEnum apm=getadpolicymode(context);
            // If the map is null or has no entry for the resolved mode, the mode switches to
            // turnadpolicy. The following check still guards against a null map, in which case
            // nothing is delegated. The same resolve-then-fallback pattern is repeated in each
            // dispatch method below.
            if(adpolicyproviderlist==null || (adpolicyproviderlist!=null && !adpolicyproviderlist.containsKey(apm))){
                apm=ADPolicyModeEnum.turnadpolicy;
            }
            if(adpolicyproviderlist!=null && adpolicyproviderlist.containsKey(apm)){
                // Exceptions thrown by the policy are swallowed silently, so a failed
                // initialisation leaves no trace here.
                adpolicyproviderlist.get(apm).initreadbottomadmap(context, rbime);
            }
        } catch (Exception ex)  { }
    }
    //批量注册广告单元信息
    @Override
    public void registeradunit(Context context, ADPlaceTypeEnum aptc,List<AdunitItem> adil){
        try {
            // A null or empty list returns before the mode is even resolved. Unlike the
            // initialisation paths, this method performs no audit-mode check of its own.
            if(adil==null || adil.size()==0)return;
            ADPolicyModeEnum apm=getadpolicymode(context);
            if(adpolicyproviderlist==null || (adpolicyproviderlist!=null && !adpolicyproviderlist.containsKey(apm))){
                apm=ADPolicyModeEnum.turnadpolicy;
            }
            if(adpolicyproviderlist!=null && adpolicyproviderlist.containsKey(apm)){
                adpolicyproviderlist.get(apm).registeradunit(context,aptc,adil);
            }
        } catch (Exception ex)  { }
    }
    /**
     * Registers the unit lists of three placements, in the order readbottom, readfullfeed,
     * readhalffeed. Each registeradunit call resolves the policy mode again, and any list that is
     * null or empty is skipped there. Nothing happens when adunitInfo is null or the app is in
     * audit mode.
     */
    public void updatedynamicinfo(Context context,AdunitInfo adunitInfo){
        if(adunitInfo==null){
            return;
        }
        try {
            if(AppUtility.isAuditModel(context))return;
        } catch (Exception e) { }
        registeradunit(context,ADPlaceTypeEnum.readbottom,adunitInfo.getReadbottomlist());
        registeradunit(context,ADPlaceTypeEnum.readfullfeed,adunitInfo.getReadfullfeedlist());
        registeradunit(context,ADPlaceTypeEnum.readhalffeed,adunitInfo.getReadhalffeedlist());
    }
    /**
     * Passes all eight placement sizes through unchanged to the resolved policy. It is skipped
     * entirely in audit mode, and exceptions from the policy are swallowed.
     */
    @Override
    public void initadmap(Context context, Size isize_readbottom, Size isize_readfullfeed, Size isize_readhalffeed, Size isize_rewardvideo, Size isize_splash, Size isize_chapterend1,Size isize_chapterend2,Size isize_chapterend3) {
        try {
            if(AppUtility.isAuditModel(context))return;
        } catch (Exception e) { }
        try {
            ADPolicyModeEnum apm=getadpolicymode(context);
            if(adpolicyproviderlist==null || (adpolicyproviderlist!=null && !adpolicyproviderlist.containsKey(apm))){
                apm=ADPolicyModeEnum.turnadpolicy;
            }
            if(adpolicyproviderlist!=null && adpolicyproviderlist.containsKey(apm)){
                adpolicyproviderlist.get(apm).initadmap(context, isize_readbottom, isize_readfullfeed, isize_readhalffeed, isize_rewardvideo, isize_splash,isize_chapterend1,isize_chapterend2,isize_chapterend3);
            }
        } catch (Exception ex)  { }

    }
    //获取全屏广告信息
    @Override
    public FullPageAD getfullpagead(Context ctx,boolean isfirst,long ilasttime,long inow,long iltime){
        // The mode is resolved outside the try block, which is acceptable because getadpolicymode
        // catches its own exceptions. The flags and the three timestamps are forwarded to the
        // policy untouched.
        ADPolicyModeEnum apm=getadpolicymode(ctx);
        FullPageAD fullPageAD=null;
        try {
            if(adpolicyproviderlist==null || (adpolicyproviderlist!=null && !adpolicyproviderlist.containsKey(apm))){
                apm=ADPolicyModeEnum.turnadpolicy;
            }
            if(adpolicyproviderlist!=null && adpolicyproviderlist.containsKey(apm)){
                fullPageAD=adpolicyproviderlist.get(apm).getfullpagead(ctx,isfirst, ilasttime, inow, iltime);
            }
        } catch (Exception ex)  { }
        // A policy that throws or returns null falls back to FullPageAD.getdefaultfullpagead. The
        // caller therefore receives whatever default that factory produces instead of the policy's
        // answer.
        if(fullPageAD==null){
            fullPageAD=FullPageAD.getdefaultfullpagead(ctx);
        }
        return fullPageAD;
    }
    //是否需要更新
    private long lastbannerrequesttime=0;//上次请求时间
    /**
     * Throttles banner refreshes to one per 20 seconds, measured from lastbannerrequesttime, which
     * getfeedbannerad stamps. A zero stamp means no request has been made yet, so the method
     * returns true. The elapsed time is integer-divided to seconds: a request stamped at t ms
     * checked at t+19999 gives 19 and returns false, while t+20000 gives 20 and returns true. A
     * clock set backwards makes the value negative, which also returns false.
     */
    public boolean checkreadbannerneedupdate(){
        if(lastbannerrequesttime==0)return true;
        Date dnow=new Date();
        long l=(dnow.getTime()-lastbannerrequesttime)/1000;
        if(l<20){
            return false;
        }
        return true;
    }
    //获取阅读页面banner信息
    @Override
    public ReadBannerAD getfeedbannerad(Context ctx, ReadBannerRequestStatusEnum readBannerRequestStatusEnum){
        // The stamp is written before delegating, so even a request whose policy throws starts a
        // new 20-second window for checkreadbannerneedupdate.
        lastbannerrequesttime=new Date().getTime();
        ADPolicyModeEnum apm=getadpolicymode(ctx);
        ReadBannerAD readBannerAD=null;
        try {
            if(adpolicyproviderlist==null || (adpolicyproviderlist!=null && !adpolicyproviderlist.containsKey(apm))){
                apm=ADPolicyModeEnum.turnadpolicy;
            }
            if(adpolicyproviderlist!=null && adpolicyproviderlist.containsKey(apm)){
                readBannerAD=adpolicyproviderlist.get(apm).getfeedbannerad(ctx,readBannerRequestStatusEnum);
            }
        } catch (Exception ex)  {
            // Unlike the other dispatch methods, this one logs the exception message under the tag
            // "adcenter" before falling back to the default banner.
            LogUtility.e("adcenter",ex.getMessage());
        }
        if(readBannerAD==null){
            readBannerAD=ReadBannerAD.getdefaultreadbannerad(ctx);
        }
        return readBannerAD;
    }
    //endregion

    //region 广告状态维护
    //投放源
    public static List<IAdTypeCenter> adproviderlist = new ArrayList<>();//广告控制器
    //投放策略(请求顺序模式)
    private static Map<ADPolicyModeEnum, IADPolicy> adpolicyproviderlist = new HashMap<>();//广告位投放策略
    //adunit信息缓存
    public Map<String, ADInfo> map = new HashMap<>();
    //region 当前反复变化处理
    //测试用广告源类型
    public ADStore.adstoreprovidertypeenum testprovidertype= ADStore.adstoreprovidertypeenum.unknown;
    //自有广告展示统计
    public OwnADDisplayInfo readbottomownaddisplayinfo=new OwnADDisplayInfo();

    /**
     * This is the full-page counterpart of readbottomownaddisplayinfo. It is updated through
     * updatereadfullpageownaddisplayinfo, which passes placement code 2.
     */
    public OwnADDisplayInfo readfullpageownaddisplayinfo=new OwnADDisplayInfo();
    //需抛弃的广告单元名单
    public List<String> droplist=new ArrayList<>();

    //更新自有广告展示统计
    public void updatereadbottomownaddisplayinfo(ReadBannerAD.ReadBannerADTypeEnum rbadte){
        // Placement code 1 selects the read-bottom branch of updateownaddisplayinfo.
        updateownaddisplayinfo(1,rbadte.getCode());
    }
    public void updatereadfullpageownaddisplayinfo(FullPageAD.FullPageADTypeEnum fpadte){
        // Placement code 2 selects the full-page branch, which compares against ownfullimage
        // instead of ownad.
        updateownaddisplayinfo(2,fpadte.getCode());
    }
    /**
     * Tracks how often the own ad was shown at a placement. displaycnt counts every own-ad
     * display, while continuedisplaycnt counts repeats only when the previous display was also
     * own. For example, starting from a non-own last type, the sequence own, own, own, other
     * leaves displaycnt at 3 and continuedisplaycnt going 0, 1, 2, then 0. An own display after a
     * non-own one leaves continuedisplaycnt unchanged rather than resetting it. Placement codes
     * other than 1 and 2 are ignored.
     */
    private void updateownaddisplayinfo(int iadplacetype,int ilastdisplayadtype){
        switch (iadplacetype){
            case 1:
                // The holder is recreated if it was set to null, so counting restarts from a fresh
                // OwnADDisplayInfo.
                if(readbottomownaddisplayinfo==null){
                    readbottomownaddisplayinfo=new OwnADDisplayInfo();
                }
                if(ilastdisplayadtype== ReadBannerAD.ReadBannerADTypeEnum.ownad.getCode()){
                    readbottomownaddisplayinfo.displaycnt++;
                }
                // The streak counter only changes when the previous display was own: it grows on a
                // repeat and resets on a switch away.
                if(readbottomownaddisplayinfo.lastdisplayadtype== ReadBannerAD.ReadBannerADTypeEnum.ownad.getCode()){
                    if(ilastdisplayadtype== ReadBannerAD.ReadBannerADTypeEnum.ownad.getCode()){
                        readbottomownaddisplayinfo.continuedisplaycnt++;
                    }else{
                        readbottomownaddisplayinfo.continuedisplaycnt=0;
                    }
                }
                // The last type is recorded after the comparisons above, because they must see the
                // previous value, not the current one.
                readbottomownaddisplayinfo.lastdisplayadtype=ilastdisplayadtype;
                break;
            case 2:
                if(readfullpageownaddisplayinfo==null){
                    readfullpageownaddisplayinfo=new OwnADDisplayInfo();
                }
                if(ilastdisplayadtype==FullPageAD.FullPageADTypeEnum.ownfullimage.getCode()){
                    readfullpageownaddisplayinfo.displaycnt++;
                }
                if(readfullpageownaddisplayinfo.lastdisplayadtype==FullPageAD.FullPageADTypeEnum.ownfullimage.getCode()){
                    if(ilastdisplayadtype==FullPageAD.FullPageADTypeEnum.ownfullimage.getCode()){
                        readfullpageownaddisplayinfo.continuedisplaycnt++;
                    }else{
                        readfullpageownaddisplayinfo.continuedisplaycnt=0;
                    }
                }
                readfullpageownaddisplayinfo.lastdisplayadtype=ilastdisplayadtype;
                break;
        }
    }
    //处理抛弃名单
    public void updatedroplist(List<String> sl){
        // A null or empty argument becomes a new empty list. Any other list is kept by reference,
        // so later changes made by the caller to that list affect isdropadinfo.
        if(sl==null || sl.size()==0){
            droplist=new ArrayList<>();
        }else {
            droplist=sl;
        }
    }
    //是否是需要抛弃的广告
    public boolean isdropadinfo(String sadunitid){
        boolean idrop=false;
        // Membership is tested with List.contains, so matching is by exact string equality. A null
        // droplist means nothing is dropped.
        if(droplist!=null && droplist.contains(sadunitid)){
            idrop=true;
        }
        return idrop;
    }
    //endregion

    private Map<ADPlaceTypeEnum,Size> adsizemap =new HashMap<>();//对应的size信息
    /**
     * Holds a per-unit request counter that getadunitqueryorder increments, guarded by locking on
     * this map.
     */
    private Map<String,Integer> adunitqueryordermap =new HashMap<>();//广告请求次数缓存
    public Map<String,List<String>> AdDepend=new HashMap<>();//存放key依赖关系

    /**
     * Written only by addplaceecpm, and only with positive prices, and read by getplacelastecpm.
     * Unlike the ad-unit map, it is not wrapped in a lock.
     */
    public Map<ADPlaceTypeEnum,Integer> placelastecpm=new HashMap<>();//广告位最近一次上报ecpm信息(单位:分)
    //获取广告单元请求次序
    public int getadunitqueryorder(String sadunit){
        // Returns a 1-based count of how many times this unit has been requested: the first call
        // for a unit returns 1, and later calls return 2, 3 and so on. The lock keeps concurrent
        // callers from receiving the same number. A return of 0 only happens if something inside
        // throws.
        try {
            synchronized (adunitqueryordermap){
                if(!adunitqueryordermap.containsKey(sadunit)){
                    adunitqueryordermap.put(sadunit,1);
                    return 1;
                }
                int iorder=adunitqueryordermap.get(sadunit)+1;
                adunitqueryordermap.put(sadunit,iorder);
                return iorder;
            }
        } catch (Exception ex) { }
        return 0;
    }
    //获取指定广告位对应的广告大小
    public Size getplaceadsize(ADPlaceTypeEnum apte){
        // Returns null for a placement that was never registered, and also for a stored size with
        // a zero width or height.
        if(adsizemap !=null && adsizemap.containsKey(apte)){
            Size size= adsizemap.get(apte);
            // The SDK guard matches the API level at which android.util.Size became available. A
            // zero dimension is treated as if no size had been registered.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP && (size.getWidth()==0 || size.getHeight()==0))return null;
            return size;
        }
        return null;
    }
    //注册广告点位所对应的size
    public void registeradsize(Context context,ADPlaceTypeEnum apte,Size size){
        // The map is recreated if it was nulled, so a registration always has somewhere to go.
        if (adsizemap == null) {
            adsizemap=new HashMap<>();
        }
        // Sizes with a zero width or height are rejected, which keeps them out of the map that
        // getplaceadsize reads.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP && (size.getHeight()==0 || size.getWidth()==0))return;
        // The first registration for a placement wins. Later calls with a different size are
        // ignored until the map is rebuilt.
        if(!adsizemap.containsKey(apte)){
            adsizemap.put(apte,size);
        }
    }
    //获取广告单元信息
    public ADInfo getadinfo(String key){
        // Returns the stored ADInfo object itself rather than a copy, so any changes a caller
        // makes to it happen outside this lock.
        synchronized (map){
            if(map.containsKey(key)){
                return map.get(key);
            }else{
                return null;
            }
        }
    }
    //记录广告单元加载次数
    public void countadload(Context ctx, String adunitid){
        // Ids that are not in the map are not counted. Registration of the unit has to happen
        // before its loads are recorded.
        synchronized (map){
            if(map.containsKey(adunitid)){
                map.get(adunitid).ADLoadCnt++;
            }
        }
    }
    //重置ad延迟时间
    public void resetaddelaytime(){
        // Clears every unit's error count and sets its delay time to DateUtility.addDate applied
        // to the current time with -1. This is done under the map lock so that no load updates a
        // unit in the middle of the reset.
        synchronized(map){
            if(map==null || map.size()==0)return;
            for (String s:map.keySet()){
                try {
                    ADInfo adInfo = map.get(s);
                    if(adInfo==null)continue;
                    adInfo.ADErrorCnt=0;
                    adInfo.ADDelayTime= DateUtility.addDate(new Date(),-1);
                    // The entry is stored back under its ADUnitid field rather than under the loop
                    // key. Because the object is the same one, the change is already visible
                    // through the loop key either way.
                    map.put(adInfo.ADUnitid,adInfo);
                } catch (Exception ex) { }
            }
        }
    }
    //控制广告组缓存类型(0:均不缓存,1:仅广告组1缓存,2:均缓存)
    public void updateadgroupmode(Context ctx, int ireadbottomadgroupmode, int ifullscreenadgroupmode){
        // Maps each mode to cache types as follows. Mode 0 sets both ad groups to nocache, mode 1
        // sets group 1 to common and group 2 to nocache, and mode 2 sets both groups to common.
        // Any other value leaves that side untouched. Units missing from the map are skipped, and
        // a failure in any lookup abandons the rest of the method silently.
        try {
            CustumApplication courseApplication = (CustumApplication) ctx.getApplicationContext();
            synchronized (map){
                // The read-bottom mode applies only to the two chapter-bottom feed ad-group units
                // returned by the application.
                switch (ireadbottomadgroupmode){
                    case 0:
                        if(map.containsKey(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_1(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_1(ctx));
                            // The type is written only when it differs. The put call stores the
                            // same object again, so the map keeps a single entry for the unit.
                            if(adf1.ADCacheType!=AdReadCacheTimeTypeEnum.nocache){
                                adf1.ADCacheType=AdReadCacheTimeTypeEnum.nocache;
                                map.put(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_1(ctx),adf1);
                            }
                        }
                        if(map.containsKey(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_2(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_2(ctx));
                            if(adf1.ADCacheType!=AdReadCacheTimeTypeEnum.nocache){
                                adf1.ADCacheType=AdReadCacheTimeTypeEnum.nocache;
                                map.put(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_2(ctx),adf1);
                            }
                        }
                        break;
                    case 1:
                        if(map.containsKey(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_1(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_1(ctx));
                            if(adf1.ADCacheType!= AdReadCacheTimeTypeEnum.common){
                                adf1.ADCacheType= AdReadCacheTimeTypeEnum.common;
                                map.put(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_1(ctx),adf1);
                            }
                        }
                        if(map.containsKey(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_2(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_2(ctx));
                            if(adf1.ADCacheType!=AdReadCacheTimeTypeEnum.nocache){
                                adf1.ADCacheType=AdReadCacheTimeTypeEnum.nocache;
                                map.put(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_2(ctx),adf1);
                            }
                        }
                        break;
                    case 2:
                        if(map.containsKey(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_1(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_1(ctx));
                            if(adf1.ADCacheType!=AdReadCacheTimeTypeEnum.common){
                                adf1.ADCacheType=AdReadCacheTimeTypeEnum.common;
                                map.put(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_1(ctx),adf1);
                            }
                        }
                        if(map.containsKey(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_2(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_2(ctx));
                            if(adf1.ADCacheType!=AdReadCacheTimeTypeEnum.common){
                                adf1.ADCacheType=AdReadCacheTimeTypeEnum.common;
                                map.put(courseApplication.GetUnitId_ChapterBottomFeed_ADGroup_2(ctx),adf1);
                            }
                        }
                        break;
                }
                // The full-screen mode applies to both the FullScreen1 and FullScreenHalf units of
                // each group. Group 1 of both follows the group-1 rule and group 2 of both follows
                // the group-2 rule.
                switch (ifullscreenadgroupmode){
                    case 0:
                        if(map.containsKey(courseApplication.GetUnidId_FullScreen1_ADGroup_1(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnidId_FullScreen1_ADGroup_1(ctx));
                            if(adf1.ADCacheType!= AdReadCacheTimeTypeEnum.nocache){
                                adf1.ADCacheType= AdReadCacheTimeTypeEnum.nocache;
                                map.put(courseApplication.GetUnidId_FullScreen1_ADGroup_1(ctx),adf1);
                            }
                        }
                        if(map.containsKey(courseApplication.GetUnidId_FullScreen1_ADGroup_2(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnidId_FullScreen1_ADGroup_2(ctx));
                            if(adf1.ADCacheType!=AdReadCacheTimeTypeEnum.nocache){
                                adf1.ADCacheType=AdReadCacheTimeTypeEnum.nocache;
                                map.put(courseApplication.GetUnidId_FullScreen1_ADGroup_2(ctx),adf1);
                            }
                        }
                        if(map.containsKey(courseApplication.GetUnitId_FullScreenHalf_ADGroup_1(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnitId_FullScreenHalf_ADGroup_1(ctx));
                            if(adf1.ADCacheType!=AdReadCacheTimeTypeEnum.nocache){
                                adf1.ADCacheType=AdReadCacheTimeTypeEnum.nocache;
                                map.put(courseApplication.GetUnitId_FullScreenHalf_ADGroup_1(ctx),adf1);
                            }
                        }
                        if(map.containsKey(courseApplication.GetUnitId_FullScreenHalf_ADGroup_2(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnitId_FullScreenHalf_ADGroup_2(ctx));
                            if(adf1.ADCacheType!=AdReadCacheTimeTypeEnum.nocache){
                                adf1.ADCacheType=AdReadCacheTimeTypeEnum.nocache;
                                map.put(courseApplication.GetUnitId_FullScreenHalf_ADGroup_2(ctx),adf1);
                            }
                        }
                        break;
                    case 1:
                        if(map.containsKey(courseApplication.GetUnidId_FullScreen1_ADGroup_1(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnidId_FullScreen1_ADGroup_1(ctx));
                            if(adf1.ADCacheType!= AdReadCacheTimeTypeEnum.common){
                                adf1.ADCacheType= AdReadCacheTimeTypeEnum.common;
                                map.put(courseApplication.GetUnidId_FullScreen1_ADGroup_1(ctx),adf1);
                            }
                        }
                        if(map.containsKey(courseApplication.GetUnidId_FullScreen1_ADGroup_2(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnidId_FullScreen1_ADGroup_2(ctx));
                            if(adf1.ADCacheType!=AdReadCacheTimeTypeEnum.nocache){
                                adf1.ADCacheType=AdReadCacheTimeTypeEnum.nocache;
                                map.put(courseApplication.GetUnidId_FullScreen1_ADGroup_2(ctx),adf1);
                            }
                        }
                        if(map.containsKey(courseApplication.GetUnitId_FullScreenHalf_ADGroup_1(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnitId_FullScreenHalf_ADGroup_1(ctx));
                            if(adf1.ADCacheType!= AdReadCacheTimeTypeEnum.common){
                                adf1.ADCacheType= AdReadCacheTimeTypeEnum.common;
                                map.put(courseApplication.GetUnitId_FullScreenHalf_ADGroup_1(ctx),adf1);
                            }
                        }
                        if(map.containsKey(courseApplication.GetUnitId_FullScreenHalf_ADGroup_2(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnitId_FullScreenHalf_ADGroup_2(ctx));
                            if(adf1.ADCacheType!=AdReadCacheTimeTypeEnum.nocache){
                                adf1.ADCacheType=AdReadCacheTimeTypeEnum.nocache;
                                map.put(courseApplication.GetUnitId_FullScreenHalf_ADGroup_2(ctx),adf1);
                            }
                        }
                        break;
                    case 2:
                        if(map.containsKey(courseApplication.GetUnidId_FullScreen1_ADGroup_1(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnidId_FullScreen1_ADGroup_1(ctx));
                            if(adf1.ADCacheType!= AdReadCacheTimeTypeEnum.common){
                                adf1.ADCacheType= AdReadCacheTimeTypeEnum.common;
                                map.put(courseApplication.GetUnidId_FullScreen1_ADGroup_1(ctx),adf1);
                            }
                        }
                        if(map.containsKey(courseApplication.GetUnidId_FullScreen1_ADGroup_2(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnidId_FullScreen1_ADGroup_2(ctx));
                            if(adf1.ADCacheType!=AdReadCacheTimeTypeEnum.common){
                                adf1.ADCacheType=AdReadCacheTimeTypeEnum.common;
                                map.put(courseApplication.GetUnidId_FullScreen1_ADGroup_2(ctx),adf1);
                            }
                        }
                        if(map.containsKey(courseApplication.GetUnitId_FullScreenHalf_ADGroup_1(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnitId_FullScreenHalf_ADGroup_1(ctx));
                            if(adf1.ADCacheType!= AdReadCacheTimeTypeEnum.common){
                                adf1.ADCacheType= AdReadCacheTimeTypeEnum.common;
                                map.put(courseApplication.GetUnitId_FullScreenHalf_ADGroup_1(ctx),adf1);
                            }
                        }
                        if(map.containsKey(courseApplication.GetUnitId_FullScreenHalf_ADGroup_2(ctx))){
                            ADInfo adf1=map.get(courseApplication.GetUnitId_FullScreenHalf_ADGroup_2(ctx));
                            if(adf1.ADCacheType!=AdReadCacheTimeTypeEnum.common){
                                adf1.ADCacheType=AdReadCacheTimeTypeEnum.common;
                                map.put(courseApplication.GetUnitId_FullScreenHalf_ADGroup_2(ctx),adf1);
                            }
                        }
                        break;
                }
            }
        } catch (Exception ex) { }
    }
    //控制广告缓存,仅升级效果
    public void updatecachetypeifbelow(Context ctx,String adunit, AdReadCacheTimeTypeEnum arbte){
        // Sets the unit's cache type unless it currently holds last2pagebeforefullpage, which only
        // that same value may replace. Every other current type is overwritten by whatever arbte
        // is passed, including a change to nocache. Unknown units are ignored.
        try {
            synchronized (map){
                if(map.containsKey(adunit)){
                    ADInfo adInfo=map.get(adunit);
                    //避免降级
                    if(adInfo.ADCacheType==AdReadCacheTimeTypeEnum.last2pagebeforefullpage && arbte!=AdReadCacheTimeTypeEnum.last2pagebeforefullpage){
                        return;
                    }
                    adInfo.ADCacheType=arbte;
                    map.put(adunit,adInfo);
                }
            }
        } catch (Exception ex) { }
    }
    //记录ecpm价格(单位:分)
    public void addplaceecpm(Context ctx, ADPlaceTypeEnum adpte, int iprice){
        // Only positive prices are recorded, so zero or negative prices never overwrite the last
        // ecpm value. Recorded prices are also forwarded to ADStore for the placement.
        if(iprice>0){
            placelastecpm.put(adpte,iprice);
            ADStore.getInstance().updateadplaceshowecpm(ctx,adpte,iprice);
        }
    }
    //比对价格与广告位限制的ecpm,调整缓存策略
    public void updateadplacecontrol(Context ctx, ADPlaceTypeEnum apte, double dprice){
        // Chooses the target cache type from the placement, then switches each unit of that
        // placement whose price control is positive and not below dprice. Placements other than
        // the three reading placements return without changing anything.
        try {
            List<String> slist=new ArrayList<>();
            AdReadCacheTimeTypeEnum arcte=AdReadCacheTimeTypeEnum.nocache;
            switch (apte){
                case readbottom:
                    arcte=AdReadCacheTimeTypeEnum.common;
                    break;
                case readfullfeed:
                    arcte=AdReadCacheTimeTypeEnum.last2pagebeforefullpage;
                    break;
                case readhalffeed:
                    arcte=AdReadCacheTimeTypeEnum.last2pagebeforefullpage;
                    break;
            }
            // The nocache value here is only the "no mapping" marker; it is never assigned to
            // units by this method.
            if(arcte==AdReadCacheTimeTypeEnum.nocache)return;//不需要修改
            // The first scan runs without the lock and only collects candidate keys. The second
            // pass locks the map and re-checks each condition, because the entries can change in
            // between.
            for(Map.Entry<String, ADInfo> entry : map.entrySet()){//判断需要更新的key
                ADInfo adf1=entry.getValue();
                if(adf1.ADPlaceType==apte && adf1.ADPlacePriceControl>0){
                    // For example, with an ADPlacePriceControl of 50, a dprice of 30 or 50 selects
                    // the unit and a dprice of 60 does not. A control of 0 or less disables the
                    // check for that unit.
                    if(dprice <= adf1.ADPlacePriceControl)slist.add(entry.getKey());
                }
            }
            //修改对应key的类型
            if(slist.size()>0){
                synchronized (map){
                    for(String s:slist){
                        try {
                            ADInfo adf1=map.get(s);
                            if(adf1.ADPlaceType==apte && adf1.ADPlacePriceControl>0){
                                if(dprice <= adf1.ADPlacePriceControl){
                                    adf1.ADCacheType=arcte;
                                    map.put(s,adf1);//更新adcachetype信息
                                }
                            }
                        } catch (Exception ex) { }
                    }
                }
            }
        } catch (Exception ex) { }
    }
    //获取指定广告位的上次ecpm,无记录时使用广告位默认值
    public Integer getplacelastecpm(Context ctx,ADPlaceTypeEnum apte){
        // A recorded price always wins. The placement default below is used only until
        // addplaceecpm has stored a positive price.
        if(placelastecpm.containsKey(apte)){
            return placelastecpm.get(apte);
        }
        // The defaults are 600 for readbottom, 3000 for readfullfeed, 2500 for readhalffeed, 4000
        // for splash and 8000 for rewardvideo. Every other placement gets 1500, in the same units
        // as addplaceecpm.
        int ilastecpm=1500;
        switch (apte){
            case readbottom:
                ilastecpm=600;
                break;
            case readfullfeed:
                ilastecpm=3000;
                break;
            case readhalffeed:
                ilastecpm=2500;
                break;
            case splash:
                ilastecpm=4000;
                break;
            case rewardvideo:
                ilastecpm=8000;
                break;
        }
        return ilastecpm;
    }
    //记录ad展示ecpm
    public void addadshowecpm(Context ctx, String adunitid, int iprice){
        // Negative prices are rejected but zero is accepted here. This differs from addplaceecpm,
        // which requires a price above zero.
        if(iprice<0){
            return;
        }
        try {
            synchronized (map){
                if(map.containsKey(adunitid)){
                    ADInfo adf1=map.get(adunitid);
                    adf1.addshowecpm(iprice);
                    map.put(adunitid,adf1);
                }
            }
        } catch (Exception ex) { }
    }
    //添加广告信息
    public void addaddata(Context ctx, AdTypeEnum adte,String key, int width, int height, Object data){
        // Stores a loaded ad on the unit registered under key. Data for a key that is not in the
        // map is dropped. A successful load always refreshes the unit's delay time and increments
        // its success count before the data is stored.
        synchronized (map){
            if(map.containsKey(key)){
                ADData adload=new ADData();
                ADInfo adf1=map.get(key);
                adf1.updateaddelaytime(true);
                adf1.ADSuccessCnt++;
                // When ADData.isaddatavalid accepts the unit, which the existing comment calls
                // cache mode, the ad is appended to the backup list. Otherwise the ad replaces the
                // unit's single ADData slot, and whatever object was there before is released.
                if(adload.isaddatavalid(ctx,adf1)){//缓存模式
                    if(adf1.BackAdList==null){
                        adf1.BackAdList=new ArrayList<>();
                    }
                    // The loop walks backwards so that removing an entry does not shift the
                    // indexes still to be visited. Only the five SDK ad classes are checked for
                    // readiness; objects of any other type stay in the list.
                    for(int i=adf1.BackAdList.size()-1;i>=0;i--){
                        if(adf1.BackAdList.get(i) instanceof GMBannerAd){
                            if(!((GMBannerAd) adf1.BackAdList.get(i)).isReady()){//不可用则移除
                                adf1.BackAdList.remove(i);
                            }
                        }else if(adf1.BackAdList.get(i) instanceof GMNativeAd){
                            if(!((GMNativeAd) adf1.BackAdList.get(i)).isReady()) {//不可用则移除
                                adf1.BackAdList.remove(i);
                            }
                        }else if(adf1.BackAdList.get(i) instanceof GMInterstitialFullAd){
                            if(!((GMInterstitialFullAd) adf1.BackAdList.get(i)).isReady()) {//不可用则移除
                                adf1.BackAdList.remove(i);
                            }
                        }else if(adf1.BackAdList.get(i) instanceof GMSplashAd){
                            if(!((GMSplashAd) adf1.BackAdList.get(i)).isReady()) {//不可用则移除
                                adf1.BackAdList.remove(i);
                            }
                        }else if(adf1.BackAdList.get(i) instanceof GMRewardAd) {
                            if (!((GMRewardAd) adf1.BackAdList.get(i)).isReady()) {//不可用则移除
                                adf1.BackAdList.remove(i);
                            }
                        }
                    }
                    // The new ad is appended after the pruning, so it is never itself tested for
                    // readiness in this call.
                    adf1.BackAdList.add(data);
                    map.put(key,adf1);
                }else{
                    adf1.ADData=data;
                    map.put(key,adf1);
                }
            }
        }
    }
    //在线程池中请求指定广告
    public void initadinfo(Context ctx,AdTypeEnum adte,String key, int width, int height){
        // The load runs asynchronously on the thread pool, and this method returns at once. The
        // result arrives later, presumably through addaddata. If no provider matches the requested
        // type, nothing is requested and nothing is reported.
        ThreadUtility.runOnThreadPool(()->{
            IAdTypeCenter iAdTypeCenter= getadprovider(adte);
            if(iAdTypeCenter==null)return;
            iAdTypeCenter.getaddata(ctx,adte,key,width,height);
        });
    }
    //更新上次展示的插段id
    public void updateadlastsegment(String adunitid, String ssegmentid){
        // A null or empty segment id leaves the previous value in place, as does an unknown unit
        // id.
        if(StringUtility.isNullOrEmpty(ssegmentid))return;
        synchronized (map){
            if(map.containsKey(adunitid)){
                ADInfo adf1=map.get(adunitid);
                adf1.ADLastShowSegmentID=ssegmentid;
                map.put(adunitid,adf1);
            }
        }
    }
    //添加ad的plusInfo信息
    public void updateadplusinfo(String adunitid,Object o){
        // A null payload is ignored, so ADPlusInfo can be replaced but never cleared through this
        // method.
        if(o==null)return;
        synchronized (map){
            if(map.containsKey(adunitid)){
                ADInfo adf1=map.get(adunitid);
                adf1.ADPlusInfo=o;
                map.put(adunitid,adf1);
            }
        }
    }
    //检测是否可展示
    public boolean checkcanshow(Context ctx,String adunitid){
        // The decision is delegated to the unit's hasgromoread. An empty id, an unregistered unit
        // or an exception all produce false.
        if(StringUtility.isNullOrEmpty(adunitid)){
            return false;
        }
        try {
            synchronized (map){
                if(map.containsKey(adunitid)){
                    return map.get(adunitid).hasgromoread();
                }
            }
        } catch (Exception ex) { }
        return false;
    }
    //获取provider
    private IAdTypeCenter getadprovider(AdTypeEnum adte){
        // Returns the first provider in list order whose type matches, or null when the list is
        // empty or no provider matches.
        if(adproviderlist==null || adproviderlist.size()==0)return null;
        for(IAdTypeCenter iAdTypeCenter:AdCenter.adproviderlist){
            if(iAdTypeCenter.getadtype()==adte){
                return iAdTypeCenter;
            }
        }
        return null;
    }
    //endregion

    //region 枚举,私有对象定义
    //广告位
    public enum ADPlaceTypeEnum{
        /**
         * getadplacetype(int) matches against these codes, and any code that matches no constant
         * resolves to unknown.
         */
        unknown(0),//未知类型
        readbottom(1),//阅读页底部banner位
        readfullfeed(2),//阅读页面全屏feed位
        readhalffeed(3),//阅读页面半屏feed位
        rewardvideo(4),//激励视频
        splash(5),//开屏
        chapterend1(6),//章节结束位1
        chapterend2(7),//章节结束位2
        chapterend3(8),//章节结束位3
        readsplash(9),//阅读页开屏
        none(10),
        readcontent(11);
        private int code=0;
        ADPlaceTypeEnum(int code) {
            this.code=code;
        }
        public int getCode(){
            return this.code;
        }
        public static ADPlaceTypeEnum getadplacetype(int code) {
            for (ADPlaceTypeEnum ite : ADPlaceTypeEnum.values()) {
                if(ite.getCode()==code){
                    return ite;
                }
            }
            return unknown;
        }
        /**
         * First tries a case-insensitive match against the constant names, then accepts the short
         * aliases fullfeed and halffeed. For example, "READBOTTOM" gives readbottom, "halffeed"
         * gives readhalffeed and "banner" gives unknown.
         */
        public static ADPlaceTypeEnum getadplacetype(String sname){
            for (ADPlaceTypeEnum ite : ADPlaceTypeEnum.values()) {
                if(ite.toString().equalsIgnoreCase(sname)){
                    return ite;
                }
            }
            switch (sname) {
                default :
                    return unknown;
                case "fullfeed":
                    return ADPlaceTypeEnum.readfullfeed;
                case "halffeed":
                    return ADPlaceTypeEnum.readhalffeed;
            }
        }
    }
    //广告延迟时间模式
    public enum ADDeleyTimeModeEnum{
        /**
         * Both lookups fall back to common for an unmatched code or name.
         */
        common(0),//普通
        notcontrol(1),//不控制
        fiveseconds(2);//5秒延迟
        private int code=0;
        ADDeleyTimeModeEnum(int code) {
            this.code=code;
        }
        public int getCode(){
            return this.code;
        }
        public static ADDeleyTimeModeEnum getaddelaytimemode(int code) {
            for (ADDeleyTimeModeEnum ite : ADDeleyTimeModeEnum.values()) {
                if(ite.getCode()==code){
                    return ite;
                }
            }
            return common;
        }
        public static ADDeleyTimeModeEnum getaddelaytimemode(String sname){
            for (ADDeleyTimeModeEnum ite : ADDeleyTimeModeEnum.values()) {
                if(ite.toString().equalsIgnoreCase(sname)){
                    return ite;
                }
            }
            return common;
        }
    }
    //广告组模式
    public enum AdGroupModeTypeEnum{
        common,//普通
        onlyreadfullpageadgroup1,//仅全屏广告组1
        onlyreadfullpageadgroup2,//仅全屏广告组2
        onlyreadbottomadgroup1,//仅底部广告组1
        onlyreadbottomadgroup2//仅底部广告组2
    }
    //阅读页广告缓存类型
    public enum AdReadCacheTimeTypeEnum{
        common,//一般
        nofirst4page,//不缓存前4页
        last2pageinchapter,//章节内最后两页缓存标记
        /**
         * This is the only cache type that updatecachetypeifbelow refuses to replace with another
         * value, and updateadplacecontrol assigns it to the full and half feed placements.
         */
        last2pagebeforefullpage,//全屏前两页(包含全屏)
        nobanner,//不显示和缓存banner
        /**
         * updateadgroupmode assigns this value to the units of any group whose mode disables
         * caching.
         */
        nocache,//不缓存
        once,//一次性
        successonce,//一次性,请求成功
        last4pagebeforfullpage;//全屏前四页(包含全屏)
    }
    //广告加载方式
    public enum AdTypeEnum{
        /**
         * splash uses code 0, not the next number in sequence. Both lookups fall back to feed for
         * an unmatched code or name.
         */
        banner(1),//banner
        feed(2),//信息流
        video(3),//激励视频广告
        interstitial(4),//插页式广告
        splash(0);
        private int code=0;
        AdTypeEnum(int code) {
            this.code=code;
        }
        public int getCode(){
            return this.code;
        }
        public static AdTypeEnum getadtype(int code){
            for (AdTypeEnum ite : AdTypeEnum.values()) {
                if(ite.getCode()==code){
                    return ite;
                }
            }
            return feed;
        }
        public static AdTypeEnum getadtype(String sname){
            for (AdTypeEnum ite : AdTypeEnum.values()) {
                if(ite.toString().equalsIgnoreCase(sname)){
                    return ite;
                }
            }
            return feed;
        }
    }
    //广告策略模式
    public enum ADPolicyModeEnum{
        /**
         * An unmatched code resolves to turnadpolicy here. AdCenter.getadpolicymode itself
         * defaults to rankadpolicy only when no code is configured at all.
         */
        turnadpolicy(0),//轮训策略
        rankadpolicy(1);//优先级策略
        private int code=0;
        ADPolicyModeEnum(int code) {
            this.code=code;
        }
        public int getCode(){
            return this.code;
        }
        public static ADPolicyModeEnum getadpolicymode(int code) {
            for (ADPolicyModeEnum ite : ADPolicyModeEnum.values()) {
                if(ite.getCode()==code){
                    return ite;
                }
            }
            return turnadpolicy;
        }
    }
    //阅读页banner请求状态
    public enum ReadBannerRequestStatusEnum{
        /**
         * These values are passed unchanged to the policy's getfeedbannerad; AdCenter does not
         * inspect them itself.
         */
        unkonwn,//未知
        feedshowing,//信息流广告展示中
        feednodata,//信息流广告无数据
        ownadshowing,//自有广告展示中
        fullpage;//全屏中
    }
    //阅读页banner初始化模式
    public enum ReadBannerInitModeEnum{
        /**
         * These values are passed unchanged to the policy's initreadbottomadmap.
         */
        all,
        main;
    }
    //endregion
}
