/*
 * Serves GroMore native ad requests from the app's own ADStore cache instead of from a network
 * SDK, acting as a custom native adapter. load reads the GroMore service config and the custom
 * JSON settings, registers or refreshes the ADStore unit, then tries to take a cached native
 * loader for the provider and unit id. If one is taken, it is handed to GroMore through
 * callLoadSuccess. Otherwise it may start a one-off load on the thread pool and report the result
 * from that thread. The loader that was taken is kept in a field, so receiveBidResult can recycle
 * it after a lost bid and isReadyStatus can check whether its cache entry has since been recycled
 * or used.
 */
package com.valtavel.core.booklib.ad.gromore.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.ADEnum;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.IADStoreADLoadListener;
import com.valtavel.core.booklib.ad.adstore.IADStoreDataLoader;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseADDataLoader;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseNativeADDataLoader;
import com.valtavel.core.booklib.ad.adunion.ADUnion;
import com.valtavel.core.booklib.ad.adunion.ADUnionItem;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.ADTraceInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


public abstract class BaseGromoreADStroreNativeAdapter extends GMCustomNativeAdapter {
    /**
     * Starts as unknown. A successful load sets it from the scenario's AdCenter info, and the
     * settings' placetype then overrides that value.
     */
    private AdCenter.ADPlaceTypeEnum placetype = AdCenter.ADPlaceTypeEnum.unknown;
    private Context mcontext = null;
    private BaseNativeADDataLoader nativeloader = null;
    /**
     * The GroMore ADN slot id. Together with getadstoreadprovider() it is the key for every
     * ADStore lookup, registration, recycle and report in this class.
     */
    private String adunitid = "";
    private String adplaceid = "";
    /**
     * Stays waterfall unless client bidding forces bid mode, or the settings give an adpricemode.
     */
    private ADStore.adpricemodeenum adpricemode = ADStore.adpricemodeenum.waterfall;
    /**
     * Stays -1 unless the settings carry adprice. It is only passed to registeradunit when the
     * unit is first registered.
     */
    private int adprice = -1;
    private ADInfo adinfo = null;
    /**
     * Bid floor from the settings. At -1 or 0 it has no effect, because every check requires
     * bidlow > 0 and client bidding.
     */
    int bidlow = -1;

    /**
     * Subclasses pick the ADStore provider this adapter serves. It is used in every store key,
     * error message and report.
     */
    public abstract ADStore.adstoreprovidertypeenum getadstoreadprovider();
    /**
     * Created on first successful take and passed whole to callLoadSuccess. It is shared by the
     * synchronous path and the thread-pool callback.
     */
    private List<GMCustomNativeAd> NativeExpressAds;

