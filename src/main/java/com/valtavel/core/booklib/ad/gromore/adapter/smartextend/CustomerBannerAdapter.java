/*
 * Supplies banner ads to the mediation SDK from ad-unit loaders that ADStore already holds, rather
 * than issuing a request itself. load reads the custom adapter JSON and may decline when AdCenter
 * already holds a flagged feed ad for the same place. It then registers the configured unit list
 * with ADStore, walks that list in order, and adopts the first banner loader whose data is valid.
 * That loader stays in bannerloader so the SDK's later getAdView call can build the view from it,
 * and its show and click events are forwarded to the SDK. Every other path through load ends in
 * callLoadFail.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.smartextend;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.banner.GMCustomBannerAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.IADStoreADActionListener;
import com.valtavel.core.booklib.ad.adstore.IADStoreDataLoader;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseBannerADDataLoader;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.bean.ad.AdunitItem;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.Collections;
import java.util.List;

public class CustomerBannerAdapter extends GMCustomBannerAdapter {

    /**
     * Adapter context captured in load and reused by getAdView to build the banner view.
     */
    private Context mcontext = null;
    /**
     * Like adstoreprovidertype below, this is overwritten for each smartlist entry examined in
     * load. After a success they describe the adopted unit; after a failure they describe the last
     * entry that got that far.
     */
    private String adunitid = "";
    private ADStore.adstoreprovidertypeenum adstoreprovidertype = ADStore.adstoreprovidertypeenum.unknown;
    /**
     * Set to any banner loader found during the loop, even one whose data turned out invalid, so
     * getAdView re-checks isaddatavalid before using it.
     */
    private BaseBannerADDataLoader bannerloader = null;//banner数据loader
    private String placetype = "";

    /**
     * Builds the view from the loader adopted in load. If there is none, or its data is no longer
     * valid, the SDK is told the load failed with code 10000 and receives null instead of a view.
     */
    @Override
    public View getAdView() {
        if (bannerloader != null && bannerloader.isaddatavalid()) {
            return bannerloader.getbannerview(mcontext);
        } else {
            callLoadFail(new GMCustomAdError(10000, "广告视图转换错误"));
            return null;
        }
    }

    @Override
    public void load(Context context, GMAdSlotBanner gmAdSlotBanner, GMCustomServiceConfig gmCustomServiceConfig) {
        try {
            mcontext = AdapterUtility.getadaptercontext(context);

            // The cast requires the application to be a CustumApplication. A ClassCastException
            // here falls to the outer catch and is reported as a generic load failure.
            CustumApplication application = (CustumApplication) mcontext.getApplicationContext();
            String adcustomjson = gmCustomServiceConfig.getCustomAdapterJson();
            // A null or empty custom JSON skips to the final else branch with the "setting
            // missing" failure.
            if (!StringUtility.isNullOrEmpty(adcustomjson)) {
                JSONObject settingobj = JSONObject.parseObject(adcustomjson);
                // Reset on every load because the field outlives a single call. An absent key
                // leaves it empty, which matches no case; a key present with a null value makes
                // the switch throw into the outer catch.
                placetype = "";
                if (settingobj.containsKey("placetype")) {
                    placetype = settingobj.getString("placetype");
                }
                boolean israndom = false;
                if (settingobj.containsKey("israndom")) {
                    israndom = settingobj.getBoolean("israndom");
                }
                /**
                 * 首选banner和feed广告不重叠，feed有优先，找到可显示广告，就不加载兜底广告
                 */
                switch (placetype) {
                    // The lookup key is the chapter-bottom feed unit id. An absent key, a null
                    // entry or an entry without hasgromoread lets loading continue.
                    case "readbottom":
                        boolean isgdtfeedexists = false;
                        if (AdCenter.getInstance().map.containsKey(application.GetUnitId_ChapterBottomFeed(context))) {
                            ADInfo adinfo = AdCenter.getInstance().map.get(application.GetUnitId_ChapterBottomFeed(context));
                            if (adinfo != null && adinfo.hasgromoread()) {
                                isgdtfeedexists = true;
                            }
                        }
                        if (isgdtfeedexists) {
                            callLoadFail(new GMCustomAdError(1, "feed广告存在，不加载兜底广告"));
                            return;
                        }
                        break;
                }
                if (settingobj.containsKey("smartlist")) {
                    JSONArray adunitlistobj = settingobj.getJSONArray("smartlist");
                    if (adunitlistobj != null && adunitlistobj.size() != 0) {
                        try {
                            List<AdunitItem> smartlist = adunitlistobj.toJavaList(AdunitItem.class);
                            // Registration always uses the readbottom place type, whatever
                            // placetype the JSON named.
                            ADStore.getInstance().registeradunit(mcontext, AdCenter.ADPlaceTypeEnum.readbottom, smartlist);

                            if (application.GetIsADTestMode(mcontext) || israndom) {
                                //调试模式或配置随机时打乱广告顺序
                                Collections.shuffle(smartlist);
                                // The shuffled list is serialised back into adunitlistobj so the
                                // loop below visits units in the new order. If anything in this
                                // block throws, the exception is swallowed and the loop uses the
                                // array as parsed.
                                adunitlistobj = JSONArray.parseArray(JSON.toJSONString(smartlist));
                            }
                        } catch (Exception et) {

                        }
                        if (application.GetIsADTestMode(mcontext) || application.isAddebugmode()) {
                            //调试模式下更新广告单元数据
                            ADStore.getInstance().updateadunitdata(mcontext, 10, 11, 5);
                        }
                        // Example: with entry A whose provider is not registered and entry B whose
                        // registered loader holds valid data, A is skipped and B is adopted with
                        // one callLoadSuccess. An exception on a single entry is swallowed and the
                        // loop moves on.
                        for (int i = 0; i < adunitlistobj.size(); i++) {
                            try {
                                if (adunitlistobj.getJSONObject(i).containsKey("adunitprovider") && adunitlistobj.getJSONObject(i).containsKey("adunitid")) {
                                    String adunitprovider = adunitlistobj.getJSONObject(i).getString("adunitprovider");
                                    if (!StringUtility.isNullOrEmpty(adunitprovider)) {
                                        adstoreprovidertype = ADStore.adstoreprovidertypeenum.getadstoreprovidertype(adunitprovider);
                                        // Entries whose provider string is empty or not registered
                                        // with ADStore are passed over without touching adunitid.
                                        if (ADStore.getInstance().checkadstoreproviderregisted(mcontext, adstoreprovidertype)) {
                                            /**
                                             * 非调试模式，或者调试模式下，没有设置测试服务商编号，设定为unknown，这种模式下都正常处理。
                                             * 调试模式下，当设定了AdCenter.getInstance().testprovidertype 非unknown，只对指定的服务商生效
                                             */
                                            if (application.GetIsADTestMode(mcontext) || application.isAddebugmode()) {
                                                if (AdCenter.getInstance().testprovidertype != ADStore.adstoreprovidertypeenum.unknown) {
                                                    //当调试模式下，设定了特定的服务商编号，不等于，跳过
                                                    if (adstoreprovidertype != AdCenter.getInstance().testprovidertype) {
                                                        continue;
                                                    }
                                                }
                                            }
                                            adunitid = adunitlistobj.getJSONObject(i).getString("adunitid");
                                            IADStoreDataLoader storedata = ADStore.getInstance().getadstoreloader(mcontext, adstoreprovidertype, adunitid);
                                            // Only banner loaders qualify; a loader of another
                                            // kind for the same unit is passed over and the loop
                                            // continues.
                                            if (storedata != null && storedata instanceof BaseBannerADDataLoader) {
                                                bannerloader = (BaseBannerADDataLoader) storedata;
                                                if (bannerloader.isaddatavalid()) {
                                                    //直接使用预加载广告显示，手动调用成功
                                                    bannerloader.registeradlistener(new IADStoreADActionListener() {
                                                        @Override
                                                        public void onadshow(ADStore.adstoreprovidertypeenum provider, String adunitid, String cacheuuid, int adprice) {
                                                            callBannerAdShow();
                                                        }

                                                        @Override
                                                        public void onadclick(ADStore.adstoreprovidertypeenum provider, String adunitid, String cacheuuid, int adprice) {
                                                            callBannerAdClicked();
                                                        }

                                                        @Override
                                                        public void onadhide() {
                                                        }

                                                        @Override
                                                        public void onrenderfail() {
                                                        }

                                                        @Override
                                                        public void onrendersuccess() {
                                                        }

                                                        @Override
                                                        public void onadtimeelapse() {
                                                        }
                                                    });
                                                    // Success is reported at once because the loader
                                                    // already holds its data. Returning here skips the
                                                    // failure report after the loop.
                                                    callLoadSuccess();
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception et) {
                            }
                        }
                        // Reached when no entry yielded a valid banner loader, including when
                        // every entry was filtered out by the provider checks.
                        callLoadFail(new GMCustomAdError(1, "兜底广告加载失败"));
                    } else {
                        callLoadFail(new GMCustomAdError(1, "未配置smartlist，不加载兜底广告"));
                    }
                } else {
                    callLoadFail(new GMCustomAdError(1, "未配置smartlist，不加载兜底广告"));
                }
            } else {
                callLoadFail(new GMCustomAdError(1, "setting配置不存在，不加载兜底广告"));
            }
        } catch (
                Exception et) {
            // Any exception not caught inside the loop, such as a bad cast, malformed JSON or a
            // null placetype, ends here.
            callLoadFail(new GMCustomAdError(1, "兜底广告加载失败"));
        }
    }
}
