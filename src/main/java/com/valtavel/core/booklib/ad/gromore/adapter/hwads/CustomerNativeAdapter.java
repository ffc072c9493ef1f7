/*
 * Loads one HMS Ads native ad and hands it to the mediation SDK wrapped in a NativeExpressAd.
 * After the app store check, load runs inside a ThreadUtility Runnable. There it reads the slot
 * size and an optional placetype value from the custom adapter JSON, then builds a NativeAdLoader.
 * Each loaded ad is wrapped with the slot width, height and place type, stored in
 * mnativeExpressAd, and appended to a list passed to callLoadSuccess. The loader's click and
 * impression callbacks are forwarded to the most recent wrapper.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwads;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.ArrayList;
import java.util.List;

public class CustomerNativeAdapter extends GMCustomNativeAdapter {

    /**
     * Holds the latest wrapper; the click and impression callbacks forward to it and do nothing
     * while it is null.
     */
    private NativeExpressAd mnativeExpressAd = null;
    private Context mcontext;
    /**
     * Replaced by a new empty list on each load, so it holds only the ads from one request.
     */
    private List<NativeExpressAd> NativeExpressAds;
    /**
     * Stays unknown unless the custom adapter JSON supplies placetype; since it is never reset, a
     * value set by one load carries into later loads of the same instance.
     */
    private AdCenter.ADPlaceTypeEnum adplacetype = AdCenter.ADPlaceTypeEnum.unknown;

    @Override
    public void load(Context context, GMAdSlotNative adSlot, GMCustomServiceConfig serviceConfig) {
        try {
            boolean iscurrentappstore = new HWAppStoreConfig().iscurrentappstore(context);
            if (!iscurrentappstore) {//非华为手机不加载数据
                String msg = "非" + new HWAppStoreConfig().getappstorename(context) + "平台手机，不加载广告数据";
                callLoadFail(new GMCustomAdError(10000, msg));
                return;
            }

            ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    mcontext = AdapterUtility.getadaptercontext(context);
                    // Width and height are read here and captured by the listener, so each wrapper
                    // gets the size of the slot that requested it.
                    int width = adSlot.getWidth();
                    int height = adSlot.getHeight();

                    NativeExpressAds = new ArrayList<NativeExpressAd>();

                    String adSlotId = serviceConfig.getADNNetworkSlotId();
                    String customadapterjson = serviceConfig.getCustomAdapterJson();
                    // The double negation reduces to StringUtility.isNotNull(customadapterjson),
                    // so the JSON is parsed only when that returns true.
                    if (!StringUtility.isNotNull(customadapterjson) == false) {
                        JSONObject jsonObject = JSONObject.parseObject(customadapterjson);
                        // JSON without the placetype key leaves adplacetype unchanged; for
                        // {"placetype":"x"} the string x is passed to
                        // ADPlaceTypeEnum.getadplacetype.
                        if (jsonObject != null && jsonObject.containsKey("placetype")) {
                            adplacetype = AdCenter.ADPlaceTypeEnum.getadplacetype(jsonObject.getString("placetype"));
                        }
                    }

                    NativeAdLoader.Builder builder = new NativeAdLoader.Builder(mcontext, adSlotId);
                    builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // A null ad fails with code 10000, and no wrapper is created.
                            if (nativeAd == null) {
                                callLoadFail(new GMCustomAdError(10000, "没有广告"));
                                return;
                            }
                            try{
                                // If building the wrapper throws, the catch reports the error
                                // through AppUtility and fails the load with code 10003, so the
                                // exception does not leave the SDK callback.
                                NativeExpressAd mNativeExpressAd = new NativeExpressAd(mcontext, nativeAd, width, height, adplacetype);
                                mnativeExpressAd = mNativeExpressAd;
                                NativeExpressAds.add(mNativeExpressAd);
                                // The whole list is reported, so if this listener fires twice in
                                // one request, the second success includes the first ad as well.
                                callLoadSuccess(NativeExpressAds);//调用成功
                            }catch(Exception ex){
                                AppUtility.reportthreaderror(context);
                                callLoadFail(new GMCustomAdError(10003, "获取广告数据后异常"));
                            }
                        }
                    }).setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onAdFailed(int errorCode) {
                            // The network's error code is forwarded unchanged.
                            callLoadFail(new GMCustomAdError(errorCode, "失败"));
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdClicked() {
                            // Click events go only to the wrapper stored last.
                            if (mnativeExpressAd != null)
                                mnativeExpressAd.callNativeAdClick();
                        }

                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdImpression() {//广告展示
                            // Impressions likewise reach only the wrapper stored last, and are
                            // dropped while none exists.
                            if (mnativeExpressAd != null)
                                mnativeExpressAd.callNativeAdShow();
                        }
                    });

                // 指定广告请求的视频参数配置
                    VideoConfiguration videoConfig = new VideoConfiguration.Builder()
                            // 创建视频参数配置器，设置视频播放是否静音
                            .setStartMuted(true)
                            .build();

// 配置广告请求参数，将视频参数配置对象传入
                    NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                            // 设置视频参数配置
                            .setVideoConfiguration(videoConfig)
                            .setRequestMultiImages(true)
                            .setChoicesPosition(2)
                            .build();

// 加载广告
                    NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
                    // Results come back through the loaded listener and AdListener attached above.
                    nativeAdLoader.loadAd(new AdParam.Builder().build());
                }
            });
        } catch (Exception e) {
            // Exceptions from the store check or from scheduling fail the load with code 1 plus
            // the exception message.
            callLoadFail(new GMCustomAdError(1, "获取广告出错，错误原因" + e.getMessage()));
        }
    }

}