    @Override
    public void load(Context context, GMAdSlotNative adSlot, GMCustomServiceConfig serviceConfig) {
        // Any exception thrown on the calling thread, such as a JSON parse error or a failed
        // CustumApplication cast, ends up in callLoadFail in the outer catch. Exceptions in the
        // thread-pool runnable are handled by its own catch.
        try{
            if (serviceConfig == null) {
                GMCustomAdError adStoreException = new GMCustomAdError(1, "gmCustomServiceConfig配置不存在，不加载ad广告");
                callLoadFail(adStoreException);
                return;
            }

            this.adunitid = serviceConfig.getADNNetworkSlotId();

            if (StringUtility.isNullOrEmpty(this.adunitid)) {
                GMCustomAdError adStoreException = new GMCustomAdError(1, "adunitid配置不存在，不加载广告");
                callLoadFail(adStoreException);
                return;
            }

            // The custom adapter JSON carries the keys read below: placetype, adplaceid,
            // adpricemode, delaymode, adprice, loadmode and bidlow. Only placetype and some form
            // of adplaceid are required.
            String jsonsetting = serviceConfig.getCustomAdapterJson();
            this.mcontext = AdapterUtility.getadaptercontext(context);

            if (StringUtility.isNullOrEmpty(jsonsetting)) {
                LogUtility.e("adstore加载广告出错", getadstoreadprovider().toString() + ":" + this.adunitid + "未配置gromore自定义信息，无法加载adstore广告");
                // Reports the missing settings with code 0. The missing-adplaceid path uses 1, and
                // a successful take uses 2.
                AppUtility.reportadevent(this.mcontext, "gromore", "", getadstoreadprovider().toString(), this.adunitid, "",-1,0,"");
                GMCustomAdError adStoreException = new GMCustomAdError(1, "setting配置不存在，不加载广告");
                callLoadFail(adStoreException);
                return;
            }

            JSONObject setobj = JSONObject.parseObject(jsonsetting);

            // The scenario id selects AdCenter's ad info. Its place type is only a default,
            // because the settings branch below always replaces it.
            ADInfo avilablead = AdCenter.getInstance().getadinfo(adSlot.getScenarioId());

            if(avilablead!=null)
            {
                this.placetype = avilablead.ADPlaceType;
            }

            // Without placetype in the settings, load goes to the else branch at the end and
            // fails.
            if (setobj.containsKey("placetype")) {

                this.placetype = AdCenter.ADPlaceTypeEnum.getadplacetype(setobj.getString("placetype"));

                // A request-level adplaceid in the slot params wins over the one in the settings.
                // Failing both, the request fails.
                if (adSlot.getParams() != null && adSlot.getParams().containsKey("adplaceid")) {
                    this.adplaceid = adSlot.getParams().get("adplaceid").toString();
                } else {

                    if (setobj.containsKey("adplaceid")) {
                        this.adplaceid = setobj.getString("adplaceid");
                    } else {
                        LogUtility.e("adstore加载广告出错", getadstoreadprovider().toString() + ":" + this.adunitid + "未配置adplaceid，无法加载adstore广告");
                        AppUtility.reportadevent(this.mcontext, "gromore", "", getadstoreadprovider().toString(), this.adunitid, "",-1, 1,"");
                        GMCustomAdError adStoreException = new GMCustomAdError(1, "setting未配置adplaceid，不加载adbid广告");
                        callLoadFail(adStoreException);
                        return;
                    }
                }

                // Under client bidding the unit is always registered in bid price mode, and any
                // adpricemode in the settings is ignored.
                if(isclientbiding())
                {
                    this.adpricemode = ADStore.adpricemodeenum.bid;
                }
                else{
                    if (setobj.containsKey("adpricemode")) {
                        this.adpricemode = ADStore.adpricemodeenum.getAdPriceMode(setobj.getInteger("adpricemode"));
                    }
                }

                // Defaults to fiveseconds when the settings have no delaymode.
                AdCenter.ADDeleyTimeModeEnum adDeleyTimeModeEnum = AdCenter.ADDeleyTimeModeEnum.fiveseconds;

                if(setobj.containsKey("delaymode")) {
                    adDeleyTimeModeEnum  = AdCenter.ADDeleyTimeModeEnum.getaddelaytimemode(setobj.getInteger("delaymode").intValue());
                }

                if(setobj.containsKey("adprice")) {
                    this.adprice = setobj.getInteger("adprice");
                }

                // A loadmode of 0, also the default, skips the needupdate check below. Any
                // positive value enables it.
                int loadmode = 0;

                if(setobj.containsKey("loadmode")) {
                    loadmode = setobj.getInteger("loadmode");
                }

                if(setobj.containsKey("bidlow")) {
                    this.bidlow = setobj.getInteger("bidlow");
                }
                // The cast assumes the application context is a CustumApplication. If it is not,
                // the ClassCastException reaches the outer catch and the load fails.
                CustumApplication custumApplication = (CustumApplication) this.mcontext.getApplicationContext();
                ADStore.adstoreprovidertypeenum adsource = getadstoreadprovider();

                if (!ADStore.getInstance().checkadstoreproviderregisted(this.mcontext, adsource)) {
                    GMCustomAdError adStoreException = new GMCustomAdError(1, "未配置" + adsource + "类型广告，无法加载广告");
                    callLoadFail(adStoreException);
                    return;
                }
                if (StringUtility.isNullOrEmpty(adunitid)) {
                    GMCustomAdError adStoreException = new GMCustomAdError(1, "未配置" + adsource + "广告adunitid，无法加载广告");
                    callLoadFail(adStoreException);
                    return;
                }
                // The takeout order number is fetched before any lookup. The same value goes into
                // the takeout trace on success and into reportgromoretakeoutfail on failure,
                // including from the async callback.
                int takeoutnumber = ADStore.getInstance().getgromoretakeoutadstoreorder(this.mcontext, this.adplaceid,getadstoreadprovider(),this.adunitid);

                // A unit seen for the first time has no ADInfo, so it is registered as a feed unit
                // with the settings read above and then fetched again. If registration fails,
                // adinfo stays null and the later steps are skipped.
                this.adinfo = ADStore.getInstance().getadinfo(context, adsource, adunitid);

                if(this.adinfo==null)
                {
                    ADStore.getInstance().registeradunit(this.mcontext, getadstoreadprovider(),this.adunitid, AdCenter.AdTypeEnum.feed, this.placetype, adDeleyTimeModeEnum, this.adpricemode, this.adprice);
                    this.adinfo =  ADStore.getInstance().getadinfo(context, adsource, adunitid);
                }

                if(loadmode>0 && this.adinfo!=null)
                {
                    // Passes the reader's current chapter page, chapter page total and turned-page
                    // count so the ad info can decide whether the unit's data needs updating.
                    if (this.adinfo.needupdate(custumApplication,custumApplication.getReadturnpageinfo().currentchapterpage,custumApplication.getReadturnpageinfo().chaptertotalpage,custumApplication.getReadturnpageinfo().turnpages)) {
                        ADStore.getInstance().updateadunitdata(this.mcontext, getadstoreadprovider(),adunitid,custumApplication.getReadturnpageinfo().currentchapterpage, custumApplication.getReadturnpageinfo().chaptertotalpage, custumApplication.getReadturnpageinfo().turnpages);
                    }
                }

                if(this.adinfo!=null && this.adinfo.hasadunionad())
                {
                    // When ADUnion picks a best item, that item's cache entry is fetched by its
                    // bestpriceadcacheuuid under this adapter's provider type. Otherwise the store
                    // picks any loader for the provider and unit.
                    ADUnionItem adUnionItem = ADUnion.getInstance().getadinfobestdata(context, this.adinfo);
                    IADStoreDataLoader adStoreDataLoader = null;
                    if (adUnionItem != null) {
                        adUnionItem.providertype =getadstoreadprovider();
                        adStoreDataLoader = ADStore.getInstance().getadstoreloader(this.mcontext, adUnionItem.providertype, adUnionItem.adunitid, adUnionItem.bestpriceadcacheuuid);
                    } else {
                        adStoreDataLoader = ADStore.getInstance().getadstoreloader(this.mcontext, adsource, adunitid);
                    }

                    // Only native loaders are served. Setting the polymerization type to gromore
                    // happens before the validity check, so it is applied even to a loader that
                    // then proves invalid.
                    if (adStoreDataLoader != null && adStoreDataLoader instanceof BaseNativeADDataLoader) {
                        this.nativeloader = (BaseNativeADDataLoader) adStoreDataLoader;
                        this.nativeloader.setpolymerizationtype(ADEnum.polymerizationtypeenum.gromore);

                        if (this.nativeloader != null && this.nativeloader.isaddatavalid()) {
                            if (NativeExpressAds == null) {
                                NativeExpressAds = new ArrayList<>();
                            }

                            // Example: with client bidding, bidlow 100 and a cached adprice of 80,
                            // the loader is recycled with reason underbidlow and the request fails
                            // without any dynamic load.
                            if(isclientbiding()&& this.bidlow>0){
                                if(this.nativeloader.adprice<this.bidlow)
                                {
                                    ADStore.getInstance().recycleaddata(this.mcontext,getadstoreadprovider(),this.adunitid,this.nativeloader, ADStore.adrecyclereasonenum.underbidlow,this.adplaceid);
                                    GMCustomAdError adStoreException = new GMCustomAdError(1, adsource + "的" + this.adunitid + "取到的广告价值" +this.nativeloader.adprice +"低于限价" +this.bidlow +",直接放入回收站");
                                    callLoadFail(adStoreException);
                                    return;
                                }
                            }


                            Object nativeobject = this.nativeloader.getnativead();

                            // A loader whose native object is not a GMCustomNativeAd falls through
                            // to the failure report below and may trigger a dynamic load.
                            if(nativeobject instanceof GMCustomNativeAd){
                                GMCustomNativeAd feedad = (GMCustomNativeAd)nativeobject;

                                // A negative loader price leaves the GroMore bidding price unset.
                                if(this.nativeloader.adprice>=0)
                                {
                                   feedad.setBiddingPrice((double) this.nativeloader.adprice);
                                }

                                NativeExpressAds.add(feedad);
                                AppUtility.reportadevent(this.mcontext, "gromore",this.adplaceid, getadstoreadprovider().toString(), this.adunitid, this.nativeloader.getcacheuuid(),this.nativeloader.getadprice(),2,"");

                                // Records the takeout against the adplaceid along with the order
                                // number and scenario id, for tracing.
                                ADStore.getInstance().reportgromoreadtakeout(this.mcontext,this.adplaceid,new ADTraceInfo(this.mcontext, this.nativeloader, adplaceid, takeoutnumber, adSlot.getScenarioId()));


                                LogUtility.e("adstore", getadstoreadprovider().toString() + ":" + this.adunitid + "adstore广告被gromore " + this.adplaceid + "取走，cacheuuid" +  adStoreDataLoader.getcacheuuid() + "，广告价值:" +this.nativeloader.getadprice() );

                                callLoadSuccess(NativeExpressAds);


                                return;
                            }



                        }
                    }
                }


                // Reached when there is no union ad, no usable native loader, an invalid loader or
                // a non-GroMore native object.
                LogUtility.e("adstore", getadstoreadprovider().toString() + ":" + this.adunitid + ",adstore广告没有有效缓存，gromore " + adplaceid + "取走广告失败" );

                ADStore.getInstance().reportgromoretakeoutfail(this.mcontext,adplaceid,getadstoreadprovider(),this.adunitid,takeoutnumber);

                // A dynamic load is attempted only when ADInfo exists and its ADLoadCnt is below
                // 1. Otherwise the request fails at once in the else branch.
                if(this.adinfo!=null && this.adinfo.ADLoadCnt<1)
                {


                    // The loader class is registered per provider and unit. It is created through
                    // reflection on the pool thread, so it needs an accessible no-argument
                    // constructor.
                    Class worker = ADStore.getInstance().getadstoreadunitloaderclass(this.mcontext, getadstoreadprovider(), this.adunitid);

                    if (worker == null) {
                        GMCustomAdError adStoreException = new GMCustomAdError(1, adsource + "的" + this.adunitid + "没有找到对应广告数据加载loader，不加载广告");
                        callLoadFail(adStoreException);
                        return;
                    }

                    // No cached ad available: load one on the thread pool and hand it to gromore when it arrives
                    ThreadUtility.runOnThreadPool(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                BaseADDataLoader adDataLoader = (BaseADDataLoader) worker.newInstance();

                                // Loads with the place type, unit id, price type, price, size and
                                // extra settings stored in the ADInfo, not with the values just
                                // read from the JSON.
                                adDataLoader.loadad(context, adinfo.ADPlaceType, adinfo.ADUnitid, adinfo.ADPriceType, adinfo.ADPrice, 1, adinfo.ADWidth, adinfo.ADHeight, adinfo.ADPlusSeting, new IADStoreADLoadListener() {
                                    @Override
                                    public void onloadfinish(boolean success, BaseADDataLoader adDataLoader) {
                                        if (success && adDataLoader != null) {

                                            // Checks the floor on the freshly loaded loader's own
                                            // price before it is looked up in the store.
                                            if(isclientbiding()&& bidlow>0){
                                                if(adDataLoader.getadprice()<bidlow)
                                                {
                                                    ADStore.getInstance().recycleaddata(mcontext,getadstoreadprovider(),adunitid,adDataLoader, ADStore.adrecyclereasonenum.underbidlow,adplaceid);
                                                    GMCustomAdError adStoreException = new GMCustomAdError(1, adsource + "的" + adunitid + "动态获取广告，广告价值低于限价，不加载广告");
                                                    callLoadFail(adStoreException);
                                                    return;
                                                }
                                            }


                                            // Fetches the store's loader for the new ad's
                                            // cacheuuid and serves that one, so validity,
                                            // recycling and used-checks all refer to the stored
                                            // entry.
                                            IADStoreDataLoader adCacheDataLoader = ADStore.getInstance().getadstoreloader(mcontext, getadstoreadprovider(), adunitid, adDataLoader.getcacheuuid());

                                            if(adCacheDataLoader!=null &&  adCacheDataLoader instanceof BaseNativeADDataLoader){
                                                nativeloader = (BaseNativeADDataLoader) adCacheDataLoader;
                                                nativeloader.setpolymerizationtype(ADEnum.polymerizationtypeenum.gromore);
                                                if (nativeloader != null && nativeloader.isaddatavalid()) {
                                                    if (NativeExpressAds == null) {
                                                        NativeExpressAds = new ArrayList<>();
                                                    }

                                                    // Checks the floor a second time, now against the
                                                    // stored loader's adprice field.
                                                    if(isclientbiding()&& bidlow>0){
                                                        if(nativeloader.adprice<bidlow)
                                                        {
                                                            ADStore.getInstance().recycleaddata(mcontext,getadstoreadprovider(),adunitid,nativeloader, ADStore.adrecyclereasonenum.underbidlow,adplaceid);
                                                            GMCustomAdError adStoreException = new GMCustomAdError(1, adsource + "的" + adunitid + "取到的广告价值" + nativeloader.adprice + "低于限价" + bidlow +",直接放入回收站");
                                                            callLoadFail(adStoreException);
                                                            return;
                                                        }
                                                    }



                                                    Object nativeobject = nativeloader.getnativead();

                                                    if(nativeobject instanceof GMCustomNativeAd){
                                                        GMCustomNativeAd feedad = (GMCustomNativeAd)nativeobject;

                                                        if(nativeloader.adprice>=0)
                                                        {
                                                            feedad.setBiddingPrice((double) nativeloader.adprice);
                                                        }

                                                        NativeExpressAds.add(feedad);

                                                        AppUtility.reportadevent(mcontext, "gromore", adplaceid, getadstoreadprovider().toString(), adunitid, nativeloader.getcacheuuid(),nativeloader.getadprice(), 2,"");

                                                        // The success path traces the same takeout order
                                                        // number that was fetched before the cache lookup
                                                        // failed.
                                                        ADStore.getInstance().reportgromoreadtakeout(mcontext,adplaceid,new ADTraceInfo(mcontext, nativeloader, adplaceid, takeoutnumber,adSlot.getScenarioId()));
                                                        LogUtility.e("adstore", getadstoreadprovider().toString() + ":" + adunitid + "adstore广告被gromore " + adplaceid + "取走," + "请求批次:"+adSlot.getScenarioId()+"，cacheuuid" +  adCacheDataLoader.getcacheuuid() + "，广告价值:" +nativeloader.getadprice() );
                                                        callLoadSuccess(NativeExpressAds);
                                                        return;
                                                    }

                                                }



                                            }

                                            // Reached when the stored loader is missing, is not
                                            // native, is invalid or does not wrap a
                                            // GMCustomNativeAd.
                                            GMCustomAdError adStoreException = new GMCustomAdError(1, adsource + "的" + adunitid + "动态获取广告，没有加载到数据，不加载广告");
                                            callLoadFail(adStoreException);
                                            return;


                                        } else {
                                            GMCustomAdError adStoreException = new GMCustomAdError(1, adsource + "的" + adunitid + "动态获取广告，没有加载到数据，不加载广告");
                                            callLoadFail(adStoreException);
                                            return;
                                        }
                                    }
                                });
                            } catch (Exception adexp) {
                                // Covers reflection failures and exceptions thrown synchronously
                                // by loadad. Both end the request through callLoadFail.
                                LogUtility.e("adstore加载广告出错", getadstoreadprovider().toString() + ":" + adunitid + ",错误原因" + adexp.getMessage());
                                callLoadFail(new GMCustomAdError(1, "获取广告出错，错误原因" + adexp.getMessage()));
                            }


                        }


                    });


                    // Returns without a result. GroMore hears success or failure only later, from
                    // the pool thread.
                    return;

                }
                else {
                    GMCustomAdError adStoreException = new GMCustomAdError(1, adsource + "的" + this.adunitid + "没有找到缓存广告，不加载广告");
                    callLoadFail(adStoreException);
                    return;
                }

            }
            else
            {
                // Reports the missing placetype with code 0, the same as missing settings.
                LogUtility.e("adstore加载广告出错",getadstoreadprovider().toString() + ":" + this.adunitid + "未配置gromore placetype，无法加载adstore广告");
                AppUtility.reportadevent(this.mcontext, "gromore","", getadstoreadprovider().toString(),this.adunitid,"", -1, 0,"");
                GMCustomAdError adStoreException = new GMCustomAdError(1, "setting未配置placetype，不加载adbid广告");
                callLoadFail(adStoreException);
                return;
            }
        }
        catch (Exception exp)
        {
            GMCustomAdError adStoreException = new GMCustomAdError(1, "获取广告出错，错误原因" + exp.getMessage());
            callLoadFail(adStoreException);
        }

    }

    /**
     * A lost bid sends the loader taken in load to the recycle bin with reason bidfail. A win
     * needs no action, since the ad was already reported as taken.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        if(!win)
        {
            ADStore.getInstance().recycleaddata(this.mcontext,getadstoreadprovider(),this.adunitid,this.nativeloader, ADStore.adrecyclereasonenum.bidfail,this.adplaceid);
            return;
        }
    }

    /**
     * Returns true only when the adapter's getBiddingType() is 1. That enables bid price mode and
     * both bidlow checks.
     */
    public boolean isclientbiding()
    {
        return  getBiddingType() == 1 ;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // Before load has stored a loader, or without a context, the ad is not ready. Afterwards
        // it counts as expired once its cacheuuid has been recycled or marked as used in the
        // store, and as ready otherwise.
        if(this.mcontext!=null && this.nativeloader!=null)
        {
            if(ADStore.getInstance().checkadrecycled(this.mcontext, this.nativeloader.getcacheuuid())) {
                return GMAdConstant.AdIsReadyStatus.AD_IS_EXPIRED;
            }
            else if(ADStore.getInstance().hascacheuuidused(this.mcontext, this.nativeloader.getcacheuuid())){
                return GMAdConstant.AdIsReadyStatus.AD_IS_EXPIRED;
            }
            else
            {
                return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
            }
        }
        else
        {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }

    }
}
