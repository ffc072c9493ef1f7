/*
 * Holds the load and show state of one ad slot: the ad now held in ADData, backup ads in
 * BackAdList, recycled store loaders in RecycleAdList, and trace records of ads handed out in
 * ADTakeOutList. Held ads are either GroMore SDK ad objects, judged by isReady, or
 * BaseADDataLoader entries, matched by cache uuid ignoring case. needupdate decides whether a new
 * load may start by checking the cache type against the reading position, the retry delay that
 * updateaddelaytime sets, the pause and mutually exclusive unit settings in AdCenter, the group
 * mode, and whether a ready ad is already held. When an ad is shown, reportadshow takes it out of
 * the holding lists and prunes the trace records, handing lagging take-outs back to ADStore. Most
 * methods swallow exceptions and return their default result.
 */
package com.valtavel.core.booklib.ad.center;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.IADStoreDataLoader;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseADDataLoader;
import com.valtavel.core.booklib.ad.adunion.ADUnionItem;
import com.valtavel.core.booklib.utility.DateUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.MathUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ADInfo
{

    /**
     * Used by updateaddelaytime to reach the application for the test-mode check, so it must be
     * non-null there and its application context must be a CustumApplication, because that cast
     * sits outside any try.
     */
    public Context mcontext=null;
    public AdCenter.AdTypeEnum ADType= AdCenter.AdTypeEnum.banner;
    public String ADUnitid="";
    public int ADWidth=0;
    public int ADHeight=0;
    /**
     * The primary ad: either a GroMore ad (GMBannerAd, GMNativeAd, GMInterstitialFullAd,
     * GMSplashAd, GMRewardAd) or a BaseADDataLoader from ADStore; every reader checks the kind
     * with instanceof.
     */
    public Object ADData=null;
    public AdCenter.ADPlaceTypeEnum ADPlaceType= AdCenter.ADPlaceTypeEnum.unknown;

    /**
     * Extra ads of the same kinds as ADData; needupdate removes GroMore entries here that are no
     * longer ready.
     */
    public List<Object> BackAdList=new ArrayList<Object>();
    public Date ADUpdateTime=new Date();
    /**
     * Count of consecutive load failures; updateaddelaytime resets it to 0 on success and uses it
     * to pick the back-off tier.
     */
    public int ADErrorCnt=0;
    /**
     * Read together with ADLoadCnt by the once and successonce cache types in needupdate; neither
     * counter is changed in this class.
     */
    public int ADSuccessCnt=0;
    public String ADLastShowSegmentID="0";
    public int ADLoadCnt=0;
    public AdCenter.ADDeleyTimeModeEnum ADDelayTimeMode= AdCenter.ADDeleyTimeModeEnum.common;
    /**
     * Set through DateUtility.addDate with -1 so that it lies before now and the delay check in
     * needupdate does not hold back the first load.
     */
    public Date ADDelayTime=DateUtility.addDate(new Date(),-1);
    /**
     * Failure delay in seconds, kept as a string; the constructors replace the default only with a
     * configured value that parses to a positive number, so "60" gives a 60000 ms delay in
     * updateaddelaytime.
     */
    private String readadcacheseconds="60";
    /**
     * eCPM values of shown ads, appended by addshowecpm; getrecentshowecom reads only the last
     * two.
     */
    public List<Integer> showecpmlist=new ArrayList<Integer>();
    public ADStore.adpricemodeenum ADPriceType= ADStore.adpricemodeenum.unknown;
    public int ADPrice=-1;

    public AdCenter.AdReadCacheTimeTypeEnum ADCacheType= AdCenter.AdReadCacheTimeTypeEnum.nofirst4page;
    public AdCenter.AdGroupModeTypeEnum ADGroupModeType= AdCenter.AdGroupModeTypeEnum.common;

    /**
     * Copies every argument, then tries to override readadcacheseconds from the application's
     * plusData ad settings; an empty or non-positive setting keeps "60", and a parse error or a
     * failed cast is swallowed with the same result.
     */
    public ADInfo(Context context, AdCenter.ADPlaceTypeEnum adplacetypeenum, AdCenter.AdTypeEnum adtype, String adunitid, AdCenter.AdReadCacheTimeTypeEnum adcacheType, AdCenter.ADDeleyTimeModeEnum addelaytimemode, AdCenter.AdGroupModeTypeEnum adgroupmodetype, int iwidth, int iheight, Object adobject)
    {
        mcontext=context;
        this.ADType=adtype;
        this.ADUnitid=adunitid;

        this.ADWidth=iwidth;
        this.ADHeight=iheight;
        this.ADData=adobject;
        this.ADCacheType=adcacheType;
        this.ADGroupModeType=adgroupmodetype;
        this.ADDelayTimeMode=addelaytimemode;
        this.ADPlaceType=adplacetypeenum;
        ADUpdateTime=new Date();
        try
        {
            CustumApplication app = (CustumApplication) context.getApplicationContext();
            if (app != null
                    && app.plusData != null
                    && app.plusData.getAdinfo() != null
                    && StringUtility.isNotNull(app.plusData.getAdinfo().getReadadcacheseconds())&& Long.parseLong(app.plusData.getAdinfo().getReadadcacheseconds()) > 0) {
                readadcacheseconds = app.plusData.getAdinfo().getReadadcacheseconds();
            }
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Leaves the cache type as nofirst4page, the delay mode and group mode as common, and the
     * place type as unknown; the failure delay is read from the application config as in the full
     * constructor.
     */
    public ADInfo(Context context, AdCenter.AdTypeEnum adtype, String adunitid, int iwidth, int iheight, Object adobject)
    {
        mcontext=context;
        this.ADType=adtype;
        this.ADUnitid=adunitid;
        this.ADWidth=iwidth;
        this.ADHeight=iheight;
        this.ADData=adobject;
        ADUpdateTime=new Date();

        try
        {
            CustumApplication app = (CustumApplication) context.getApplicationContext();
            if (app != null
                    && app.plusData != null
                    && app.plusData.getAdinfo() != null
                    && StringUtility.isNotNull(app.plusData.getAdinfo().getReadadcacheseconds())&& Long.parseLong(app.plusData.getAdinfo().getReadadcacheseconds()) > 0) {
                readadcacheseconds = app.plusData.getAdinfo().getReadadcacheseconds();
            }
        }
        catch (Exception ex)
        {
        }
    }

    public void addshowecpm(int ecpm)
    {
        // Negative values are ignored, so -1 placeholders never reach the average; the list is
        // recreated if it was set to null.
        if(ecpm<0){
            return;
        }
        if(showecpmlist==null)
        {
            showecpmlist=new ArrayList<Integer>();
        }
        showecpmlist.add(ecpm);
    }
    /**
     * Returns -1 for no data, the single value when there is one, and otherwise the mean of the
     * last two entries passed through MathUtility.double2int with -1 as fallback; for [100, 120,
     * 135] the mean is (120 + 135) / 2 = 127.5.
     */
    public Integer getrecentshowecom()
    {
        int ret_integer=-1;
        try
        {
            if (showecpmlist == null || showecpmlist.size() == 0) {
                return -1;
            }
            if(showecpmlist.size()==1){
                ret_integer=showecpmlist.get(0);
            }else if(showecpmlist.size()>=2){
                // The two Integers are added as ints before the multiply by 1.0, so the division
                // is done in floating point.
                double tmpjidou=(showecpmlist.get(showecpmlist.size()-2)+showecpmlist.get(showecpmlist.size()-1))*1.0/2;
                ret_integer=MathUtility.double2int(tmpjidou,-1);
            }
        }
        catch (Exception ex)
        {

        }
        return ret_integer;

    }

    /**
     * Success resets the failure count and moves the delay 5 seconds into the past so the next
     * needupdate is not blocked; failure raises the count and pushes ADDelayTime forward.
     */
    public void updateaddelaytime(boolean isSuccess)
    {
        if(isSuccess==true)
        {
            ADErrorCnt=0;
            ADDelayTime=new Date(new Date().getTime()-5000);
        }
        else
        {
            ADErrorCnt=ADErrorCnt+1;

            // In ad test mode a failure still raises ADErrorCnt but leaves ADDelayTime untouched,
            // so retries are not delayed.
            CustumApplication mapplaction = (CustumApplication) mcontext.getApplicationContext();
            if(mapplaction.GetIsADTestMode(mcontext) == true)
            {
                return;
            }
            // A positive readadcacheseconds fixes the delay at that many seconds and skips the
            // mode switch, for example "60" makes the slot wait one minute after each failure.
            if(StringUtility.isNotNull(readadcacheseconds) && Long.parseLong(readadcacheseconds) > 0){
                ADDelayTime=new Date(new Date().getTime()+(Long.valueOf(readadcacheseconds)*1000));
                return;
            }

            // In common mode the delay grows with ADErrorCnt: 1 to 2 failures give 5 s, 3 to 5
            // give 30 s, 6 to 10 give 1 min, 11 to 15 give 2 min, 16 to 25 give 3 min and more
            // than 25 give 5 min; the 7th failure thus waits 60000 ms.
            switch (ADDelayTimeMode){
                case common:
                    if(ADErrorCnt<=2){
                        LogUtility.e("gromore广告加载更新延迟",ADType.toString()+"广告位"+ADUnitid+"失败次数"+ADErrorCnt+"延迟5秒");
                        ADDelayTime=new Date(new Date().getTime()+5000);
                    }else if(ADErrorCnt<=5){
                        LogUtility.e("gromore广告加载更新延迟",ADType.toString()+"广告位"+ADUnitid+"失败次数"+ADErrorCnt+"延迟30秒");
                        ADDelayTime=new Date(new Date().getTime()+30000);
                    }else if(ADErrorCnt>5 && ADErrorCnt<=10){
                        LogUtility.e("gromore广告加载更新延迟",ADType.toString()+"广告位"+ADUnitid+"失败次数"+ADErrorCnt+"延迟1分钟");
                        ADDelayTime=new Date(new Date().getTime()+60000);
                    }else if(ADErrorCnt>10 && ADErrorCnt<=15){
                        LogUtility.e("gromore广告加载更新延迟",ADType.toString()+"广告位"+ADUnitid+"失败次数"+ADErrorCnt+"延迟2分钟");
                        ADDelayTime=new Date(new Date().getTime()+120000);
                    }else if(ADErrorCnt>15 && ADErrorCnt<=25){
                        LogUtility.e("gromore广告加载更新延迟",ADType.toString()+"广告位"+ADUnitid+"失败次数"+ADErrorCnt+"延迟3分钟");
                        ADDelayTime=new Date(new Date().getTime()+180000);
                    }else if(ADErrorCnt>25){
                        LogUtility.e("gromore广告加载更新延迟",ADType.toString()+"广告位"+ADUnitid+"失败次数"+ADErrorCnt+"延迟5分钟");
                        ADDelayTime=new Date(new Date().getTime()+300000);
                    }
                    break;
                // notcontrol retries after one second whatever the failure count.
                case notcontrol:
                    ADDelayTime=new Date(new Date().getTime()+1000);
                    break;
                case fiveseconds:
                    ADDelayTime=new Date(new Date().getTime()+5000);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true when the item's best-price cache uuid matches a BaseADDataLoader held in
     * ADData, BackAdList or RecycleAdList; a null item or an empty uuid gives false, and GroMore
     * ads never match because they carry no cache uuid here.
     */
    public boolean canshowadunion(ADUnionItem item)
    {
        if(item==null)
        {
            return false;
        }
        if(StringUtility.isNullOrEmpty(item.bestpriceadcacheuuid))
        {
            return false;
        }
        if(ADData!=null && ADData instanceof BaseADDataLoader && ((BaseADDataLoader)ADData).getcacheuuid().equalsIgnoreCase(item.bestpriceadcacheuuid))
        {
            return true;
        }
        if (BackAdList != null && BackAdList.size() > 0) {
            for(Object object:BackAdList){
                if(object instanceof BaseADDataLoader && ((BaseADDataLoader)object).getcacheuuid().equalsIgnoreCase(item.bestpriceadcacheuuid))
                {
                    return true;
                }
            }
        }
        if (RecycleAdList != null && RecycleAdList.size() > 0) {
            for(IADStoreDataLoader object:RecycleAdList){
                if(object instanceof BaseADDataLoader && ((BaseADDataLoader)object).getcacheuuid().equalsIgnoreCase(item.bestpriceadcacheuuid))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when anything at all is held in ADData or BackAdList, without checking the kind or
     * readiness; RecycleAdList is not considered.
     */
    public boolean hasadunionad(){
        if(ADData!=null){
            return true;
        }
        if (BackAdList != null && BackAdList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Prunes RecycleAdList before answering, so calling it changes the list; an entry cached 1900
     * seconds ago is removed, one cached 1700 seconds ago stays, and only BaseADDataLoader entries
     * are aged this way.
     */
    public boolean hasrecyclead(){
        try
        {
            if(RecycleAdList!=null && RecycleAdList.size()>0){
                try
                {

                    Iterator<IADStoreDataLoader> it = RecycleAdList.iterator();
                    while ( it.hasNext() )
                    {
                        IADStoreDataLoader listitem=it.next();
                        if(listitem instanceof BaseADDataLoader)
                        {
                            // drop recycled ads cached for 30 minutes or more
                            if(Math.abs((new Date().getTime() - ((BaseADDataLoader) listitem).getadcachetime())) * 1.0 / 1000 >= 1800)
                            {
                                // The iterator's remove keeps the loop valid while deleting;
                                // removing through the list would throw
                                // ConcurrentModificationException.
                                it.remove();
                            }
                        }
                    }
                }catch (Exception ex)
                {
                }
                if(RecycleAdList!=null && RecycleAdList.size()>0){
                    return true;
                }
            }
        }
        catch (Exception ex)
        {

        }
        return false;
    }
    /**
     * 判断当前加载的各类型gromore广告是否可读.
     */
    public boolean hasgromoread(){
        // Only GroMore ads count here; a BaseADDataLoader in ADData or BackAdList is ignored, and
        // the first ready ad found returns true.
        if(ADData!=null){
            if(ADData instanceof GMBannerAd){
                if(((GMBannerAd)ADData).isReady()){
                    return true;
                }
            }else if(ADData instanceof GMNativeAd){
                if(((GMNativeAd)ADData).isReady()){
                    return true;
                }
            }else if(ADData instanceof GMInterstitialFullAd){
                if(((GMInterstitialFullAd)ADData).isReady()){
                    return true;
                }
            }else if(ADData instanceof GMSplashAd){
                if(((GMSplashAd)ADData).isReady()){
                    return true;
                }
            }else if(ADData instanceof GMRewardAd){
                if(((GMRewardAd)ADData).isReady()){
                    return true;
                }
            }
        }

        // Unlike needupdate, this scan leaves ads that are not ready in BackAdList.
        if (BackAdList != null && BackAdList.size() > 0) {
            for(int i=0;i<BackAdList.size();i++){
                if(BackAdList.get(i) instanceof GMBannerAd){
                    if(((GMBannerAd)BackAdList.get(i)).isReady()){
                        return true;
                    }
                }else if(BackAdList.get(i) instanceof GMNativeAd){
                    if(((GMNativeAd)BackAdList.get(i)).isReady()){
                        return true;
                    }
                }else if(BackAdList.get(i) instanceof GMInterstitialFullAd){
                    if(((GMInterstitialFullAd)BackAdList.get(i)).isReady()){
                        return true;
                    }
                }else if(BackAdList.get(i) instanceof GMSplashAd){
                    if(((GMSplashAd)BackAdList.get(i)).isReady()){
                        return true;
                    }
                }else if(BackAdList.get(i) instanceof GMRewardAd){
                    if(((GMRewardAd)BackAdList.get(i)).isReady()){
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * Trace records of ads handed out; reportgromoreadtakeout adds them, and they leave on show,
     * on removewithoutrecyclelist, when recycled to ADStore, or when pruned for age or use.
     */
    public List<ADTraceInfo> ADTakeOutList=new ArrayList<ADTraceInfo>();

    public Object ADPlusInfo=null;//描述额外附加的属性

    /**
     * Loaders held for reuse; hasrecyclead ages them out after 30 minutes and
     * removewithouttakeoutlist removes them by cache uuid.
     */
    public List<IADStoreDataLoader> RecycleAdList=new ArrayList<IADStoreDataLoader>();

    public JSONObject ADPlusSeting=null;

    public int ADPlacePriceControl=0;

    /**
     * Recycles to ADStore, with reason nouse, those records of the same GroMore place whose
     * take-out order trails the failed order by more than two; with a failed order of 6, records
     * with orders 1 to 3 are recycled and 4 and 5 stay.
     */
    public void reportgromoretakeoutfail(Context context, String gromoreadplaceid, ADStore.adstoreprovidertypeenum adstoreprovidertypeenum, String currentcacheuuid, int gromoretakeoutorder){
        try
        {
            if(StringUtility.isNullOrEmpty(gromoreadplaceid)==true)
            {
                return;
            }
            // Orders of zero or below disable the comparison, since the lag rule needs a positive
            // reference order.
            if(gromoretakeoutorder<=0)
            {
                return;
            }
            if(ADTakeOutList!=null && ADTakeOutList.size()>0){
                Iterator<ADTraceInfo> it = ADTakeOutList.iterator();
                while ( it.hasNext() )
                {
                    ADTraceInfo listitem=it.next();
                    if(StringUtility.isNullOrEmpty(listitem.gromoreadplaceid) == false && listitem.gromoreadplaceid.equalsIgnoreCase(gromoreadplaceid))
                    {
                        // Only records taken out strictly before now are candidates.
                        if(listitem.takeouttime.getTime()<new Date().getTime())
                        {
                            if (listitem.gromoretakeoutorder > 0 && listitem.gromoretakeoutorder < gromoretakeoutorder - 2)
                            {
                                // The record is dropped after being recycled, so a loader is
                                // handed back to ADStore only once.
                                ADStore.getInstance().recycleaddata(context, listitem.cacheprovider, listitem.adunitid, listitem.loader, ADStore.adrecyclereasonenum.nouse, gromoreadplaceid);
                                it.remove();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex){

        }
    }

    /**
     * Removes the first holder of the uuid, looking in ADData, then BackAdList, then
     * RecycleAdList, and stops at the first hit; ADTakeOutList is left alone so reportadshow can
     * still find the trace record.
     */
    public void removewithouttakeoutlist(Context context, String cacheuuid){
        try
        {
            if(StringUtility.isNullOrEmpty(cacheuuid)==true)
            {
                return;
            }
            // A match in ADData returns at once, so an entry with the same uuid in the other lists
            // stays.
            if(ADData!=null && ADData instanceof BaseADDataLoader && ((BaseADDataLoader)ADData).getcacheuuid().equalsIgnoreCase(cacheuuid)){
               ADData=null;
                LogUtility.e("adstoreloader","汇报展示时从addata移除adstore广告_"+cacheuuid);
               return;
            }
            if (BackAdList != null && BackAdList.size() > 0)
            {
                // The lock is taken on the list object itself, so it only orders this loop against
                // other code that synchronizes on the same list.
                synchronized (BackAdList)
                {
                    Iterator<Object> it_1 = BackAdList.iterator();
                    while (it_1.hasNext())
                    {
                        Object abs_it_1 = it_1.next();
                        if (abs_it_1 != null)
                        {
                            if (abs_it_1 instanceof BaseADDataLoader)
                            {
                                BaseADDataLoader put_1 = (BaseADDataLoader) abs_it_1;
                                if (put_1.getcacheuuid().equalsIgnoreCase(cacheuuid))
                                {
                                    LogUtility.e("adstoreloader", "汇报展示时从backadlist移除adstore广告_" + cacheuuid);
                                    it_1.remove();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            if (RecycleAdList != null && RecycleAdList.size() > 0){
                synchronized (RecycleAdList) {
                    Iterator<IADStoreDataLoader> it_1=RecycleAdList.iterator();
                    while (it_1.hasNext()){
                        IADStoreDataLoader abs_it_1=it_1.next();
                        if(abs_it_1.getcacheuuid().equalsIgnoreCase(cacheuuid)){
                            it_1.remove();
                            LogUtility.e("adstoreloader", "汇报展示时从recycleadlist移除adstore广告_" + cacheuuid);
                            return;
                        }
                    }
                }
            }

        }catch (Exception ex)
        {

        }
    }

    /**
     * Unlike removewithouttakeoutlist it removes every match, with no early return, from ADData,
     * BackAdList and ADTakeOutList, and never touches RecycleAdList.
     */
    public void removewithoutrecyclelist(Context context, String cacheuuid){
        try
        {
            if(StringUtility.isNullOrEmpty(cacheuuid)==true)
            {
                return;
            }
            if(ADData!=null && ADData instanceof BaseADDataLoader && ((BaseADDataLoader)ADData).getcacheuuid().equalsIgnoreCase(cacheuuid)){
                ADData=null;
            }
            if (BackAdList != null && BackAdList.size() > 0) {
                synchronized (BackAdList) {
                    Iterator<Object> it_1=BackAdList.iterator();
                    while (it_1.hasNext()){
                        Object abs_it_1=it_1.next();
                        if(abs_it_1!=null){
                            if(abs_it_1 instanceof BaseADDataLoader){
                                BaseADDataLoader tmpit_1=(BaseADDataLoader)abs_it_1;
                                if(tmpit_1.getcacheuuid().equalsIgnoreCase(cacheuuid)){
                                    it_1.remove();
                                }
                            }
                        }
                    }
                }
            }
            if (ADTakeOutList != null && ADTakeOutList.size() > 0){
                synchronized (ADTakeOutList) {
                    Iterator<ADTraceInfo> it_1=ADTakeOutList.iterator();
                    while (it_1.hasNext()){
                        ADTraceInfo abs_it_1=it_1.next();
                        if(abs_it_1.cacheuuid.equalsIgnoreCase(cacheuuid)){
                            it_1.remove();
                        }
                    }
                }
            }

        }catch (Exception ex)
        {

        }
    }

    /**
     * Records without an ad unit id or cache uuid are ignored; a valid record is appended, and
     * when it has a GroMore place id and a positive order, earlier records of that place that
     * trail by more than two orders are recycled.
     */
    public void reportgromoreadtakeout(Context context, ADTraceInfo traceinfo){
        try
        {
            if(traceinfo==null || StringUtility.isNullOrEmpty(traceinfo.adunitid) || StringUtility.isNullOrEmpty(traceinfo.cacheuuid))
            {
                return;
            }
            if(ADTakeOutList==null)
            {
                ADTakeOutList=new ArrayList<ADTraceInfo>();
            }
            // The new record is added before the scan, but it never matches because its take-out
            // time is not earlier than its own.
            ADTakeOutList.add(traceinfo);
            if(StringUtility.isNullOrEmpty(traceinfo.gromoreadplaceid)==false && traceinfo.gromoretakeoutorder>0)
            {
                if(ADTakeOutList!=null && ADTakeOutList.size()>0){
                    // recycle earlier take-outs of the same gromore place that fell behind
                    Iterator<ADTraceInfo> it = ADTakeOutList.iterator();
                    while ( it.hasNext() )
                    {
                        ADTraceInfo listitem=it.next();
                        // For records of orders 3, 4 and 5 followed by a new order 6, only order 3
                        // satisfies 3 < 6 - 2 and is recycled; 4 and 5 stay.
                        if(StringUtility.isNullOrEmpty(listitem.gromoreadplaceid) == false && listitem.gromoreadplaceid.equalsIgnoreCase(traceinfo.gromoreadplaceid)
                                && listitem.takeouttime.getTime()<traceinfo.takeouttime.getTime()
                                && listitem.gromoretakeoutorder > 0 && listitem.gromoretakeoutorder < traceinfo.gromoretakeoutorder - 2)
                        {
                            ADStore.getInstance().recycleaddata(context, listitem.cacheprovider, listitem.adunitid, listitem.loader, ADStore.adrecyclereasonenum.nouse, listitem.gromoreadplaceid);
                            it.remove();
                        }
                    }
                }
            }
        }
        catch (Exception ex){

        }
    }

    /**
     * Runs in three passes: it clears the uuid from the holding lists through
     * removewithouttakeoutlist, pulls the matching trace records out, and, only if one was found,
     * prunes the remaining records and recycles lagging ones of the same GroMore place.
     */
    public void reportadshow(Context context, String cacheuuid){
        try
        {
            if(StringUtility.isNullOrEmpty(cacheuuid)==true)
            {
                return;
            }
            removewithouttakeoutlist(context, cacheuuid);
            ADTraceInfo showinfo=null;
            if(ADTakeOutList!=null && ADTakeOutList.size()>0){
                synchronized (ADTakeOutList) {
                    Iterator<ADTraceInfo> it = ADTakeOutList.iterator();
                    while ( it.hasNext() )
                    {
                        ADTraceInfo listitem=it.next();
                        // Every record with the uuid is removed; showinfo keeps the last one
                        // found, which supplies the time and order for the recycle pass.
                        if(listitem.cacheuuid.equalsIgnoreCase(cacheuuid)){
                            it.remove();
                            showinfo=listitem;
                        }
                    }
                }
                if(showinfo!=null)
                {
                    // clean up shown, already used and expired take-outs
                    Iterator<ADTraceInfo> it = ADTakeOutList.iterator();
                    while ( it.hasNext() )
                    {
                        ADTraceInfo listitem=it.next();
                        // Records with the shown uuid were taken out in the pass above; ones that
                        // ADStore reports as already used are also dropped here.
                        if(listitem.cacheuuid.equalsIgnoreCase(cacheuuid)){
                            it.remove();
                            continue;
                        }
                        if(ADStore.getInstance().hascacheuuidused(context, listitem.cacheuuid)){
                            it.remove();
                            continue;
                        }
                        // Math.abs makes the 1800-second limit apply to times on either side of
                        // now, so a record taken out 31 minutes ago is dropped.
                        if(Math.abs(new Date().getTime() - listitem.takeouttime.getTime()) * 1.0 / 1000 >= 1800){
                            it.remove();
                        }
                    }
                    // The recycle pass follows the same lag rule as reportgromoreadtakeout but
                    // measures against the shown record, so a show also frees older take-outs of
                    // that place.
                    if(StringUtility.isNullOrEmpty(showinfo.gromoreadplaceid)==false && showinfo.gromoretakeoutorder>0)
                    {
                        if(ADTakeOutList!=null && ADTakeOutList.size()>0){
                            Iterator<ADTraceInfo> it_recycle = ADTakeOutList.iterator();
                            while ( it_recycle.hasNext() )
                            {
                                ADTraceInfo listitem=it_recycle.next();
                                if(StringUtility.isNullOrEmpty(listitem.gromoreadplaceid) == false && listitem.gromoreadplaceid.equalsIgnoreCase(showinfo.gromoreadplaceid)
                                        && listitem.takeouttime.getTime()<showinfo.takeouttime.getTime()
                                        && listitem.gromoretakeoutorder > 0 && listitem.gromoretakeoutorder < showinfo.gromoretakeoutorder - 2)
                                {
                                    ADStore.getInstance().recycleaddata(context, listitem.cacheprovider, listitem.adunitid, listitem.loader, ADStore.adrecyclereasonenum.nouse, listitem.gromoreadplaceid);
                                    it_recycle.remove();
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex){

        }
    }
    /**
     * 是否需要加载广告，，根据当前ADInfo属性判断和配置项isdropadinfo.
     */
    public boolean needupdate(CustumApplication mapplaction, int position, int chapterpagecnt, int fullpagenum)
    {
        // Returns true only when every gate below passes; any gate that fails returns false at
        // once.
        boolean bret=true;

        try{
            // Exceptions in the cache type gate are swallowed and checking goes on with the later
            // gates.
            switch (ADCacheType){
                case nocache:
                    return false;
                case nofirst4page:
                    // For nofirst4page, positions 0 to 3 never load and position 4 onward goes on
                    // to the other gates.
                    if(position>=4){
                        break;
                    }else{
                        return false;
                    }
                case last2pagebeforefullpage:
                        // With chapterpagecnt 15, position 10 and fullpagenum 2, five pages remain
                        // and 2 < 4, so no load; with fullpagenum 4 the gate passes; an unknown
                        // page count of zero or less always blocks.
                        if(position<4 || chapterpagecnt<=0 || (chapterpagecnt-position >2 && fullpagenum<4)){
                            return false;
                        }else{
                            break;
                        }
                case last4pagebeforfullpage:
                    // Same shape as the previous case with looser limits: a position below 3, an
                    // unknown page count, or more than four pages left while fullpagenum is below
                    // 2 blocks the load.
                    if(position<3 || chapterpagecnt<=0 || (chapterpagecnt-position >4 && fullpagenum<2)){
                        return false;
                    }else{
                        break;
                    }

                case last2pageinchapter:
                    // Passes only near the end of a chapter: with 20 pages, position 18 loads and
                    // position 17 does not; a zero page count blocks.
                    if(chapterpagecnt!=0 && chapterpagecnt-position<=2){

                    }else{
                        return false;
                    }
                    break;
                case once:
                    // once stops after the first load attempt or the first success, whichever is
                    // recorded.
                    if(ADLoadCnt>=1){
                        return false;
                    }
                    if(ADSuccessCnt>=1){
                        return false;
                    }
                    break;
                case successonce:
                    if(ADSuccessCnt>=1){
                        return false;
                    }
                    break;
                default:
                    break;
            }

        }catch (Exception ex){

        }
        // Honours the back-off set by updateaddelaytime; a time still in the future means no load
        // yet.
        if((new Date()).getTime()<ADDelayTime.getTime())
        {
            return false;
        }

        if(AdCenter.getInstance().isdropadinfo(ADUnitid))
        {
            //广告位已被暂停
            return false;
        }
        //互斥广告位配置
        try{
            // AdDepend maps this unit id to other unit ids; if any of those slots in AdCenter.map
            // holds a ready GroMore ad, this slot must not load, while BaseADDataLoader entries
            // there do not count.
            if(AdCenter.getInstance().AdDepend!=null && AdCenter.getInstance().AdDepend.size()>0){
                if(AdCenter.getInstance().AdDepend.containsKey(ADUnitid)){
                    List<String> tmp_list=AdCenter.getInstance().AdDepend.get(ADUnitid);
                    if(tmp_list!=null && tmp_list.size()>0){
                        ADInfo adInfo=null;
                        for(String adstring:tmp_list){
                            adInfo=AdCenter.getInstance().map.get(adstring);
                            if(adInfo!=null && adInfo.hasgromoread()){
                                //互斥广告位不为空则不可加载
                                return false;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){

        }
        //判断是否应根据adgroupid进行加载
        switch (ADGroupModeType)
        {
            // Group modes ending in 1 need the application's group value to be non-zero, those
            // ending in 2 need at least 2; mapplaction is dereferenced only for these four modes.
            case common:
                break;
            case onlyreadbottomadgroup1:
                if(mapplaction.getReadbanneradgroup()==0)
                {
                    return false;
                }
                break;
            case onlyreadbottomadgroup2:
                if(mapplaction.getReadbanneradgroup()<2)
                {
                    return false;
                }
                break;
            case onlyreadfullpageadgroup1:
                if(mapplaction.getReadfullpageadgroup()==0)
                {
                    return false;
                }
                break;
            case onlyreadfullpageadgroup2:
                if(mapplaction.getReadfullpageadgroup()<2)
                {
                    return false;
                }
                break;
        }

        // Counts ads already held: a GroMore ad counts only when isReady, a BaseADDataLoader
        // always counts.
        int adcnt=0;
        if(ADData!=null)
        {
            if(ADData instanceof GMBannerAd)
            {
                adcnt=adcnt+(((GMBannerAd)ADData).isReady() == true ? 1 : 0);
            }
            else if(ADData instanceof GMNativeAd)
            {
                adcnt=adcnt+(((GMNativeAd)ADData).isReady() == true ? 1 : 0);
            }
            else if(ADData instanceof GMInterstitialFullAd)
            {
                adcnt=adcnt+(((GMInterstitialFullAd)ADData).isReady()==true?1:0);
            }
            else if(ADData instanceof GMSplashAd)
            {
                adcnt=adcnt+(((GMSplashAd)ADData).isReady()==true?1:0);
            }
            else if(ADData instanceof GMRewardAd)
            {
                adcnt=adcnt+(((GMRewardAd)ADData).isReady()==true?1:0);
            }
            else if(ADData instanceof BaseADDataLoader){
                adcnt=adcnt+1;
            }
        }

        if(BackAdList!=null && BackAdList.size()>0)
        {
            // Walks backwards so that remove(i) shifts only entries already visited, and drops
            // GroMore backups that are no longer ready.
            for(int i=BackAdList.size()-1;i>=0;i--)
            {
                Object adobject=BackAdList.get(i);
                if(adobject instanceof GMBannerAd)
                {
                    if(((GMBannerAd)adobject).isReady())
                    {
                        adcnt=adcnt+1;
                    }else
                    {
                        BackAdList.remove(i);
                    }
                }
                else if(adobject instanceof GMNativeAd)
                {
                    if(((GMNativeAd)adobject).isReady())
                    {
                        adcnt=adcnt+1;
                    }
                    else
                    {
                        BackAdList.remove(i);
                    }
                }
                else if(adobject instanceof GMInterstitialFullAd)
                {
                    if(((GMInterstitialFullAd)adobject).isReady())
                    {
                        adcnt=adcnt+1;
                    }
                    else
                    {
                        BackAdList.remove(i);
                    }
                }
                else if(adobject instanceof GMSplashAd)
                {
                    if(((GMSplashAd)adobject).isReady())
                    {
                        adcnt=adcnt+1;
                    }
                    else
                    {
                        BackAdList.remove(i);
                    }
                }
                else if(adobject instanceof GMRewardAd)
                {
                    if(((GMRewardAd)adobject).isReady())
                    {
                        adcnt=adcnt+1;
                    }
                    else
                    {
                        BackAdList.remove(i);
                    }
                }
                else if(adobject instanceof BaseADDataLoader){
                    adcnt=adcnt+1;
                }
            }
        }
        // Any held ready ad blocks a new load, so a slot loads only when it has nothing usable.
        if(adcnt>=1)
        {
            return false;
        }
        return bret;
    }
}
