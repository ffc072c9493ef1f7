/*
 * Supplies native ads to the mediation SDK from ad-unit loaders that ADStore already holds, doing
 * all the work off the calling thread. load schedules a pool task that reads the custom adapter
 * JSON. For the full-screen feed place, the task may decline when AdCenter holds a flagged
 * half-screen ad. Otherwise it registers the unit list under the place type named in the JSON,
 * walks the list, and stops at the first native loader with valid data. That loader's ad object is
 * handed to the SDK from a posted UI-thread task, so results arrive asynchronously. The pool task
 * and that UI task share the instance fields.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.smartextend;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.bean.ad.AdunitItem;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomerNativeAdapter extends GMCustomNativeAdapter {

    /**
     * The list passed to callLoadSuccess. It is replaced on the pool thread before each loop, and
     * filled only by the UI task, which recreates it if it finds null.
     */
    private List<GMCustomNativeAd> NativeExpressAds;

    private String adunitid = "";
    /**
     * Recorded from the slot at the start of each pool task.
     */
    private int adwidth = 0, adheight = 0;
    private Context mcontext = null;
    private String placetype = "";
    /**
     * Holds the latest native loader found in the loop. The UI task reads a final copy instead, so
     * reassigning this field later does not change which ad that task delivers.
     */
    private BaseNativeADDataLoader nativeloader = null; //native广告数据loader

    @Override
    public void load(Context context, final GMAdSlotNative gmAdSlotNative, final GMCustomServiceConfig gmCustomServiceConfig) {
        try {
            // The work runs on a pool thread. This try covers scheduling the task; exceptions
            // thrown inside run are caught by the try within run.
            ThreadUtility.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                    // Every field from here on is assigned on the pool thread, not on the thread
                    // that called load.
                    mcontext = AdapterUtility.getadaptercontext(context);
                    adwidth = gmAdSlotNative.getWidth();
                    adheight = gmAdSlotNative.getHeight();
                    CustumApplication application = AdapterUtility.getadapterapplication(mcontext);
                    String adcustomjson = gmCustomServiceConfig.getCustomAdapterJson();
                    // A null or empty JSON fails immediately and returns, so nothing below runs.
                    if (StringUtility.isNullOrEmpty(adcustomjson)) {
                        callLoadFail(new GMCustomAdError(1, "setting配置不存在，不加载兜底广告"));
                        return;
                    }
                    JSONObject settingobj = JSONObject.parseObject(adcustomjson);
                    // Reset per load because the field persists between loads. An absent key
                    // leaves it empty and matches no case; a null value makes the switch throw
                    // into the catch at the end of run.
                    placetype = "";
                    if (settingobj.containsKey("placetype")) {
                        placetype = settingobj.getString("placetype");
                    }
                    switch (placetype) {
                        case "readfullfeed":
                            boolean isgdtalfeedexists = false;
                            // The lookup key is the full-screen-half unit id. An absent key, a
                            // null entry or an entry without hasgromoread lets loading continue.
                            if (AdCenter.getInstance().map.containsKey(application.GetUnitId_FullScreenHalf(mcontext))) {
                                //查找gromoread广告标识
                                ADInfo chapterbottomadinfo = AdCenter.getInstance().map.get(application.GetUnitId_FullScreenHalf(mcontext));
                                if (chapterbottomadinfo != null && chapterbottomadinfo.hasgromoread()) {
                                    isgdtalfeedexists = true;
                                }
                            }
                            if (isgdtalfeedexists) {
                                //已经有半屏广告可显示，不请求兜底广告
                                callLoadFail(new GMCustomAdError(1, "halffeed广告存在，不加载兜底广告"));
                                return;
                            }
                            break;
                    }
                    boolean israndom = false;
                    if (settingobj.containsKey("israndom")) {
                        israndom = settingobj.getBoolean("israndom");
                    }
                    if (settingobj.containsKey("smartlist")) {
                        JSONArray adunitlistobj = settingobj.getJSONArray("smartlist");
                        if (adunitlistobj != null && adunitlistobj.size() != 0) {
                            try {
                                List<AdunitItem> smartlist = adunitlistobj.toJavaList(AdunitItem.class);
                                // Registration uses the place type derived from placetype, so an
                                // empty placetype is passed to getadplacetype as is.
                                ADStore.getInstance().registeradunit(mcontext, AdCenter.ADPlaceTypeEnum.getadplacetype(placetype), smartlist);

                                if (application.GetIsADTestMode(mcontext) || israndom) {
                                    //调试模式或配置随机时打乱广告顺序
                                    Collections.shuffle(smartlist);
                                    // The loop below reads adunitlistobj, so rebuilding it from
                                    // the shuffled list is what changes visiting order. Any
                                    // exception in this block is swallowed and the parsed order is
                                    // kept.
                                    adunitlistobj = JSONArray.parseArray(JSON.toJSONString(smartlist));
                                }
                            } catch (Exception et) {
                            }

                            NativeExpressAds = new ArrayList<>();

                            // Records whether a UI task was posted, which decides the failure
                            // report after the loop.
                            boolean ishavenative = false;

                            if (application.GetIsADTestMode(mcontext) || application.isAddebugmode()) {
                                //调试模式下更新广告单元数据
                                ADStore.getInstance().updateadunitdata(mcontext, 10, 11, 5);
                            }

                            //遍历所有配置的兜底广告
                            for (int i = 0; i < adunitlistobj.size(); i++) {
                                try {
                                    // An entry is skipped when either key is missing, the provider
                                    // string is empty, the provider is not registered with
                                    // ADStore, or the unit id is null or empty.
                                    if (adunitlistobj.getJSONObject(i).containsKey("adunitprovider") && adunitlistobj.getJSONObject(i).containsKey("adunitid")) {
                                        String adtype = adunitlistobj.getJSONObject(i).getString("adunitprovider");
                                        if (StringUtility.isNullOrEmpty(adtype)) {
                                            continue;
                                        }
                                        ADStore.adstoreprovidertypeenum adstoreprovidertype = ADStore.adstoreprovidertypeenum.getadstoreprovidertype(adtype);
                                        // Written for every entry with a non-empty provider, so
                                        // after a failed load it holds the last such entry
                                        // examined.
                                        adunitid = adunitlistobj.getJSONObject(i).getString("adunitid");

                                        if (!ADStore.getInstance().checkadstoreproviderregisted(mcontext, adstoreprovidertype) || StringUtility.isNullOrEmpty(adunitid)) {
                                            continue;
                                        }
                                        if ((application.GetIsADTestMode(mcontext) || application.isAddebugmode())) {
                                            if (AdCenter.getInstance().testprovidertype != ADStore.adstoreprovidertypeenum.unknown) {
                                                //当调试模式下，设定了特定的服务商编号，不等于，跳过
                                                if (adstoreprovidertype != AdCenter.getInstance().testprovidertype) {
                                                    continue;
                                                }
                                            }
                                        }

                                        IADStoreDataLoader storedata = ADStore.getInstance().getadstoreloader(mcontext, adstoreprovidertype, adunitid);
                                        // Only native loaders qualify; a loader of another kind
                                        // for the same unit is passed over.
                                        if (storedata != null && storedata instanceof BaseNativeADDataLoader) {
                                            nativeloader = (BaseNativeADDataLoader) storedata;
                                            if (nativeloader != null && nativeloader.isaddatavalid()) {
                                                // The loop stops at the first entry with valid
                                                // data, which posts a single UI task that calls
                                                // callLoadSuccess once.
                                                final BaseNativeADDataLoader currentloader = nativeloader;
                                                // The task captures currentloader rather than the
                                                // field. getnativead is therefore called on the UI
                                                // thread against exactly the loader found here.
                                                ThreadUtility.runOnUIThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The task reads the field when it runs, not the
                                                        // list created before the loop, hence the null
                                                        // guard.
                                                        if (NativeExpressAds == null) {
                                                            NativeExpressAds = new ArrayList<>();
                                                        }
                                                        Object nativeobj = currentloader.getnativead();
                                                        // If the loader returns something that is not a
                                                        // GMCustomNativeAd, this task reports a failure.
                                                        if (nativeobj instanceof GMCustomNativeAd) {
                                                            NativeExpressAds.add((GMCustomNativeAd) nativeobj);
                                                            // The shared list is passed whole; when only one
                                                            // load is in flight, it holds just this ad.
                                                            callLoadSuccess(NativeExpressAds);
                                                        } else {
                                                            callLoadFail(new GMCustomAdError(1, "兜底广告数据类型不匹配,不加载兜底广告"));
                                                        }
                                                    }
                                                });
                                                ishavenative = true;
                                                break;
                                            }
                                        }
                                    }
                                } catch (Exception et) {
                                    // A failure on one entry is logged under the adstore tag, and
                                    // the loop continues with the next entry.
                                    Log.e("adstore", et.getMessage());
                                }
                            }
                            // Failure is reported only when no entry had valid data. Success
                            // itself arrives later, from the UI-thread task.
                            if (!ishavenative) {
                                callLoadFail(new GMCustomAdError(1, "没有找到缓存step广告数据,不加载step广告"));
                            }
                        } else {
                            // An empty array and a missing smartlist key both report the same
                            // message.
                            callLoadFail(new GMCustomAdError(1, "未配置smartlist，不加载兜底广告"));
                            return;
                        }
                    } else {
                        callLoadFail(new GMCustomAdError(1, "未配置smartlist，不加载兜底广告"));
                        return;
                    }
                    } catch (Exception e) {
                        // Catches anything thrown inside the task, such as malformed JSON or a
                        // failed lookup, and reports a generic failure from the pool thread.
                        callLoadFail(new GMCustomAdError(1, "兜底广告加载失败"));
                    }
                }
            });
        } catch (Exception et) {
            // Reached only when runOnThreadPool itself throws, and reported on the caller's
            // thread.
            callLoadFail(new GMCustomAdError(1, "兜底广告加载失败"));
        }

    }

}
