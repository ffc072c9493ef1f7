/*
 * Keeps a process-wide cache of loaded ad data loaders in storemap, keyed by provider and ad unit
 * id, where each unit is an ADInfo with a primary ADData slot, a BackAdList and a RecycleAdList.
 * registeradunit creates ADInfo entries from config, and updateadunitdata builds the provider's
 * data loader class on a thread pool. putaddata stores returned loaders, and the getadstoreloader
 * overloads hand them out and remove them. Show reports fill hasshowaduuidlist and clear
 * adtraceinfomap; ads taken out but left unshown in a gromore batch go through recycleaddata into
 * RecycleAdList, indexed per place by recyclemap and trimmed by price in removemorerecycle.
 * storemap itself is the lock object for entry lookups, list changes and recyclecacheuuidlist.
 */
package com.valtavel.core.booklib.ad.adstore;

import android.content.Context;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Size;

import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseADDataLoader;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.ADTraceInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.center.DisplayADStoreDataInfo;
import com.valtavel.core.booklib.bean.ad.AdunitInfo;
import com.valtavel.core.booklib.bean.ad.AdunitItem;
import com.valtavel.core.booklib.bean.ad.RecycleADAnalysis;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.DeviceUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ADStore
{
    /**
     * Created lazily in getInstance; volatile so that the unlocked first null check there sees a
     * fully constructed instance.
     */
    private static volatile ADStore instance = null;

    /**
     * Maps provider to (ad unit id to ADInfo). getInstance puts an empty inner map for every
     * adstoreprovidertypeenum value, so containsKey on a provider is true from the start and
     * lookups fail only at the unit level.
     */
    private Map<adstoreprovidertypeenum, Map<String, ADInfo>> storemap = new HashMap<>();

    /**
     * Filled by registeradstoreprovidersdkinitsucccess; initloadersdk skips any provider listed
     * here.
     */
    private List<adstoreprovidertypeenum> sdkinitsuccesslist = new ArrayList<>();//成功初始化列表

    /**
     * initloadersdk adds a provider just before it calls that provider's initsdk, and no method in
     * this class removes it, so later initloadersdk calls do not start that provider again.
     */
    private List<adstoreprovidertypeenum> sdkinitprocesslist = new ArrayList<>();//正在初始化列表

    /**
     * Holds keys built by getdropkey, such as "gdt_123". isdropadinfo matches against them, and a
     * listed unit is neither loaded nor given a loader class. updatedroplist replaces the whole
     * list.
     */
    private List<String> droplist=new ArrayList<>();

    /**
     * Cache uuids that reportadshow has recorded as shown. recycleaddata never puts a uuid found
     * here into a recycle bin, and getadstoreloader returns null instead of handing such an ad
     * back out of one.
     */
    private List<String> hasshowaduuidlist = new ArrayList<>();

    /**
     * Maps each place to the positive show eCPMs passed to updateadplaceshowecpm, in arrival
     * order; only the last two entries are ever read.
     */
    private Map<AdCenter.ADPlaceTypeEnum, List<Integer>> placeecpmmap = new HashMap<>();

    /**
     * Index of where recycled ads live: place to provider to the unit ids whose ADInfo has had an
     * ad put into its RecycleAdList. The ads themselves stay in the ADInfo. getInstance pre-fills
     * an empty inner map for every place, and recycleaddata adds each unit id once.
     */
    public Map<AdCenter.ADPlaceTypeEnum,Map<adstoreprovidertypeenum,List<String>>> recyclemap=new HashMap<>();

    /**
     * Records a show eCPM for a place and, for the reading places, may move price-controlled units
     * out of nocache. With at least two samples it averages the last two and tells AdCenter. Then
     * every unit of this place with ADCacheType nocache and an ADPlacePriceControl of at least
     * that average gets the place's cache type. Example: samples 30 then 50 average 40.0, so a
     * readfullfeed unit with control 45 becomes last4pagebeforfullpage and one with control 35
     * stays nocache. Exceptions are swallowed.
     */
    public void updateadplaceshowecpm(Context context,AdCenter.ADPlaceTypeEnum placeType,int ecpm)
    {
        try {
            // Zero or negative values are not recorded, but the cache update below still runs on
            // the samples already stored.
            if (ecpm>0) {
                if (placeecpmmap.containsKey(placeType)) {
                    placeecpmmap.get(placeType).add(ecpm);
                } else {
                    List<Integer> ecpmlist = new ArrayList<>();
                    ecpmlist.add(ecpm);
                    placeecpmmap.put(placeType, ecpmlist);
                }
            }
            //更新一下缓存策略
            if (storemap == null || storemap.size() == 0) {
                return;
            }

            // Only readfullfeed and readhalffeed (last4pagebeforfullpage) and readbottom (common)
            // get a target type; every other place keeps nocache and returns at the next check.
            AdCenter.AdReadCacheTimeTypeEnum resultcachetype = AdCenter.AdReadCacheTimeTypeEnum.nocache;
            switch (placeType) {
                case readfullfeed: {
                    resultcachetype = AdCenter.AdReadCacheTimeTypeEnum.last4pagebeforfullpage;
                }
                break;
                case readhalffeed: {
                    resultcachetype = AdCenter.AdReadCacheTimeTypeEnum.last4pagebeforfullpage;
                }
                break;
                case readbottom: {
                    resultcachetype = AdCenter.AdReadCacheTimeTypeEnum.common;
                }
                break;
            }

            if (resultcachetype == AdCenter.AdReadCacheTimeTypeEnum.nocache) {
                return;
            }

            double resultecpm = -1;

            if (placeecpmmap.containsKey(placeType)) {
                List<Integer> ecpmlist = placeecpmmap.get(placeType);
                // Fewer than two samples leaves resultecpm at -1, so the method returns before
                // touching AdCenter. The *1.0 keeps the half, so 31 and 50 average to 40.5, not
                // 40.
                if (ecpmlist.size() >=2) {
                    resultecpm = (ecpmlist.get(ecpmlist.size() - 1) + ecpmlist.get(ecpmlist.size() - 2)) * 1.0 / 2;
                }
            }

            if (resultecpm<=0) {
                return;
            }

            // AdCenter gets the new average even when no unit below qualifies.
            AdCenter.getInstance().updateadplacecontrol(context,placeType,resultecpm);

            // Candidates found in an unlocked first scan, keyed by provider with the unit id as
            // the value.
            Map<adstoreprovidertypeenum, String> reloaddatalist = new HashMap<>();


            for (Map.Entry<adstoreprovidertypeenum, Map<String, ADInfo>> entry : storemap.entrySet()) {
                // Providers without a registered ADStoreLoaderProvider are skipped, so their units
                // keep their current cache type.
                if (adstoreprovidermap.get(entry.getKey()) == null) {
                        continue;
                }
                Map<String, ADInfo> adinfolist = storemap.get(entry.getKey());
                if (adinfolist == null || adinfolist.size() == 0) {
                    continue;
                }

                for (Map.Entry<String, ADInfo> adinfo : adinfolist.entrySet()) {
                    ADInfo adinfoData = adinfo.getValue();
                    if(adinfoData.ADPlaceType!=placeType){
                        continue;
                    }
                    // Units registered with a positive place price control start as nocache (see
                    // registeradunit). The comparison is inclusive, so an average equal to the
                    // control also switches the unit.
                    if (adinfoData.ADCacheType==AdCenter.AdReadCacheTimeTypeEnum.nocache&& adinfoData.ADPlacePriceControl>0) {
                        if ( resultecpm <= adinfoData.ADPlacePriceControl) {
                            reloaddatalist.put(entry.getKey(), adinfo.getKey());
                        }
                    }
                }
            }


            if (reloaddatalist.size()>0) {

                // The second pass holds the storemap lock and re-reads and re-tests each
                // candidate, because its ADInfo may have changed between the unlocked scan and
                // now. A failure on one candidate is caught so that the others are still updated.
                synchronized (storemap) {
                    for (Map.Entry<adstoreprovidertypeenum, String> rankadunit : reloaddatalist.entrySet()) {

                        try {
                            ADInfo adinfo = storemap.get(rankadunit.getKey()).get(rankadunit.getValue());
                            if (adinfo!=null) {
                                if (adinfo.ADPlaceType==placeType&&adinfo.ADCacheType==AdCenter.AdReadCacheTimeTypeEnum.nocache&&adinfo.ADPlacePriceControl>0) {
                                    if (resultecpm <= adinfo.ADPlacePriceControl) {
                                        adinfo.ADCacheType= resultcachetype;
                                        // The ADInfo is the same object already in the map; the
                                        // put keeps it stored under its unit id.
                                        storemap.get(rankadunit.getKey()).put(rankadunit.getValue(),adinfo);
                                    }
                                }
                            }

                        }
                        catch (Exception ex){

                        }
                    }
                }

            }
        }
        catch (Exception ex){

        }
    }


    //更新recyclead黑名单列表
    public void updatedroplist(List<String> droplist){
        // A null or empty argument installs a new empty list, after which isdropadinfo drops
        // nothing; otherwise the caller's list object itself is kept and used.
        if (droplist == null || droplist.size() == 0) {
            this.droplist = new ArrayList<>();
        }
        else {
            this.droplist = droplist;
        }
    }

    //超出上限时按价格排名清理回收站，返回剩余数量；未超出时返回回收总数
    public int removemorerecycle(Context context, AdCenter.ADPlaceTypeEnum placeType,int adplacerecyclecount) {
        // Returns -1 when recyclemap has no entry for the place or an exception occurs. A first
        // pass collects the price of every BaseADDataLoader in the place's recycle lists and
        // counts all recycled loaders; rankprice is the price ranked adplacerecyclecount from the
        // top. Only when the total exceeds the limit does a locked second pass remove ads priced
        // below rankprice, plus ones whose getadunitid() is in hasshowaduuidlist, and return what
        // is left. Example: prices 10, 40, 20 and 30 with limit 2 give rankprice 30, so the 20 and
        // 10 ads are removed and 2 is returned. The limit must be at least 1; recycleaddata passes
        // only a positive maximum.
        int resultcnt = -1;
        try {
            if (!recyclemap.containsKey(placeType)) {
                return resultcnt;
            }

            Map<adstoreprovidertypeenum, List<String>> adlist = recyclemap.get(placeType);
            int rankprice = -1;

            int allrecyclecnt = 0;

            List<Integer> pricelst = new ArrayList<>();

            if (adlist != null && adlist.size() > 0) {

                for (Map.Entry<adstoreprovidertypeenum, List<String>> adinfo : adlist.entrySet()) {

                    adstoreprovidertypeenum adstoreprovidertype = adinfo.getKey();

                    for (String adunitid : adinfo.getValue()) {

                        // getadinfo takes the storemap lock for each lookup, so this first pass
                        // reads each ADInfo under its own short lock rather than under one lock
                        // for the whole scan.
                        ADInfo adinfodata = getadinfo(context, adstoreprovidertype, adunitid);

                        if (adinfodata == null || !adinfodata.hasrecyclead() || adinfodata.RecycleAdList == null || adinfodata.RecycleAdList.size() <= 0) {
                            continue;
                        }

                        // Loaders that are not BaseADDataLoader count toward allrecyclecnt but add
                        // no price, and the pruning pass below neither removes nor counts them.
                        for (IADStoreDataLoader ad : adinfodata.RecycleAdList) {
                            if (ad instanceof BaseADDataLoader) {
                                pricelst.add(((BaseADDataLoader) ad).getadprice());
                            }
                            allrecyclecnt++;
                        }
                    }
                }

                if (pricelst.size() > 0) {
                    Collections.sort(pricelst);

                    // When there are fewer priced ads than the limit, rankprice stays -1 and is
                    // raised to 0 below, so the price test then removes only ads priced under 0.
                    if (pricelst.size() >= adplacerecyclecount) {
                        Collections.reverse(pricelst);
                        rankprice = pricelst.get(adplacerecyclecount - 1);
                    }
                }
            }


            if (allrecyclecnt > adplacerecyclecount) {


                if (rankprice < 0) {
                    rankprice = 0;
                }

                int remaincnt = 0;

                // getadinfo locks storemap again inside this block; Java monitors are reentrant,
                // so the nested lock does not block.
                synchronized (storemap) {
                    try {
                        adlist = recyclemap.get(placeType);
                        if (adlist != null && adlist.size() > 0) {

                            for (Map.Entry<adstoreprovidertypeenum, List<String>> adinfo : adlist.entrySet()) {

                                adstoreprovidertypeenum adstoreprovidertype = adinfo.getKey();

                                for (String adunitid : adinfo.getValue()) {

                                    ADInfo adinfodata = getadinfo(context, adstoreprovidertype, adunitid);

                                    if (adinfodata == null || !adinfodata.hasrecyclead() || adinfodata.RecycleAdList == null || adinfodata.RecycleAdList.size() <= 0) {

                                    } else {

                                        // Removal goes through the Iterator so the list can shrink
                                        // while it is walked; removing through the list itself
                                        // would make the next call to next() throw
                                        // ConcurrentModificationException.
                                        Iterator<IADStoreDataLoader> iterator = adinfodata.RecycleAdList.iterator();

                                        while (iterator.hasNext()) {
                                            IADStoreDataLoader ad = iterator.next();
                                            if (ad instanceof BaseADDataLoader) {
                                                if (((BaseADDataLoader) ad).getadprice() < rankprice) {
                                                    iterator.remove();

                                                } else if (hasshowaduuidlist != null && hasshowaduuidlist.contains(((BaseADDataLoader) ad).getadunitid())) {
                                                    iterator.remove();
                                                } else {
                                                    remaincnt++;
                                                }
                                            }
                                        }
                                    }

                                    try {
                                        // Puts the same ADInfo back; the catch covers a provider
                                        // whose inner map is missing.
                                        storemap.get(adstoreprovidertype).put(adunitid, adinfodata);
                                    } catch (Exception ex) {

                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
                // recycleaddata stores this count as the place's new running total when it is
                // positive.
                return remaincnt;
            }
            // Under the limit nothing is removed, and the full count of recycled loaders is
            // returned.
            resultcnt = allrecyclecnt;
        }
        catch (Exception ex){
            LogUtility.e("adstore","处理回收站超过数量限制出错"+ex.getMessage());
        }
        return resultcnt;
    }

    /**
     * Summarises one place's recycle bin without changing it. Every recycled loader counts toward
     * recycleadcount, but only BaseADDataLoader prices above 0 feed minadprice, maxadprice and
     * topadprice, the last being the price ranked adplacerecyclecount from the top. Example:
     * prices 5, 0 and 12 with rank 2 give count 3, min 5, max 12 and top 5. Price fields stay -1
     * when no price is positive, and topadprice also stays -1 when there are fewer prices than the
     * rank. The method has no catch, so the rank must be at least 1 whenever positive prices
     * exist.
     */
    public RecycleADAnalysis getrecycleadanalysis(Context context, AdCenter.ADPlaceTypeEnum placeType,int adplacerecyclecount) {
        if (recyclemap == null||!recyclemap.containsKey(placeType)) {
            return null;
        }

        Map<adstoreprovidertypeenum, List<String>> adlist = recyclemap.get(placeType);

        int maxadprice = -1;
        int minadprice=-1;
        int topadprice = -1;
        int recyclecnt = 0;
        List<Integer> pricelst = new ArrayList<>();

        if (adlist != null && adlist.size() > 0) {

            for (Map.Entry<adstoreprovidertypeenum,List<String>> adinfo : adlist.entrySet()) {

                adstoreprovidertypeenum adstoreprovidertype = adinfo.getKey();

                for (String adunitid : adinfo.getValue()) {

                        ADInfo adinfodata = getadinfo(context, adstoreprovidertype, adunitid);

                        if (adinfodata == null || !adinfodata.hasrecyclead() || adinfodata.RecycleAdList == null || adinfodata.RecycleAdList.size() <= 0) {
                            continue;
                        }

                            for (IADStoreDataLoader ad : adinfodata.RecycleAdList) {
                                if (ad instanceof BaseADDataLoader) {
                                    if (((BaseADDataLoader) ad).getadprice()>0)
                                    pricelst.add(((BaseADDataLoader) ad).getadprice());
                                }
                                recyclecnt++;
                            }
                }

            }

            // Sorting ascending puts the minimum at index 0 and the maximum at the end; reversing
            // afterwards lets the rank be read from the top.
            if (pricelst.size() >0) {
                Collections.sort(pricelst);
                minadprice=pricelst.get(0);
                maxadprice = pricelst.get(pricelst.size() - 1);
                if (pricelst.size() >=adplacerecyclecount) {
                    Collections.reverse(pricelst);
                    topadprice = pricelst.get(adplacerecyclecount-1);
                }
            }
        }

        RecycleADAnalysis recycleADAnalysis=new RecycleADAnalysis();
        recycleADAnalysis.recycleadcount=recyclecnt;
        recycleADAnalysis.maxadprice=maxadprice;
        recycleADAnalysis.minadprice=minadprice;
        recycleADAnalysis.topadprice=topadprice;

        return recycleADAnalysis;
    }

    /**
     * Runs the single-place analysis for every place in recyclemap. getInstance gives recyclemap
     * an entry for every place, so each place normally appears. An exception ends the loop, and
     * the places analysed so far are returned.
     */
    public Map<AdCenter.ADPlaceTypeEnum, RecycleADAnalysis> getrecycleadanalysis(Context context, int rank) {
        Map<AdCenter.ADPlaceTypeEnum, RecycleADAnalysis> resultlst = new HashMap<>();

        try {

            for (Map.Entry<AdCenter.ADPlaceTypeEnum, Map<adstoreprovidertypeenum, List<String>>> strategy : recyclemap.entrySet())
            {
                AdCenter.ADPlaceTypeEnum omnieventconsumeplattype = strategy.getKey();

                RecycleADAnalysis recycleADAnalysis=getrecycleadanalysis(context,omnieventconsumeplattype,rank);
                if(recycleADAnalysis!=null)
                resultlst.put(omnieventconsumeplattype,recycleADAnalysis);
            }

        } catch (Exception ex) {
        }
        return resultlst;
    }


    //在adstore中注册drop规则
    public String getdropkey(adstoreprovidertypeenum adstoreprovidertype,String adunitid){
        // The key is the enum name, an underscore and the unit id, so gdt and "123" give
        // "gdt_123". droplist entries must use this exact form.
        return String.format("%s_%s",adstoreprovidertype.toString(),adunitid);
    }
    /*按provider和adunitid查询是否在drop列表中*/
    public boolean isdropadinfo(adstoreprovidertypeenum adstoreprovidertype,String adunitid){
        // List.contains uses String.equals, so a key that differs only in letter case is not
        // treated as dropped.
        boolean resultdrop=false;
        String querykey=getdropkey(adstoreprovidertype,adunitid);
        if(droplist!=null&&droplist.contains(querykey))
        {
            resultdrop=true;
        }


        return resultdrop;
    }


    /**
     * Maps each provider to its ADStoreLoaderProvider, which holds the SDK loader class, the appid
     * and the banner, native and splash data loader classes. The first registration for a provider
     * is the one kept.
     */
    private Map<adstoreprovidertypeenum, ADStoreLoaderProvider> adstoreprovidermap = new HashMap<>();

    /**
     * Double-checked lazy creation: the second null test inside the lock stops two threads that
     * both saw null from building two stores. The lock object is AdCenter.class, so creation also
     * serialises with any other code that locks that class.
     */
    public static ADStore getInstance() {
        if (instance == null) {
            synchronized (AdCenter.class) {
                if (instance == null) {
                    instance = new ADStore();
                    // Pre-filling every provider here, and every place below, lets later code call
                    // storemap.get(provider) or recyclemap.get(place) without creating the inner
                    // map first.
                    for (adstoreprovidertypeenum adstoreprovidertype : adstoreprovidertypeenum.values()) {
                        if (!instance.storemap.containsKey(adstoreprovidertype)) {
                            Map<String, ADInfo> adinfolst = new HashMap<>();
                            instance.storemap.put(adstoreprovidertype, adinfolst);
                        }
                    }

                    for (AdCenter.ADPlaceTypeEnum placeType : AdCenter.ADPlaceTypeEnum.values()) {
                        if (!instance.recyclemap.containsKey(placeType)) {
                            Map<adstoreprovidertypeenum, List<String>> adinfolst = new HashMap<>();
                            instance.recyclemap.put(placeType, adinfolst);
                        }
                    }
                }
            }
        }

        return instance;
    }

    //注册provider到广告存储列表
    public void registeradstoreloaderprovider(Context context,adstoreprovidertypeenum adstoreprovidertype,ADStoreLoaderProvider loaderprovider) {
        if (adstoreprovidermap == null) {
            adstoreprovidermap = new HashMap<adstoreprovidertypeenum, ADStoreLoaderProvider>();
        }

        // An existing registration wins; a second call for the same provider is ignored even when
        // it passes a different loaderprovider.
        if (!adstoreprovidermap.containsKey(adstoreprovidertype)) {
            adstoreprovidermap.put(adstoreprovidertype, loaderprovider);
        }
    }

    /**
     * True once an entry for the provider is in adstoreprovidermap, whether or not its SDK has
     * been initialised.
     */
    public boolean checkadstoreproviderregisted(Context context,adstoreprovidertypeenum adstoreprovidertype){
        boolean registed=false;
        try {
            if(adstoreprovidermap!=null&&adstoreprovidermap.containsKey(adstoreprovidertype)){
                registed=true;
            }
        }
        catch (Exception exe){
        }
        return registed;
    }

    /**
     * The add runs under the list's own monitor and is skipped for duplicates, so this method adds
     * each provider at most once.
     */
    public void registeradstoreprovidersdkinitsucccess(Context context,adstoreprovidertypeenum adstoreprovidertype){
        if (sdkinitsuccesslist == null) {
            sdkinitsuccesslist = new ArrayList<>();
        }
        synchronized (sdkinitsuccesslist) {
            if (!sdkinitsuccesslist.contains(adstoreprovidertype)) {
                sdkinitsuccesslist.add(adstoreprovidertype);
            }
        }
    }

    /**
     * For adscope, gdt, csj and ks, calls ADStoreLoaderProvider's static register helpers when the
     * provider is still missing. It then starts the SDK of every registered provider that is
     * neither initialised nor in progress and that has both an sdkloaderclass and a non-empty
     * appid. The SDK loader is built with newInstance, so its class needs an accessible
     * no-argument constructor. Unlike registeradunit, this path does not call the baidu register
     * helper.
     */
    public void initloadersdk(Context context){
        try {
            if (!adstoreprovidermap.containsKey(adstoreprovidertypeenum.adscope)) {
                ADStoreLoaderProvider.registeradstoreprovider_adscope(context);
            }
            if (!adstoreprovidermap.containsKey(adstoreprovidertypeenum.gdt)) {
                ADStoreLoaderProvider.registeradstoreprovider_gdt(context);
            }

            if (!adstoreprovidermap.containsKey(adstoreprovidertypeenum.csj)) {
                ADStoreLoaderProvider.registeradstoreprovider_csj(context);
            }
            if (!adstoreprovidermap.containsKey(adstoreprovidertypeenum.ks)) {
                ADStoreLoaderProvider.registeradstoreprovider_ks(context);
            }

            for (Map.Entry<adstoreprovidertypeenum,ADStoreLoaderProvider> adstoreprovider : adstoreprovidermap.entrySet()) {
                try {
                    // A per-provider try keeps one failing SDK from stopping the others. The
                    // provider goes into sdkinitprocesslist before initsdk runs, so later calls
                    // skip it even if initsdk throws.
                    if (!sdkinitsuccesslist.contains(adstoreprovider.getKey())&&!sdkinitprocesslist.contains(adstoreprovider.getKey())) {
                        ADStoreLoaderProvider adstoreloaderprovider = adstoreprovidermap.get(adstoreprovider.getKey());
                        if (adstoreloaderprovider.sdkloaderclass != null&&!StringUtility.isNullOrEmpty(adstoreloaderprovider.appid)) {
                            BaseADStoreSDKLoader adstoreloader = (BaseADStoreSDKLoader) adstoreloaderprovider.sdkloaderclass.newInstance();
                            sdkinitprocesslist.add(adstoreprovider.getKey());
                            adstoreloader.initsdk(context, adstoreprovider.getKey(), adstoreloaderprovider.appid);
                        }
                    }
                }
                catch (Exception exe){
                    LogUtility.e("adstore","initloadersdk出错，"+exe.getMessage());
                }
            }

        }
        catch (Exception exe){
            LogUtility.e("adstore","initloadersdk出错2，"+exe.getMessage());
        }
    }

    /**
     * Looks for the loader with the given cache uuid, compared ignoring case, first in the unit's
     * ADData slot and then in BackAdList. A matching BaseADDataLoader gets callbidfail(), and the
     * matching loader is removed from the store either way. RecycleAdList is not searched, and
     * nothing happens when the provider, unit or uuid is not found. Exceptions are swallowed.
     */
    public void notifybidfail(Context context,adstoreprovidertypeenum adstoreprovidertype,String adunitid,String adcacheuuid){
        try {
            synchronized (storemap) {
                if (storemap.containsKey(adstoreprovidertype)) {
                    if (storemap.get(adstoreprovidertype).containsKey(adunitid)) {
                        ADInfo adinfo = storemap.get(adstoreprovidertype).get(adunitid);
                        // Returning right after an ADData match means BackAdList is searched only
                        // when the primary slot does not hold the uuid.
                        if (adinfo.ADData != null) {
                            IADStoreDataLoader loader = (IADStoreDataLoader) adinfo.ADData;
                            if (loader.getcacheuuid().equalsIgnoreCase(adcacheuuid)) {
                                if (loader instanceof BaseADDataLoader) {
                                    BaseADDataLoader baseloader = (BaseADDataLoader) loader;
                                    baseloader.callbidfail();
                                }
                                adinfo.ADData =null;
                                return;
                            }
                        }

                        if (adinfo.BackAdList != null) {
                            // The Iterator lets the matched loader be removed mid-walk; the break
                            // stops at the first match.
                            Iterator<Object> iterator = adinfo.BackAdList.iterator();
                            while(iterator.hasNext()) {
                                IADStoreDataLoader loader = (IADStoreDataLoader) iterator.next();
                                if (loader.getcacheuuid().equalsIgnoreCase(adcacheuuid)) {
                                    if (loader instanceof BaseADDataLoader) {
                                        BaseADDataLoader baseloader = (BaseADDataLoader) loader;
                                        baseloader.callbidfail();
                                    }
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        storemap.get(adstoreprovidertype).put(adunitid, adinfo);
                    }
                }
            }
        }
        catch (Exception ex){

        }
    }

    /**
     * Takes out the loader whose cache uuid matches, ignoring case, by searching ADData, then
     * BackAdList, then RecycleAdList, and removes it from wherever it is found. An empty uuid
     * falls back to the overload that takes whatever comes first. Returns null when nothing
     * matches. It also returns null when the match came from the recycle bin but its uuid is
     * already in hasshowaduuidlist; in that case the loader has still been removed.
     */
    public IADStoreDataLoader getadstoreloader(Context context,adstoreprovidertypeenum adstoreprovidertype,String adunitid,String addatacacheuuid) {
        LogUtility.e("adstoreloader","取数据_"+adstoreprovidertype.toString()+"_"+adunitid+":cacheuuid:"+addatacacheuuid);
        if(StringUtility.isNullOrEmpty(addatacacheuuid)){
            return getadstoreloader(context, adstoreprovidertype, adunitid);
        }
        synchronized (storemap) {
            if (storemap.containsKey(adstoreprovidertype)) {
                if (storemap.get(adstoreprovidertype).containsKey(adunitid)) {
                    ADInfo adinfo = storemap.get(adstoreprovidertype).get(adunitid);
                    // A non-matching ADData is left in place, and the search moves on to the
                    // backup list.
                    if (adinfo.ADData != null) {
                        IADStoreDataLoader loader = (IADStoreDataLoader) adinfo.ADData;
                        if (loader.getcacheuuid().equalsIgnoreCase(addatacacheuuid)) {
                            adinfo.ADData = null;
                            storemap.get(adstoreprovidertype).put(adunitid, adinfo);
                            return loader;
                        }

                    } else {
                        adinfo.ADData = null;
                    }
                    if (adinfo.BackAdList != null) {

                        for (Object backad : adinfo.BackAdList) {
                            IADStoreDataLoader loader = (IADStoreDataLoader) backad;
                            if (loader.getcacheuuid().equalsIgnoreCase(addatacacheuuid)) {
                                // Returning straight after the remove keeps the enhanced for loop
                                // from calling next() on the changed list.
                                adinfo.BackAdList.remove(backad);
                                storemap.get(adstoreprovidertype).put(adunitid, adinfo);
                                return loader;
                            }
                        }
                    }

                    //还有可能是在回收站
                    if(adinfo.RecycleAdList!=null){
                        Iterator<IADStoreDataLoader> iterator = adinfo.RecycleAdList.iterator();
                        IADStoreDataLoader recycleloader=null;
                        // Every matching BaseADDataLoader is removed and the last one found
                        // becomes the result; loaders of other types are never matched here.
                        while(iterator.hasNext()) {
                            IADStoreDataLoader loader = iterator.next();
                            if (loader instanceof BaseADDataLoader&&loader.getcacheuuid().equalsIgnoreCase(addatacacheuuid)) {
                                iterator.remove();
                                recycleloader=loader;
                            }
                        }
                        storemap.get(adstoreprovidertype).put(adunitid, adinfo);

                        if(recycleloader!=null){
                            LogUtility.e("adstoreloader","取数据时移除回收站广告_"+addatacacheuuid);

                            if(hasshowaduuidlist.contains(recycleloader.getcacheuuid())){
                                return null;
                            }

                            // Clears the uuid from recyclecacheuuidlist, so checkadrecycled stops
                            // reporting the ad as recycled once it has been handed out.
                            updaterecycleadtakeout(context,recycleloader.getcacheuuid());

                            return recycleloader;
                        }
                    }
                }
            }
        }
        return null;
    }


    //取一个广告数据出来
    public IADStoreDataLoader getadstoreloader(Context context,adstoreprovidertypeenum adstoreprovidertype,String adunitid) {
        // Takes the first available loader for the unit and removes it from the store: the ADData
        // slot if it is filled, otherwise the first entry of BackAdList. RecycleAdList is not
        // consulted. Returns null when the unit is unknown or both places are empty.
        synchronized (storemap) {
            if (storemap.containsKey(adstoreprovidertype)) {
                if (storemap.get(adstoreprovidertype).containsKey(adunitid)) {
                    ADInfo adinfo = storemap.get(adstoreprovidertype).get(adunitid);
                    if (adinfo.ADData != null) {
                        IADStoreDataLoader adloader = (IADStoreDataLoader) adinfo.ADData;
                        adinfo.ADData = null;
                        storemap.get(adstoreprovidertype).put(adunitid, adinfo);
                        return adloader;
                    } else {
                        adinfo.ADData = null;
                    }

                    if (adinfo.BackAdList != null) {
                        // The loop body returns on its first pass, so only element 0 is ever
                        // taken; the removal does not upset the iteration because next() is not
                        // called again.
                        for (Object backad : adinfo.BackAdList) {
                            IADStoreDataLoader loader = (IADStoreDataLoader) backad;
                            adinfo.BackAdList.remove(backad);
                            storemap.get(adstoreprovidertype).put(adunitid, adinfo);
                            return loader;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the ADInfo object held in the map rather than a copy, so callers that change its
     * fields change the stored entry. Returns null when the unit is not registered for that
     * provider.
     */
    public ADInfo getadinfo(Context context,adstoreprovidertypeenum adstoreprovidertype,String adunitid) {
        synchronized (storemap) {
            if (storemap.containsKey(adstoreprovidertype)) {
                if (storemap.get(adstoreprovidertype).containsKey(adunitid)) {
                    ADInfo adinfo = storemap.get(adstoreprovidertype).get(adunitid);
                    return adinfo;
                }
            }
        }
        return null;
    }


    //根据返回结果更新map
    public void putaddata(Context context, adstoreprovidertypeenum adstoreprovidertype, String adunitid, IADStoreDataLoader loader) {
        //如果ad为空，返回不塞此对象
        if (loader == null) {
            return;
        }
        // A new loader fills the ADData slot when it is empty and is otherwise appended to
        // BackAdList, and ADSuccessCnt grows by one. For example, a unit whose ADData is already
        // filled and whose BackAdList is empty ends with one backup. For an unregistered unit, a
        // feed ADInfo with zero width and height holding the loader is created, but only on API
        // level 21 or higher; below that the loader is not kept.
        synchronized (storemap) {
            if (storemap.containsKey(adstoreprovidertype)) {
                ADInfo adinfo = null;
                if (storemap.get(adstoreprovidertype).containsKey(adunitid)) {
                    adinfo = storemap.get(adstoreprovidertype).get(adunitid);
                    adinfo.ADSuccessCnt += 1;

                    if (adinfo.ADData == null) {
                        adinfo.ADData = loader;
                    } else {
                        //往backadlist中增加一个
                        if (adinfo.BackAdList == null) {
                            adinfo.BackAdList = new ArrayList<>();
                        }
                        adinfo.BackAdList.add(loader);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 21) {
                        adinfo = new ADInfo(context, AdCenter.AdTypeEnum.feed, adunitid, 0, 0, loader);
                        adinfo.ADSuccessCnt += 1;
                    }
                }
                if (adinfo != null) {
                    storemap.get(adstoreprovidertype).put(adunitid, adinfo);
                }
            }
        }
        // Called with needdecrease true after the lock is released; updateaddelaytime looks the
        // unit up again and locks storemap on its own, so a loader that was not kept makes it do
        // nothing.
        getInstance().updateaddelaytime(context,adstoreprovidertype,adunitid,true);
    }

    /**
     * Lets the unit's ADInfo adjust its own delay through updateaddelaytime(needdecrease). The
     * ADInfo is changed in place outside the lock, and the locked put keeps it under its key only
     * if the unit is still registered. Unknown units and exceptions make this a no-op.
     */
    public void updateaddelaytime(Context context,adstoreprovidertypeenum adstoreprovidertype,String adunitid,boolean needdecrease) {
        try {

            ADInfo adinfo=getadinfo(context,adstoreprovidertype,adunitid);
            if(adinfo!=null){
                adinfo.updateaddelaytime(needdecrease);
                synchronized (storemap) {
                    if (storemap.containsKey(adstoreprovidertype)&&storemap.get(adstoreprovidertype)!=null) {
                        if (storemap.get(adstoreprovidertype).containsKey(adunitid)) {
                            storemap.get(adstoreprovidertype).put(adunitid,adinfo);
                        }
                    }
                }
            }

        }
        catch (Exception ex){

        }
    }

    /**
     * 上报gromore某个场景id在某个批次展示了，该批次中未展示的广告放入回收站
     * */
    public void reportadshow(Context context,String gromorescenarioid,String batchno){

        // Runs when a gromore scenario shows an ad from a batch. Each cache uuid taken out in that
        // batch is handled one of two ways: if it was already shown, only its trace entry is
        // dropped; if it is still traced, it is recycled with reason gromorescenarioidnouse. The
        // batch entry is then removed. Example: batch 2 took out A, B and C and A was shown, so
        // A's trace goes and B and C are recycled. batchno must parse as a positive int; a
        // NumberFormatException is caught and ignored.
        try {

            if(StringUtility.isNullOrEmpty(gromorescenarioid)||StringUtility.isNullOrEmpty(batchno)){
                return ;
            }
            LogUtility.e("adstore","gromore "+gromorescenarioid+"展示"+batchno+"批次广告");

            int batchnoint=Integer.parseInt(batchno);
            if(batchnoint<=0){
                return;
            }
            // The scenario check runs before the lock; the batch lookup and removal happen under
            // it.
            if(!gromoretakouttraceinfomap.containsKey(gromorescenarioid)){
                return;
            }
            // This lock is held while adtraceinfomap and, through recycleaddata, storemap are
            // locked inside it.
            synchronized (gromoretakouttraceinfomap) {
                Map<Integer, List<String>> tracelist = gromoretakouttraceinfomap.get(gromorescenarioid);

                if (!tracelist.containsKey(batchnoint)) {
                    return;
                }

                for (String cacheadid : tracelist.get(batchnoint)) {
                    try {
                        if (hasshowaduuidlist.contains(cacheadid)) {
                            synchronized (adtraceinfomap) {
                                adtraceinfomap.remove(cacheadid);
                            }
                            continue;
                        } else if (adtraceinfomap != null && adtraceinfomap.containsKey(cacheadid)) {
                            ADTraceInfo info = adtraceinfomap.get(cacheadid);
                            LogUtility.e("adstore", "gromore " + gromorescenarioid + "展示" + batchno + "批次广告，存在同批次获取广告未展示，放入回收站" + info.cacheprovider + "adunitid:" + info.adunitid + ",cacheuuid:" + info.cacheuuid);
                            recycleaddata(context, info.cacheprovider, info.adunitid, info.loader, adrecyclereasonenum.gromorescenarioidnouse, gromorescenarioid);
                        }
                    } catch (Exception ex) {
                    }
                }

                // Removing the batch makes a second report for the same batch return at the
                // containsKey check above, so nothing more is recycled.
                tracelist.remove(batchnoint);
                gromoretakouttraceinfomap.put(gromorescenarioid, tracelist);
            }
        }
        catch (Exception ex){

        }
    }

    /**
     * Handles a show report carried in an extra map. It acts only when the key "adstoredisplay"
     * holds a DisplayADStoreDataInfo: it reports event code 10 with that info's provider, unit,
     * cache uuid and price, then records the show with the source "extramap".
     */
    public void reportadshow(Context context, String gromorescenarioid, Map<String,Object> extraMap){

        if(extraMap==null||extraMap.size()==0){
            return ;
        }

        if(!extraMap.containsKey("adstoredisplay")){
            return;
        }

        Object disobj=extraMap.get("adstoredisplay");
        if(!(disobj instanceof DisplayADStoreDataInfo)){
            return;
        }
        DisplayADStoreDataInfo willdisplayinfo=(DisplayADStoreDataInfo)disobj;

        AppUtility.reportadevent(context, "gromore", gromorescenarioid, willdisplayinfo.adprovider.toString(), willdisplayinfo.adunitid, willdisplayinfo.cacheuuid, willdisplayinfo.adprice, 10, "");
        reportadshow(context, willdisplayinfo.adprovider, willdisplayinfo.adunitid, willdisplayinfo.cacheuuid,"extramap");
    }

    /**
     * Records that the ad with this cache uuid was shown: the uuid goes into hasshowaduuidlist,
     * its trace entry is removed, and the unit's ADInfo is told through its own reportadshow. An
     * empty unit id or uuid returns before anything is recorded, although the log line has already
     * run. Each shared structure is locked on its own, so no two of these locks are held at once.
     */
    public void reportadshow(Context context,adstoreprovidertypeenum adstoreprovidertype,String adunitid,String cacheuuid,String from){
        LogUtility.e("adstoreloader",adstoreprovidertype.toString()+"_"+adunitid+"_"+cacheuuid+"_展示广告:来源"+from);
        try {
            if(StringUtility.isNullOrEmpty(adunitid)){
                return ;
            }

            if(StringUtility.isNullOrEmpty(cacheuuid)){
                return ;
            }

            synchronized (hasshowaduuidlist) {
                hasshowaduuidlist.add(cacheuuid);
            }

            synchronized (adtraceinfomap) {
                if (adtraceinfomap.containsKey(cacheuuid)) {
                    adtraceinfomap.remove(cacheuuid);
                }
            }

            synchronized (storemap) {
                if (storemap.containsKey(adstoreprovidertype)) {
                    if (storemap.get(adstoreprovidertype).containsKey(adunitid)) {
                        ADInfo adinfo = storemap.get(adstoreprovidertype).get(adunitid);
                        if (adinfo != null) {
                            adinfo.reportadshow(context,cacheuuid);
                            storemap.get(adstoreprovidertype).put(adunitid,adinfo);

                        }
                    }
                }
            }
        }
        catch (Exception ex){

        }
    }

    /**
     * True once reportadshow has recorded this cache uuid.
     */
    public boolean hascacheuuidused(Context context,String cacheuuid){
        return hasshowaduuidlist!=null&&hasshowaduuidlist.contains(cacheuuid);
    }

    /**
     * Passes a failed gromore take-out to the unit's ADInfo under the storemap lock. An empty unit
     * or scenario id, an unknown unit and any exception are ignored.
     */
    public void reportgromoretakeoutfail(Context context,String gromorescenarioid,adstoreprovidertypeenum adstoreprovidertype,String adunitid,int failcode){

        try {
            if(StringUtility.isNullOrEmpty(adunitid)||StringUtility.isNullOrEmpty(gromorescenarioid)){
                return ;
            }
            synchronized (storemap) {
                if (storemap.containsKey(adstoreprovidertype)) {
                    if (storemap.get(adstoreprovidertype).containsKey(adunitid)) {
                        ADInfo adinfo = storemap.get(adstoreprovidertype).get(adunitid);
                        if (adinfo != null) {
                            adinfo.reportgromoretakeoutfail(context,gromorescenarioid, adstoreprovidertype, adunitid, failcode);
                            storemap.get(adstoreprovidertype).put(adunitid,adinfo);
                        }
                    }
                }
            }
        }
        catch (Exception ex){

        }
    }

    /**
     * Records that gromore took an ad out of the store. The unit's ADInfo is told first. Then,
     * when adTraceInfo.gromoretakeoutscenarioid is positive, the cache uuid is filed under
     * gromorescenarioid with that number as the batch, once per uuid. reportadshow with a batch
     * number later reads exactly these lists. Example: two take-outs for scenario S in batch 3
     * with uuids A and B leave S mapped to {3: [A, B]}.
     */
    public void reportgromoreadtakeout(Context context,String gromorescenarioid, ADTraceInfo adTraceInfo) {

        if(adTraceInfo==null){
            return;
        }

        try {
            if(StringUtility.isNullOrEmpty(adTraceInfo.adunitid)||StringUtility.isNullOrEmpty(adTraceInfo.cacheuuid)){
                return ;
            }

            try {
                synchronized (storemap) {
                    if (storemap.containsKey(adTraceInfo.cacheprovider)) {
                        if (storemap.get(adTraceInfo.cacheprovider).containsKey(adTraceInfo.adunitid)) {
                            ADInfo adinfo = storemap.get(adTraceInfo.cacheprovider).get(adTraceInfo.adunitid);
                            if (adinfo != null) {
                                adinfo.reportgromoreadtakeout(context, adTraceInfo);
                                storemap.get(adTraceInfo.cacheprovider).put(adTraceInfo.adunitid,adinfo);
                            }
                        }
                    }
                }
            }
            catch (Exception ex){

            }


            // Batch numbers of zero or below are not tracked, so ads taken out with them are never
            // recycled by the batch-show path.
            if(adTraceInfo.gromoretakeoutscenarioid<=0){
                return;
            }
            synchronized (gromoretakouttraceinfomap) {
                if (gromoretakouttraceinfomap.containsKey(gromorescenarioid)) {
                    Map<Integer, List<String>> adinfolst = gromoretakouttraceinfomap.get(gromorescenarioid);
                    if (adinfolst.containsKey(adTraceInfo.gromoretakeoutscenarioid)) {
                        List<String> alreadytraceadlist = adinfolst.get(adTraceInfo.gromoretakeoutscenarioid);
                        // The lists are changed in place; the puts that follow store the same
                        // objects again.
                        if (alreadytraceadlist != null) {
                            if (!alreadytraceadlist.contains(adTraceInfo.cacheuuid)) {
                                alreadytraceadlist.add(adTraceInfo.cacheuuid);
                                adinfolst.put(adTraceInfo.gromoretakeoutscenarioid,alreadytraceadlist);
                                gromoretakouttraceinfomap.put(gromorescenarioid,adinfolst);
                            }
                        }
                    } else {
                        List<String> alreadytraceadlist = new ArrayList<>();
                        alreadytraceadlist.add(adTraceInfo.cacheuuid);
                        adinfolst.put(adTraceInfo.gromoretakeoutscenarioid, alreadytraceadlist);
                        gromoretakouttraceinfomap.put(gromorescenarioid,adinfolst);
                    }
                } else {
                    Map<Integer, List<String>> adinfolst = new HashMap<>();
                    List<String> alreadytraceadlist = new ArrayList<>();
                    alreadytraceadlist.add(adTraceInfo.cacheuuid);
                    adinfolst.put(adTraceInfo.gromoretakeoutscenarioid, alreadytraceadlist);
                    gromoretakouttraceinfomap.put(gromorescenarioid,adinfolst);
                }
            }
        }
        catch (Exception ex){

        }
    }

    /**
     * Counter per "scenario_provider_unit" key, advanced by getgromoretakeoutadstoreorder.
     */
    public Map<String,Integer> gromoretakeoutadstoreordermap=new HashMap<>();

    /**
     * Maps scenario id to batch number to the cache uuids taken out in that batch.
     * reportgromoreadtakeout writes it, and reportadshow consumes it one batch at a time.
     */
    public Map<String, Map<Integer,List<String>>> gromoretakouttraceinfomap =new HashMap<>();

    /**
     * Maps a cache uuid to the ADTraceInfo that tells recycleaddata which provider, unit and
     * loader the uuid belongs to. Entries are removed when the ad is shown or recycled.
     */
    private Map<String, ADTraceInfo> adtraceinfomap = new HashMap<>();

    /**
     * The first trace registered for a uuid is kept; later registrations with the same uuid are
     * ignored.
     */
    public void registeradtraceinfo(Context context,String adcacheuuid, ADTraceInfo adTraceInfo){
        synchronized (adtraceinfomap) {
            if (!adtraceinfomap.containsKey(adcacheuuid)) {
                adtraceinfomap.put(adcacheuuid, adTraceInfo);
            }
        }
    }

    /**
     * Removes only the uuid's entry in adtraceinfomap; gromoretakouttraceinfomap is not touched
     * here.
     */
    private void removefromgromoretakeouttraceinfomap(Context context,String adcacheuuid){
        synchronized (adtraceinfomap) {
            adtraceinfomap.remove(adcacheuuid);
        }

    }

    /**
     * Returns 1 on the first call for a scenario, provider and unit and one more on each later
     * call, so three take-outs give 1, 2 and 3. Returns -1 for an empty scenario or unit id.
     */
    public int getgromoretakeoutadstoreorder(Context context,String gromorescenarioid, adstoreprovidertypeenum adstoreprovidertype, String adunitid){
        if(StringUtility.isNullOrEmpty(gromorescenarioid)||StringUtility.isNullOrEmpty(adunitid)){
            return -1;
        }
        String querykey=String.format("%s_%s_%s",gromorescenarioid,adstoreprovidertype.toString(),adunitid);
        synchronized (gromoretakeoutadstoreordermap) {
            if (gromoretakeoutadstoreordermap.containsKey(querykey)) {
                int cnt = gromoretakeoutadstoreordermap.get(querykey) + 1;
                gromoretakeoutadstoreordermap.put(querykey, cnt);
                return cnt;
            } else {
                gromoretakeoutadstoreordermap.put(querykey, 1);
                return 1;
            }
        }
    }


    //获取adunit有效数据量
    public int getvalidaddatacount(Context context,adstoreprovidertypeenum adstoreprovidertype, String adunitid) {
        // Counts the loaders ready to hand out: 1 for a filled ADData plus the size of BackAdList.
        // Recycled ads are not counted, and an unknown unit gives 0.
        int validadcount = 0;
        try {
            synchronized (storemap) {
                if (storemap.containsKey(adstoreprovidertype)) {
                    if (storemap.get(adstoreprovidertype).containsKey(adunitid)) {
                        ADInfo adinfo = storemap.get(adstoreprovidertype).get(adunitid);
                        if (adinfo.ADData != null) {
                            //有效
                            validadcount += 1;

                        } else {
                            adinfo.ADData = null;
                        }

                        if (adinfo.BackAdList != null) {
                            for (Object backad : adinfo.BackAdList) {
                                    validadcount += 1;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {

        }

        return validadcount;
    }

    //注册config里面返回的AdunitInfo
    public void updatedynamicinfo(Context context,AdunitInfo adunitInfo){
        // Null or invalid info is ignored; a valid one registers itself through its own
        // registertoadstore.
        if(adunitInfo==null){
            return;
        }

        if(adunitInfo.isvalid()){
            adunitInfo.registertoadstore(context);
        }
    }


    /**
     * Registers one ad unit with fixed settings after calling the register helpers for adscope,
     * gdt, csj, ks and baidu where they are missing. For the bid and undertake price modes the
     * price becomes -1, because bid falls into the undertake case; other modes keep the given
     * price. The place needs a size from AdCenter. The cache type is last4pagebeforfullpage for
     * readfullfeed and readhalffeed and common otherwise, and an already registered unit is left
     * alone. Unlike the list overload, this one neither requires the provider to be registered nor
     * checks the API level. Exceptions are swallowed.
     */
    public void registeradunit(Context context,adstoreprovidertypeenum adstoreprovidertype, String adunitid, AdCenter.AdTypeEnum adType, AdCenter.ADPlaceTypeEnum placeType, AdCenter.ADDeleyTimeModeEnum adDeleyMode,adpricemodeenum adpricemode, int adprice) {
        try {
            //初始化所有provider

            if (!adstoreprovidermap.containsKey(adstoreprovidertypeenum.adscope)) {
                ADStoreLoaderProvider.registeradstoreprovider_adscope(context);
            }

            if (!adstoreprovidermap.containsKey(adstoreprovidertypeenum.gdt)) {
                ADStoreLoaderProvider.registeradstoreprovider_gdt(context);
            }

            if (!adstoreprovidermap.containsKey(adstoreprovidertypeenum.csj)) {
                ADStoreLoaderProvider.registeradstoreprovider_csj(context);
            }
            if (!adstoreprovidermap.containsKey(adstoreprovidertypeenum.ks)) {
                ADStoreLoaderProvider.registeradstoreprovider_ks(context);
            }

            if (!adstoreprovidermap.containsKey(adstoreprovidertypeenum.baidu)) {
                ADStoreLoaderProvider.registeradstoreprovider_baidu(context);
            }

            String devicebrand = DeviceUtility.getDeviceBrand();

            if (!StringUtility.isNullOrEmpty(devicebrand)) {
                devicebrand = devicebrand.toLowerCase();
            }

            switch (adpricemode) {
                case bid:
                    adprice = -1;
                case undertake:
                    adprice = -1;
                    break;
            }

            // A place with no size from AdCenter registers nothing.
            Size adsize=AdCenter.getInstance().getplaceadsize(placeType);

            if(adsize==null){
                return;
            }
            AdCenter.AdReadCacheTimeTypeEnum cacheTimeTypeEnum = AdCenter.AdReadCacheTimeTypeEnum.common;
            switch (placeType) {
                case readfullfeed: {
                    cacheTimeTypeEnum = AdCenter.AdReadCacheTimeTypeEnum.last4pagebeforfullpage;
                }
                break;
                case readhalffeed: {
                    cacheTimeTypeEnum = AdCenter.AdReadCacheTimeTypeEnum.last4pagebeforfullpage;
                }
                break;
            }

            // An existing unit keeps its current ADInfo; the check is repeated under the lock
            // below because the lock is not held in between.
            if(getadinfo(context,adstoreprovidertype,adunitid)!=null){
                return;
            }
            synchronized (storemap) {
                if (storemap.containsKey(adstoreprovidertype)) {

                    Map<String, ADInfo> adinfolst;
                    // A null inner map would be replaced by a fresh one that is put back below;
                    // getInstance pre-fills these maps, so normally the existing one is read.
                    if (storemap.get(adstoreprovidertype) == null) {
                        adinfolst = new HashMap<>();
                    } else {
                        adinfolst = storemap.get(adstoreprovidertype);
                    }

                    if (!adinfolst.containsKey(adunitid)) {
                        // The ADInfo starts with null data and common group mode; putaddata fills
                        // ADData once loads succeed.
                        ADInfo info = new ADInfo(context, placeType, adType, adunitid, cacheTimeTypeEnum, adDeleyMode, AdCenter.AdGroupModeTypeEnum.common, adsize.getWidth(), adsize.getHeight(), null);
                        info.ADPriceType = adpricemode;
                        info.ADPrice = adprice;
                        info.ADPlaceType = placeType;
                        adinfolst.put(adunitid, info);
                        storemap.put(adstoreprovidertype, adinfolst);
                    }
                }
            }
        } catch (Exception exec) {
        }
    }

    /**
     * Registers each config item for one place, after calling the register helpers for the five
     * built-in providers. An item is skipped when its provider is oppo or huawei on a device of
     * another brand, when the place has no size, when its provider has no loader provider, or when
     * the unit already exists. On API level 21 or higher, an ADInfo is created for the places
     * splash, readbottom, readhalffeed, readfullfeed, none and readcontent; other places add
     * nothing. Each item has its own try, so one bad item does not stop the rest.
     */
    public void registeradunit(Context context,AdCenter.ADPlaceTypeEnum placeType,List<AdunitItem> adinfolst){
        try {
            //初始化所有provider

            if (!adstoreprovidermap.containsKey(adstoreprovidertypeenum.adscope)) {
                ADStoreLoaderProvider.registeradstoreprovider_adscope(context);
            }

            if (!adstoreprovidermap.containsKey(adstoreprovidertypeenum.gdt)) {
                ADStoreLoaderProvider.registeradstoreprovider_gdt(context);
            }

            if (!adstoreprovidermap.containsKey(adstoreprovidertypeenum.csj)) {
                ADStoreLoaderProvider.registeradstoreprovider_csj(context);
            }
            if (!adstoreprovidermap.containsKey(adstoreprovidertypeenum.ks)) {
                ADStoreLoaderProvider.registeradstoreprovider_ks(context);
            }

            if (!adstoreprovidermap.containsKey(adstoreprovidertypeenum.baidu)) {
                ADStoreLoaderProvider.registeradstoreprovider_baidu(context);
            }


            if(adinfolst==null){
                return;
            }

            if(adinfolst.size()==0){
                return;
            }

            String devicebrand = DeviceUtility.getDeviceBrand();

            if (!StringUtility.isNullOrEmpty(devicebrand)) {
                devicebrand = devicebrand.toLowerCase();
            }
            for (AdunitItem adunitItem : adinfolst) {
                try {
                    // Provider names are matched ignoring case. An unrecognised name becomes
                    // unknown, and that item is kept only if a loader provider was registered for
                    // unknown.
                    adstoreprovidertypeenum adstoreprovidertype = adstoreprovidertypeenum.getadstoreprovidertype(adunitItem.getAdunitprovider());

                    //厂商广告只在对应品牌设备上注册
                    switch (adstoreprovidertype) {
                        case oppo: {
                            // The brand is compared ignoring case, so a device brand of "OPPO"
                            // still registers oppo units.
                            if (!devicebrand.equalsIgnoreCase("oppo"))
                                continue;
                        }
                        break;
                        case huawei: {
                            if (!devicebrand.equalsIgnoreCase("huawei"))
                                continue;
                        }
                        break;
                    }

                    AdCenter.AdTypeEnum adType = AdCenter.AdTypeEnum.getadtype(adunitItem.getAdunitadtype());

                    Size adsize=AdCenter.getInstance().getplaceadsize(placeType);

                    if(adsize==null){
                        continue;
                    }

                    // Unlike the single-unit overload, the provider must already have a loader
                    // provider, or the item is skipped.
                    if(!adstoreprovidermap.containsKey(adstoreprovidertype)){
                        continue;
                    }
                    AdCenter.AdReadCacheTimeTypeEnum cacheTimeTypeEnum = AdCenter.AdReadCacheTimeTypeEnum.common;
                    switch (placeType) {
                        case readfullfeed: {
                            cacheTimeTypeEnum = AdCenter.AdReadCacheTimeTypeEnum.last4pagebeforfullpage;
                        }
                        break;
                        case readhalffeed: {
                            cacheTimeTypeEnum = AdCenter.AdReadCacheTimeTypeEnum.last4pagebeforfullpage;
                        }
                        break;
                    }

                    // Units already registered keep their existing ADInfo and any loaders cached
                    // in it.
                    if(getadinfo(context,adstoreprovidertype,adunitItem.getAdunitid())!=null){
                        continue;
                    }
                    synchronized (storemap) {
                        if (storemap.containsKey(adstoreprovidertype)) {

                            Map<String, ADInfo> adinfolist;
                            if (storemap.get(adstoreprovidertype) == null) {
                                adinfolist = new HashMap<>();
                            } else {
                                adinfolist = storemap.get(adstoreprovidertype);
                            }

                            if (!adinfolist.containsKey(adunitItem.getAdunitid())) {

                                // Below API level 21 no ADInfo is created, and the put after the
                                // switch just stores the inner map unchanged.
                                if (Build.VERSION.SDK_INT >= 21) {
                                    switch (placeType) {
                                        case splash:
                                        case readbottom: {
                                            ADInfo info = new ADInfo(context, placeType, adType, adunitItem.getAdunitid(), cacheTimeTypeEnum, AdCenter.ADDeleyTimeModeEnum.getaddelaytimemode(adunitItem.getAddelaymode()), AdCenter.AdGroupModeTypeEnum.common, adsize.getWidth(), adsize.getHeight(), null);
                                            info.ADPriceType = adpricemodeenum.getAdPriceMode(adunitItem.getAdunitpricemode());
                                            info.ADPrice = adunitItem.getAdunitprice();
                                            info.ADPlaceType = placeType;
                                            if (adunitItem.getAdplussetting() != null) {
                                                info.ADPlusSeting = adunitItem.getAdplussetting();
                                            }
                                            // A positive place price control makes the unit start
                                            // as nocache. updateadplaceshowecpm can later move it
                                            // to the place's cache type once the average of the
                                            // last two show eCPMs is no higher than this control.
                                            info.ADPlacePriceControl = adunitItem.getPlacepricecontrol();

                                            if(adunitItem.getPlacepricecontrol()>0){
                                                info.ADCacheType= AdCenter.AdReadCacheTimeTypeEnum.nocache;
                                            }
                                            adinfolist.put(adunitItem.getAdunitid(), info);
                                        }
                                        break;
                                        // none uses the once cache type instead of
                                        // cacheTimeTypeEnum, which is common for this place.
                                        case none: {
                                            ADInfo info = new ADInfo(context, placeType, adType, adunitItem.getAdunitid(), AdCenter.AdReadCacheTimeTypeEnum.once, AdCenter.ADDeleyTimeModeEnum.getaddelaytimemode(adunitItem.getAddelaymode()), AdCenter.AdGroupModeTypeEnum.common, adsize.getWidth(), adsize.getHeight(), null);
                                            info.ADPriceType = adpricemodeenum.getAdPriceMode(adunitItem.getAdunitpricemode());
                                            info.ADPrice = adunitItem.getAdunitprice();
                                            info.ADPlaceType = placeType;
                                            if (adunitItem.getAdplussetting() != null) {
                                                info.ADPlusSeting = adunitItem.getAdplussetting();
                                            }
                                            info.ADPlacePriceControl = adunitItem.getPlacepricecontrol();

                                            if(adunitItem.getPlacepricecontrol()>0){
                                                info.ADCacheType= AdCenter.AdReadCacheTimeTypeEnum.nocache;
                                            }
                                            adinfolist.put(adunitItem.getAdunitid(), info);
                                        }
                                        break;
                                        case readhalffeed: {
                                            ADInfo info = new ADInfo(context, placeType, adType, adunitItem.getAdunitid(), cacheTimeTypeEnum, AdCenter.ADDeleyTimeModeEnum.getaddelaytimemode(adunitItem.getAddelaymode()), AdCenter.AdGroupModeTypeEnum.common, adsize.getWidth(), adsize.getHeight(), null);
                                            info.ADPriceType = adpricemodeenum.getAdPriceMode(adunitItem.getAdunitpricemode());
                                            info.ADPrice = adunitItem.getAdunitprice();
                                            info.ADPlaceType = placeType;
                                            if (adunitItem.getAdplussetting() != null) {
                                                info.ADPlusSeting = adunitItem.getAdplussetting();
                                            }
                                            info.ADPlacePriceControl = adunitItem.getPlacepricecontrol();

                                            if(adunitItem.getPlacepricecontrol()>0){
                                                info.ADCacheType= AdCenter.AdReadCacheTimeTypeEnum.nocache;
                                            }
                                            adinfolist.put(adunitItem.getAdunitid(), info);
                                        }
                                        break;
                                        case readfullfeed: {
                                            ADInfo info = new ADInfo(context, placeType, adType, adunitItem.getAdunitid(), cacheTimeTypeEnum, AdCenter.ADDeleyTimeModeEnum.getaddelaytimemode(adunitItem.getAddelaymode()), AdCenter.AdGroupModeTypeEnum.common, adsize.getWidth(), adsize.getHeight(), null);
                                            info.ADPriceType = adpricemodeenum.getAdPriceMode(adunitItem.getAdunitpricemode());
                                            info.ADPrice = adunitItem.getAdunitprice();
                                            info.ADPlaceType = placeType;
                                            if (adunitItem.getAdplussetting() != null) {
                                                info.ADPlusSeting = adunitItem.getAdplussetting();
                                            }
                                            info.ADPlacePriceControl = adunitItem.getPlacepricecontrol();

                                            if(adunitItem.getPlacepricecontrol()>0){
                                                info.ADCacheType= AdCenter.AdReadCacheTimeTypeEnum.nocache;
                                            }
                                            adinfolist.put(adunitItem.getAdunitid(), info);
                                        }
                                        break;
                                        // readcontent also uses once, and it sets the same fields
                                        // as the other cases in a different order.
                                        case readcontent: {
                                            ADInfo info = new ADInfo(context, placeType, adType, adunitItem.getAdunitid(), AdCenter.AdReadCacheTimeTypeEnum.once, AdCenter.ADDeleyTimeModeEnum.getaddelaytimemode(adunitItem.getAddelaymode()), AdCenter.AdGroupModeTypeEnum.common, adsize.getWidth(), adsize.getHeight(), null);
                                            info.ADPriceType = adpricemodeenum.getAdPriceMode(adunitItem.getAdunitpricemode());
                                            info.ADPrice = adunitItem.getAdunitprice();
                                            info.ADPlaceType = placeType;
                                            if(adunitItem.getPlacepricecontrol()>0){
                                                info.ADCacheType= AdCenter.AdReadCacheTimeTypeEnum.nocache;
                                            }
                                            info.ADPlacePriceControl = adunitItem.getPlacepricecontrol();
                                            if (adunitItem.getAdplussetting() != null) {
                                                info.ADPlusSeting = adunitItem.getAdplussetting();
                                            }
                                            adinfolist.put(adunitItem.getAdunitid(), info);
                                        }
                                        break;
                                    }
                                }

                                storemap.put(adstoreprovidertype, adinfolist);
                            }
                        }
                    }
                } catch (Exception exec2) {

                }
            }
        } catch (Exception execc) {
        }
    }


    /**
     * Returns the data loader class that would load this unit, or null. It needs a non-empty unit
     * id, a registered loader provider, a registered ADInfo and a unit not in droplist. It then
     * picks the provider's banner, native or splash class from ADType, and any other ad type
     * yields null. The application context must be a CustumApplication, because the cast runs
     * outside any try.
     */
    public Class getadstoreadunitloaderclass(Context context,adstoreprovidertypeenum adstoreprovidertype, String adunitid){
        Class loaderclass=null;

        if(StringUtility.isNullOrEmpty(adunitid)){
            return loaderclass;
        }

        CustumApplication ricebookdata =((CustumApplication)context.getApplicationContext());
        if(!checkadstoreproviderregisted(context,adstoreprovidertype)){
            return loaderclass;
        }
        ADStoreLoaderProvider adstoreloaderprovider=adstoreprovidermap.get(adstoreprovidertype);
        if(adstoreloaderprovider==null){
            return loaderclass;
        }

        ADInfo adinfo=getadinfo(context,adstoreprovidertype,adunitid);

        if(adinfo==null){
            return loaderclass;
        }

        if(isdropadinfo(adstoreprovidertype,adunitid)){
            return loaderclass;
        }


        Class dataloaderclass=null;

        // Only banner, feed and splash map to loader classes; every other ADType ends in a null
        // result.
        switch(adinfo.ADType){
            case banner:
                dataloaderclass=adstoreloaderprovider.bannerdataloaderclass;
                break;
            case feed:
                dataloaderclass=adstoreloaderprovider.nativedataloaderclass;
                break;
            case splash:
                dataloaderclass=adstoreloaderprovider.splashdataloaderclass;
                break;
            default:
                dataloaderclass=null;
                break;
        }

        if(dataloaderclass==null){
            return loaderclass;
        }

        return dataloaderclass;

    }

    /**
     * 针对单个广告位更新数据
     * */
    public void updateadunitdata(Context context,adstoreprovidertypeenum adstoreprovidertype, String adunitid,  int timerinterval,int needUpdateOnlyCacheExpire, int autoLoadAd){
        // Starts one background load for a unit if one is due. The checks run in this order:
        // non-empty storemap and unit id, registered loader provider, registered ADInfo, unit not
        // dropped, then ADInfo.needupdate with the timer and flag arguments. The loader class is
        // picked from ADType as in getadstoreadunitloaderclass. It is instantiated on
        // ThreadUtility's pool and asked to load one ad with the unit's place, price mode, price,
        // size and ADPlusSeting. The method stores nothing itself.
        try {

            if(storemap==null||storemap.size()==0){
                return;
            }

            if(StringUtility.isNullOrEmpty(adunitid)){
                return;
            }

            CustumApplication ricebookdata =((CustumApplication)context.getApplicationContext());
            if(!checkadstoreproviderregisted(context,adstoreprovidertype)){
                return;
            }
            ADStoreLoaderProvider adstoreloaderprovider=adstoreprovidermap.get(adstoreprovidertype);
            if(adstoreloaderprovider==null){
                return;
            }

            ADInfo adinfo=getadinfo(context,adstoreprovidertype,adunitid);

            if(adinfo==null){
                return;
            }

            if(isdropadinfo(adstoreprovidertype,adunitid)){
                return;
            }
            //试一下更新
            if(!adinfo.needupdate(ricebookdata,timerinterval,needUpdateOnlyCacheExpire, autoLoadAd)){
                return;
            }


            Class dataloaderclass=null;

            switch(adinfo.ADType){
                case banner:
                    dataloaderclass=adstoreloaderprovider.bannerdataloaderclass;
                    break;
                case feed:
                    dataloaderclass=adstoreloaderprovider.nativedataloaderclass;
                    break;
                case splash:
                    dataloaderclass=adstoreloaderprovider.splashdataloaderclass;
                    break;
                default:
                    dataloaderclass=null;
                    break;
            }

            if(dataloaderclass==null){
                return;
            }

            final Class adstoredataclass = dataloaderclass;

            // The Runnable reads the ADInfo fields when it runs, so the load sees any change made
            // to the unit between scheduling and running; a failure there is only logged.
            ThreadUtility.runOnThreadPool((new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseADDataLoader adloader = (BaseADDataLoader) adstoredataclass.newInstance();
                        adloader.loadad(context, adinfo.ADPlaceType, adinfo.ADUnitid, adinfo.ADPriceType, adinfo.ADPrice, 1, adinfo.ADWidth, adinfo.ADHeight,adinfo.ADPlusSeting);

                    }  catch (Exception ex) {
                        LogUtility.e("adstore加载广告出错",adstoreprovidertype.toString()+":"+adinfo.ADUnitid+",错误原因"+ex.getMessage());
                    }
                }
            }));


        }
        catch (Exception ex){

        }
    }

    /**
     * 针对adunit列表的更新
     * */
    public void updateadunitdata(Context context,List<AdunitItem> adunititr,  int timerinterval,int needUpdateOnlyCacheExpire, int autoLoadAd){
        // Maps each item's provider name to the enum and runs the single-unit update for it; an
        // item whose provider or unit is not registered does nothing.
        try {
            if (adunititr == null || adunititr.size() == 0) {
                return;
            }

            if (storemap == null || storemap.size() == 0) {
                return;
            }

            CustumApplication ricebookdata =((CustumApplication)context.getApplicationContext());

            for (AdunitItem info : adunititr) {
                updateadunitdata(context, adstoreprovidertypeenum.getadstoreprovidertype(info.getAdunitprovider()), info.getAdunitid(), timerinterval, needUpdateOnlyCacheExpire, autoLoadAd);
            }

        }
        catch (Exception ex){

        }
    }

    /**
     * 针对本地所有provider的更新
     * */
    public void updateadunitdata(Context context, int timerinterval,int needUpdateOnlyCacheExpire, int autoLoadAd){
        // Runs the single-unit update for every stored unit of every provider that has a loader
        // provider. The outer walk over storemap holds no lock; each single-unit call takes it
        // only for its own lookups.
        try {

            if (storemap == null || storemap.size() == 0) {
                return;
            }

            CustumApplication ricebookdata =((CustumApplication)context.getApplicationContext());

            for (Map.Entry<adstoreprovidertypeenum, Map<String, ADInfo>> strategy : storemap.entrySet()) {
                if(!checkadstoreproviderregisted(context,strategy.getKey())){
                    continue;
                }
                if (adstoreprovidermap.get(strategy.getKey()) == null) {
                    continue;
                }
                Map<String, ADInfo> adplacelist = storemap.get(strategy.getKey());
                if (adplacelist == null || adplacelist.size() == 0) {
                    continue;
                }


                for (Map.Entry<String, ADInfo> adplace : adplacelist.entrySet()) {

                    updateadunitdata(context, strategy.getKey(), adplace.getKey(), timerinterval, needUpdateOnlyCacheExpire, autoLoadAd);
                }
            }
        }
        catch (Exception ex){

        }
    }


    /**
     * True from the time recycleaddata adds the uuid until updaterecycleadtakeout removes it when
     * the ad is taken back out.
     */
    public boolean checkadrecycled(Context context,String cacheuuid){
        if(recyclecacheuuidlist!=null&&recyclecacheuuidlist.contains(cacheuuid)){
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Guarded by the storemap monitor, the same lock recycleaddata holds when it adds to
     * recyclecacheuuidlist.
     */
    public void updaterecycleadtakeout(Context context, String cacheuuid) {
        if(StringUtility.isNullOrEmpty(cacheuuid)){
            return;
        }
        synchronized (storemap) {
            if(recyclecacheuuidlist!=null&&recyclecacheuuidlist.contains(cacheuuid)){
                recyclecacheuuidlist.remove(cacheuuid);
            }
        }
    }

    /**
     * Running count of recycled ads per place. recycleaddata adds one per recycle and replaces the
     * count with removemorerecycle's result after pruning.
     */
    private Map<AdCenter.ADPlaceTypeEnum, Integer> adplacerecyclecountmap = new ArrayMap<>();

    /**
     * Cache uuids currently in a recycle bin; written under the storemap monitor.
     */
    private List<String> recyclecacheuuidlist=new ArrayList<>();

    /**
     * Recycles by cache uuid: it looks the uuid up in adtraceinfomap and passes the trace's
     * provider, unit and loader on. An untracked uuid is ignored.
     */
    public void recycleaddata(Context context,adrecyclereasonenum recyclereason, String gromorescenarioid, String cacheuuid) {
        try {
            if(adtraceinfomap!=null){
                if(adtraceinfomap.containsKey(cacheuuid)){
                    ADTraceInfo adTraceInfo=adtraceinfomap.get(cacheuuid);
                    if(adTraceInfo==null){
                        return;
                    }

                    recycleaddata(context,adTraceInfo.cacheprovider,adTraceInfo.adunitid,adTraceInfo.loader,recyclereason,gromorescenarioid);
                }
            }
        }
        catch (Exception exce){
        }
    }

    /**
     * Moves an unused loader into its unit's recycle bin. It needs the app's plus data ad config
     * and a registered ADInfo, applies the configured recycle mode, and skips loaders without a
     * cache uuid or already shown. It then indexes the unit in recyclemap and detaches a
     * BaseADDataLoader from the unit's other lists and from its trace. Such a loader is dropped if
     * it was cached 30 minutes ago or more and otherwise reported as an event. Next the loader is
     * added to RecycleAdList and recyclecacheuuidlist. Finally, once the per-place count exceeds a
     * positive adrecyclemax, the bin is trimmed through removemorerecycle.
     */
    public void recycleaddata(Context context, adstoreprovidertypeenum adstoreprovidertype, String adunitid, IADStoreDataLoader loader, adrecyclereasonenum recyclereason, String gromorescenarioid) {
        if (loader == null) {
            return;
        }
        try {

            CustumApplication ricebookdata = (CustumApplication) context.getApplicationContext();

            if(ricebookdata.getPlusData()!=null&&ricebookdata.getPlusData().getAdinfo()!=null) {
                //回收策略配置：0 不回收，1 仅waterfall，2 waterfall和bid，其他全部回收

                int adrecylemode =ricebookdata.getPlusData().getAdinfo().getAdrecylemode();

                // If the unit is not registered, nothing is recycled.
                ADInfo adinfo = getadinfo(context,adstoreprovidertype, adunitid);

                if(adinfo==null){
                    return;
                }

                //是否有回收功能?

                switch (adrecylemode) {
                    case 0://不用
                    {
                        return;
                    }
                    case 1: {
                        if (adinfo.ADPriceType != adpricemodeenum.waterfall) {
                            return;
                        }
                    }
                    break;
                    case 2: {
                        if (adinfo.ADPriceType != adpricemodeenum.waterfall && adinfo.ADPriceType != adpricemodeenum.bid)
                            return;
                    }
                    break;
                }

                //没有cacheuuid或已展示过的广告不回收
                if(StringUtility.isNullOrEmpty(loader.getcacheuuid())||hasshowaduuidlist.contains(loader.getcacheuuid())){
                    return;
                }


                try {


                    // recyclemap already holds every place from getInstance; the inner list gets
                    // the unit id only once, however many ads that unit recycles.
                    if (recyclemap.containsKey(adinfo.ADPlaceType)) {
                        Map<adstoreprovidertypeenum, List<String>> adlist = recyclemap.get(adinfo.ADPlaceType);
                        if (adlist == null) {
                            adlist = new HashMap<>();
                            recyclemap.put(adinfo.ADPlaceType, adlist);
                        }
                        if (adlist == null) {

                        } else {
                            if (!adlist.containsKey(adstoreprovidertype)) {
                                List<String> llst = new ArrayList<>();
                                recyclemap.get(adinfo.ADPlaceType).put(adstoreprovidertype, llst);
                            }

                            if (adlist.containsKey(adstoreprovidertype)) {
                                if (!recyclemap.get(adinfo.ADPlaceType).get(adstoreprovidertype).contains(adunitid)) {
                                    recyclemap.get(adinfo.ADPlaceType).get(adstoreprovidertype).add(adunitid);
                                }
                            }
                        }
                    }
                }
                catch (Exception exrr){

                }
                if(loader instanceof BaseADDataLoader) {
                    BaseADDataLoader baseADDataLoader=(BaseADDataLoader)loader;
                    // The loader is removed from the unit's other lists and from adtraceinfomap
                    // before the age check, so an ad rejected for age below leaves the store
                    // altogether.
                    adinfo.removewithoutrecyclelist(context,((BaseADDataLoader) loader).getcacheuuid());


                    removefromgromoretakeouttraceinfomap(context,((BaseADDataLoader) loader).getcacheuuid());

                    // The difference is in seconds (milliseconds divided by 1000), so 30*60 means
                    // 1800 seconds. An ad cached 40 minutes ago gives 2400 and is dropped; one
                    // cached 10 minutes ago gives 600 and is kept. Math.abs also counts a cache
                    // time in the future as age.
                    double cachediffmins =Math.abs((new Date().getTime()-baseADDataLoader.getadcachetime()))*1.0/1000;

                    if (cachediffmins>=(30   *60)) {
                        LogUtility.e("adstore",adstoreprovidertype.toString()+":"+adinfo.ADUnitid+"广告adcacheuuid:"+baseADDataLoader.getcacheuuid()+"由于"+recyclereason+"返回回收站，广告价值"+baseADDataLoader.getadprice()+",缓存时间已经超过30分钟，不放回回收站");
                        return;
                    }


                    if(!ricebookdata.GetIsADTestMode(context)&&!ricebookdata.isAddebugmode()){

                    }

                    LogUtility.e("adstore",adstoreprovidertype.toString()+":"+adinfo.ADUnitid+"广告adcacheuuid:"+baseADDataLoader.getcacheuuid()+"由于"+recyclereason+"返回回收站，广告价值"+baseADDataLoader.getadprice());

                    // The source is "gromore" whenever a scenario id is given and "adstore"
                    // otherwise.
                    String reportsource="adstore";
                    if(!StringUtility.isNullOrEmpty(gromorescenarioid)){
                        reportsource="gromore";
                    }

                    // nouse and gromorescenarioidnouse report code 3, the latter with a tag,
                    // bidfail reports 4 and underbidlow reports 9; gromorebackadtorecycle reports
                    // nothing.
                    switch (recyclereason){
                        case nouse:{
                            AppUtility.reportadevent(context,reportsource,gromorescenarioid,adstoreprovidertype.toString(),adunitid,baseADDataLoader.getcacheuuid(),baseADDataLoader.getadprice(),3,"");
                        }
                        break;
                        case bidfail:{
                            AppUtility.reportadevent(context,reportsource,gromorescenarioid,adstoreprovidertype.toString(),adunitid,baseADDataLoader.getcacheuuid(),baseADDataLoader.getadprice(),4,"");
                        }
                        break;
                        case underbidlow:{
                            AppUtility.reportadevent(context,reportsource,gromorescenarioid,adstoreprovidertype.toString(),adunitid,baseADDataLoader.getcacheuuid(),baseADDataLoader.getadprice(),9,"");
                        }
                        break;
                        case gromorescenarioidnouse:{
                            AppUtility.reportadevent(context,reportsource,gromorescenarioid,adstoreprovidertype.toString(),adunitid,baseADDataLoader.getcacheuuid(),baseADDataLoader.getadprice(),3, "gromorescenarioidnouse");
                        }
                        break;
                    }
                }

                // A loader that is not a BaseADDataLoader skips the age check and the event but is
                // still added here.
                synchronized (storemap) {
                    if(recyclecacheuuidlist!=null&&!recyclecacheuuidlist.contains(loader.getcacheuuid())) {
                        recyclecacheuuidlist.add(loader.getcacheuuid());
                    }
                    adinfo.RecycleAdList.add(loader);
                }


                // Example: with adrecyclemax 5, the sixth recycle for a place makes the count 6
                // and triggers removemorerecycle, and if 4 ads remain the count becomes 4. A
                // result of 0 or -1 leaves the count at 6, so the next recycle prunes again.
                if (adplacerecyclecountmap.containsKey(adinfo.ADPlaceType)) {
                    adplacerecyclecountmap.put(adinfo.ADPlaceType, adplacerecyclecountmap.get(adinfo.ADPlaceType) + 1);
                } else {
                    adplacerecyclecountmap.put(adinfo.ADPlaceType, 1);
                }

                if (adplacerecyclecountmap.containsKey(adinfo.ADPlaceType) && ricebookdata != null && ricebookdata.getPlusData() != null && ricebookdata.getPlusData().getAdinfo() != null && ricebookdata.getPlusData().getAdinfo().getAdrecyclemax() > 0 && adplacerecyclecountmap.get(adinfo.ADPlaceType) > ricebookdata.getPlusData().getAdinfo().getAdrecyclemax()) {
                    int answer = removemorerecycle(context, adinfo.ADPlaceType, ricebookdata.getPlusData().getAdinfo().getAdrecyclemax());
                    if (answer > 0) {
                        adplacerecyclecountmap.put(adinfo.ADPlaceType, answer);
                    }
                }
            }
        }
        catch (Exception exce){
        }
    }


    /**
     * Ad providers with fixed integer codes that differ from their declaration order; both lookups
     * return unknown when nothing matches. Example: code 8 gives baidu, and the name "GDT" gives
     * gdt because names are compared ignoring case.
     */
    public enum adstoreprovidertypeenum {
        huawei(4),
        oppo(5),
        unknown(0),
        gdt(2),
        ks(3),
        csj(1),
        adscope(6),
        huaweiagd(7),
        baidu(8),
        ;
        private int code=0;
        adstoreprovidertypeenum(int value) {
            code=value;
        }

        public int getCode(){
            return  this.code;
        }


        public static adstoreprovidertypeenum getadstoreprovidertype(int code){
            for(adstoreprovidertypeenum adstoreprovidertype:adstoreprovidertypeenum.values()){
                if(adstoreprovidertype.getCode()==code)
                    return adstoreprovidertype;
            }
            return unknown;
        }

        public static adstoreprovidertypeenum getadstoreprovidertype(String adstoreprovider){
            for(adstoreprovidertypeenum adstoreprovidertype:adstoreprovidertypeenum.values()){
                if(adstoreprovidertype.toString().equalsIgnoreCase(adstoreprovider))
                    return adstoreprovidertype;
            }
            return unknown;
        }
    }

    /**
     * Price modes. getAdPriceMode maps a config int to a mode, such as 1 to waterfall, and returns
     * unknown for any other value such as 7. The field's initial 2 is always replaced by the
     * constructor.
     */
    public enum adpricemodeenum{
        bid(0),waterfall(1),undertake(2),unknown(3);
        private int mode=2;
        adpricemodeenum(int mode) {
            this.mode = mode;
        }

        public int getCode(){return mode;}

        public static adpricemodeenum getAdPriceMode(int adpricemode){
            for(adpricemodeenum priceMode:adpricemodeenum.values()){
                if(priceMode.getCode()==adpricemode){
                    return priceMode;
                }
            }
            return unknown;
        }
    }

    /**
     * Reasons an ad was recycled; recycleaddata uses the reason to choose which event it reports.
     * Both lookups fall back to nouse, so an unmatched code or name counts as nouse.
     */
    public enum adrecyclereasonenum{
        nouse(0),bidfail(1),underbidlow(2),gromorescenarioidnouse(3),gromorebackadtorecycle(4);
        private int code=0;
        private adrecyclereasonenum(int value) {
            this.code=value;
        }

        public int getCode(){
            return  this.code;
        }
        public static adrecyclereasonenum getadrecyclereason(int code){
            for(adrecyclereasonenum adrecyclereason:adrecyclereasonenum.values()){
                if(adrecyclereason.getCode()==code)
                    return adrecyclereason;
            }
            return nouse;
        }

        public static adrecyclereasonenum getadrecyclereason(String adrecyclereason){
            for(adrecyclereasonenum adreason:adrecyclereasonenum.values()){
                if(adreason.toString().equalsIgnoreCase(adrecyclereason))
                    return adreason;
            }
            return nouse;
        }
    }
}
