/*
 * Serves the mediation SDK a native ad taken from ads already cached in the local ad store, rather
 * than requesting a new one. load reads a JSON setting for the placement type, place id and
 * optional price floor, then walks the application's bid list for that placement. It collects the
 * best cached offer for each qualifying unit and hands back the single top offer's native ad with
 * its bidding price. Offers below the floor are recycled immediately. receiveBidResult then
 * reports the auction outcome and, on a loss, recycles the ad taken out by load, so it depends on
 * fields that load sets.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.adunionbid;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.IADStoreDataLoader;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseNativeADDataLoader;
import com.valtavel.core.booklib.ad.adunion.ADUnion;
import com.valtavel.core.booklib.ad.adunion.ADUnionItem;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.ADTraceInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.bean.ad.AdunitItem;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CustomerNativeAdapter extends GMCustomNativeAdapter {

    /**
     * Created on the first successful take-out and passed to callLoadSuccess with the ad just
     * added.
     */
    private List<GMCustomNativeAd> NativeExpressAds;

    /**
     * Replaced by the value parsed from the setting's placetype key. The load fails if that key is
     * missing.
     */
    private AdCenter.ADPlaceTypeEnum placetype = AdCenter.ADPlaceTypeEnum.readbottom;//这个是本次加载的广告类型。
    /**
     * Price floor read from the setting. A value of 0 means no floor, so every offer found is
     * kept.
     */
    private int bidlow = 0;

    private Context mcontext = null;
    private String showadunitid = "";//展示的广告id
    /**
     * Loader of the ad taken out by load. Together with showadunionitem, this is what
     * receiveBidResult reports on and recycles.
     */
    private BaseNativeADDataLoader nativeloader = null;
    private ADUnionItem showadunionitem = null;
    private GMCustomServiceConfig gmconfig = null;
    private String adplaceid = "";//这个是与gromore的广告id对应的。

    @Override
    public void load(Context context, GMAdSlotNative adSlotNative, GMCustomServiceConfig gmCustomServiceConfig) {
        try {
            String setting = gmCustomServiceConfig.getCustomAdapterJson();
            mcontext = AdapterUtility.getadaptercontext(context);

            gmconfig = gmCustomServiceConfig;

            // A null or empty adapter setting fails the load before any parsing.
            if (StringUtility.isNullOrEmpty(setting)) {
                callLoadFail(new GMCustomAdError(1, "setting配置不存在，不加载adbid广告"));
                return;
            }
            JSONObject settingobject = com.alibaba.fastjson.JSONObject.parseObject(setting);
            if (settingobject.containsKey("placetype")) {
                String placetypestr = settingobject.getString("placetype");
                placetype = AdCenter.ADPlaceTypeEnum.getadplacetype(placetypestr);
            } else
                {
                    //setting未配置placetype
                AppUtility.reportadevent(mcontext,"gromore","","adunionbid",gmconfig.getADNNetworkSlotId(),"",-1,0,"");
                callLoadFail(new GMCustomAdError(1, "setting未配置placetype，不加载adunionbid广告"));
                return;
            }

            //优先获取gromore配置的adplaceid，如果gromore未设置则获取本地设置，都未设置则返回。
            Map<String, Object> mapinfo = adSlotNative.getParams();
            // The place id comes from the slot params first, then from the setting. If neither has
            // it, a report is sent and the load fails.
            if (mapinfo != null && mapinfo.containsKey("adplaceid")) {
                adplaceid = adSlotNative.getParams().get("adplaceid").toString();
            } else if (settingobject.containsKey("adplaceid")) {
                adplaceid = settingobject.getString("adplaceid");
            } else {
                AppUtility.reportadevent(mcontext,"gromore","","adunionbid",gmconfig.getADNNetworkSlotId(),"",-1,1,"");
                callLoadFail(new GMCustomAdError(1, "setting未配置adplaceid，不加载adunionbid广告"));
                return;
            }

            if (settingobject.containsKey("bidlow")) {
                bidlow = settingobject.getInteger("bidlow");
            }


            //获取数据列表
            List<AdunitItem> adlist = null;
            CustumApplication customapplication = (CustumApplication) mcontext.getApplicationContext();
            // The bid info on the application object is the only source of candidate units, so
            // without it no ad can be served.
            if (customapplication.getAdbidinfo() == null) {
                callLoadFail(new GMCustomAdError(1, "adbidinfo未设置，不加载adbid广告"));
                return;
            }
            //判断placetype
            switch (placetype) {
                case readbottom:
                    adlist = customapplication.getAdbidinfo().getReadbottomlist();
                    break;
                case readfullfeed:
                    adlist = customapplication.getAdbidinfo().getReadfullfeedlist();
                    break;
                case readhalffeed:
                    adlist = customapplication.getAdbidinfo().getReadhalffeedlist();
                    break;
                default:
                    break;
            }
            if (adlist == null || adlist.size() == 0) {
                callLoadFail(new GMCustomAdError(1, "adbidinfo未设置" + placetype + "广告列表，不加载adbid广告"));
                return;
            }

            //测试模式下更新测试广告位数据
            if (customapplication.GetIsADTestMode(mcontext) || customapplication.isAddebugmode()) {
                ADStore.getInstance().updateadunitdata(mcontext, 10, 11, 5);
            }

            List<ADUnionItem> adUnionItemList = new ArrayList<ADUnionItem>();//有效条目列表
            //遍历，确定提供商是否存在，以及存在广告。
            for (AdunitItem adunititem : adlist) {
                try {
                    String providername = adunititem.getAdunitprovider();
                    if (StringUtility.isNullOrEmpty(providername)) {
                        continue;
                    }
                    ADStore.adstoreprovidertypeenum adstoreprovidertypeenum = ADStore.adstoreprovidertypeenum.getadstoreprovidertype(providername);
                    // showadunitid is overwritten for each item here. Once a winner is found, it
                    // is set again to the chosen unit's id.
                    showadunitid = adunititem.getAdunitid();
                    //跳过未注册的提供商、空的广告位，以及测试模式下非指定测试提供商的广告
                    if (ADStore.getInstance().checkadstoreproviderregisted(mcontext, adstoreprovidertypeenum)
                            && !StringUtility.isNullOrEmpty(showadunitid)
                            && ((!(customapplication.GetIsADTestMode(mcontext) || customapplication.isAddebugmode()) || AdCenter.getInstance().testprovidertype == ADStore.adstoreprovidertypeenum.unknown || adstoreprovidertypeenum == AdCenter.getInstance().testprovidertype))) {

                        ADInfo adinfo = ADStore.getInstance().getadinfo(context, adstoreprovidertypeenum, adunititem.getAdunitid());
                        if (adinfo != null && adinfo.hasadunionad()) {
                            //使用数据
                            ADUnionItem unionitem = ADUnion.getInstance().getadinfobestdata(context, adinfo);
                            // With bidlow 0 every offer is kept. With bidlow 50, an offer priced
                            // 60 is kept, and one priced 40 goes to the branch below.
                            if (unionitem != null && (bidlow == 0 || (bidlow > 0 && unionitem.bestprice >= bidlow))) {
                                unionitem.providertype = adstoreprovidertypeenum;
                                adUnionItemList.add(unionitem);
                            } else if (unionitem != null && bidlow > 0 && unionitem.bestprice < bidlow) {//获取了数据但是价格低于bidlow
                                //直接回收掉
                                unionitem.providertype = adstoreprovidertypeenum;
                                // The below-floor offer is recycled with reason underbidlow, but
                                // only when its loader is a native loader.
                                IADStoreDataLoader iadStoreDataLoader = ADStore.getInstance().getadstoreloader(mcontext, unionitem.providertype, unionitem.adunitid, unionitem.bestpriceadcacheuuid);
                                if (iadStoreDataLoader != null && iadStoreDataLoader instanceof BaseNativeADDataLoader) {
                                    ADStore.getInstance().recycleaddata(mcontext, unionitem.providertype, unionitem.adunitid, (BaseNativeADDataLoader) iadStoreDataLoader, ADStore.adrecyclereasonenum.underbidlow, adplaceid);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A failure on one item is logged and skipped, so the remaining items are
                    // still considered.
                    LogUtility.e("adstore",ex.getMessage());
                }
            }
            if (adUnionItemList.size() == 0) {
                callLoadFail(new GMCustomAdError(1, "adbidinfo没有找到合适的" + placetype + "广告,不加载adbid广告"));
                return;
            }

            //先进行排序，然后取价格最高的第一个。
            Collections.sort(adUnionItemList);
            // Sorting and then reversing leaves the list in descending order of ADUnionItem's own
            // ordering. Index 0 is the item that sorted last.
            Collections.reverse(adUnionItemList);
            ADUnionItem adunionitem = adUnionItemList.get(0);

            //取出价格最高的数据，仅支持原生自渲染广告。
            boolean isgettaoutref = false;//是否取出了有效的广告数据，未取出时回调失败
            if (adunionitem != null) {
                IADStoreDataLoader iadStoreDataLoader = ADStore.getInstance().getadstoreloader(mcontext, adunionitem.providertype, adunionitem.adunitid, adunionitem.bestpriceadcacheuuid);
                if (iadStoreDataLoader != null && iadStoreDataLoader instanceof BaseNativeADDataLoader) {
                    nativeloader = (BaseNativeADDataLoader) iadStoreDataLoader;
                    showadunionitem = adunionitem;
                    // The ad is taken only if the chosen loader still reports valid data.
                    // Otherwise the method falls through to the failure at the end.
                    if (nativeloader != null && nativeloader.isaddatavalid()) {
                        showadunitid = adunionitem.adunitid;
                        if (NativeExpressAds == null) {
                            NativeExpressAds = new ArrayList<GMCustomNativeAd>();
                        }
                        Object ad = nativeloader.getnativead();
                        // Only a native ad that is itself a GMCustomNativeAd can be returned. Any
                        // other object leaves isgettaoutref false.
                        if (ad instanceof GMCustomNativeAd) {
                            isgettaoutref = true;
                            //设置竞价价格
                            if (((BaseNativeADDataLoader) nativeloader).adprice >= 0) {
                                ((GMCustomNativeAd) ad).setBiddingPrice(((BaseNativeADDataLoader) nativeloader).adprice);
                            }
                            NativeExpressAds.add((GMCustomNativeAd) ad);
                            // Records the take-out in the app event log with the chosen unit,
                            // cache uuid and best price. It is then reported to the ad store with
                            // a trace carrying the take-out order and the slot's scenario id.
                            AppUtility.reportadevent(mcontext, "gromore", gmconfig.getADNNetworkSlotId(), showadunionitem.providertype.toString(), showadunionitem.adunitid, showadunionitem.bestpriceadcacheuuid, showadunionitem.bestprice, 6, "");
                            //上报gromore取出事件。
                            int gromoreplacetakehindex = ADStore.getInstance().getgromoretakeoutadstoreorder(context, adplaceid, nativeloader.getadstoretypeprovidertype(), nativeloader.getadunitid());
                            ADStore.getInstance().reportgromoreadtakeout(mcontext, adplaceid, new ADTraceInfo(mcontext, nativeloader, adplaceid, gromoreplacetakehindex, adSlotNative.getScenarioId()));
                            callLoadSuccess(NativeExpressAds);
                            return;
                        }
                    }
                }
            }
            // Reached only when no ad was taken out, because the success path returns straight
            // after callLoadSuccess.
            if (!isgettaoutref) {
                callLoadFail(new GMCustomAdError(1, "adbidinfo没有找到合适的" + placetype + "广告,不加载adbid广告"));
                return;
            }

        } catch (Exception ex) {
            // Any exception in load ends in one load failure carrying its message. This includes
            // malformed setting JSON or a failing cast of the application context.
            callLoadFail(new GMCustomAdError(1, "获取广告出错，错误原因" + ex.getMessage()));
            return;
        }
    }

    /**
     * 竞价结果通知
     * 竞价成功时上报，竞价失败时上报并回收已取出的广告。
     *
     * @param isWinner 是否是竞价胜出
     * @param extra 扩展字段
     */
    @Override
    public void receiveBidResult(boolean isWinner, double price, int reason, Map<String, Object> extra) {
        // Any Exception from reporting or recycling is caught and dropped, so it does not
        // propagate to the SDK.
        try {
            //竞价成功上报
            if (isWinner) {
                // Both branches need showadunionitem and nativeloader from a successful load.
                // After a failed load they are null, and neither branch acts.
                if (showadunionitem != null && nativeloader != null) {
                    AppUtility.reportadevent(mcontext, "gromore", gmconfig.getADNNetworkSlotId(), showadunionitem.providertype.toString(), showadunionitem.adunitid, showadunionitem.bestpriceadcacheuuid, showadunionitem.bestprice, 7, "");
                }
            }else {//失败则卸载掉当前已取出而处于占用的广告
                if (showadunionitem != null && nativeloader != null) {
                    AppUtility.reportadevent(mcontext, "gromore", gmconfig.getADNNetworkSlotId(),showadunionitem.providertype.toString(), showadunionitem.adunitid, showadunionitem.bestpriceadcacheuuid, showadunionitem.bestprice, 8, "");
                    // Recycling uses the same adplaceid as the take-out report, with reason
                    // bidfail. This ties the release to the placement that took the ad.
                    ADStore.getInstance().recycleaddata(mcontext, showadunionitem.providertype, showadunionitem.adunitid, nativeloader, ADStore.adrecyclereasonenum.bidfail, adplaceid);
                }
            }
        }catch (Exception ex)
        {
        }
    }
}
