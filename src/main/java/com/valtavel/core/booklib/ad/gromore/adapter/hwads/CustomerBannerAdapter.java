/*
 * Loads one native ad from the HMS Ads SDK and turns it into a banner view for the mediation SDK.
 * load first refuses the request when HWAppStoreConfig does not report the current app store. It
 * then builds a NativeAdLoader whose callbacks report success, failure, clicks and impressions
 * back to the mediation layer. The loaded ad is kept in a field, and getAdView later builds a view
 * from it according to its creative type, so getAdView depends on an earlier successful load. The
 * context, ad and size are shared between the two calls through fields.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwads;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.banner.GMCustomBannerAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig;
import com.valtavel.core.booklib.utility.CustomToAst;

public class CustomerBannerAdapter extends GMCustomBannerAdapter {

    /**
     * Holds the view built from mnativead; it is rebuilt on every getAdView call.
     */
    private View nativeView = null;
    private Context mcontext = null;
    private NativeAd mnativead = null;
    private int width = 0;
    private int height = 0;

    @Override
    public View getAdView() {
        // A fresh view is created from the stored ad on each call; a creative type the switch does
        // not cover gives null, which becomes a load failure instead of a view.
        nativeView = createNativeView(mcontext, mnativead, width, height);
        if (nativeView != null){
            // The dislike listener is attached only once a view exists, and its callback does
            // nothing.
            mnativead.setDislikeAdListener(new DislikeAdListener() {
                @Override
                public void onAdDisliked() {

                }
            });
        }else{
            callLoadFail(new GMCustomAdError(10000,"广告视图转换错误"));
        }
        return nativeView;
    }

    @Override
    public void load(Context context, GMAdSlotBanner adSlot, GMCustomServiceConfig serviceConfig) {
        // The adapter context is stored first because the store check and the loader both use it,
        // and getAdView reuses it later.
        mcontext = AdapterUtility.getadaptercontext(context);
        boolean iscurrentappstore = new HWAppStoreConfig().iscurrentappstore(mcontext);
        // The failure message names the store returned by getappstorename, and no SDK request is
        // made.
        if (!iscurrentappstore) {//非华为手机不加载数据
            String msg = "非" + new HWAppStoreConfig().getappstorename(mcontext) + "平台手机，不加载广告数据";
            callLoadFail(new GMCustomAdError(10000, msg));
            return;
        }

        adSlot.getWidth();
        adSlot.getHeight();
        String adSlotId = serviceConfig.getADNNetworkSlotId();

        // The loader is bound to the network slot id taken from the service config for this
        // placement.
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(mcontext, adSlotId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // A null ad is reported as a failure, so this callback never stores null in
                // mnativead.
                if (nativeAd == null){
                    callLoadFail(new GMCustomAdError(10000, "没有广告"));
                    return;
                }
                // Only the latest ad is kept, so getAdView renders whichever ad arrived last.
                mnativead = nativeAd;
                callLoadSuccess();//调用成功
            }
        }).setAdListener(new AdListener() {
            // Open, close and loaded events are ignored because success is already reported from
            // the native-ad callback; only failure, click and impression reach the mediation
            // layer.
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailed(int errorCode) {
                // The SDK error code is passed through unchanged, so the mediation layer sees the
                // network's own code.
                callLoadFail(new GMCustomAdError(errorCode, "失败"));
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {
                callBannerAdClicked();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdImpression() {//广告展示
                callBannerAdShow();
            }
        });

// 指定广告请求的视频参数配置
        VideoConfiguration videoConfig = new VideoConfiguration.Builder()
                // 创建视频参数配置器，设置视频播放是否静音
                .setStartMuted(true).build();

// 配置广告请求参数，将视频参数配置对象传入
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                // 设置视频参数配置
                .setVideoConfiguration(videoConfig)
                .setChoicesPosition(2)
                .setRequestMultiImages(true)
                .build();

// 加载广告
        NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
        // The request uses a default AdParam, and results come back only through the listeners set
        // above.
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    private View createNativeView(Context context, NativeAd ad, int width, int height) {
        // The creative type selects the layout, and each pair of case values shares one factory
        // method.
        int materialType = ad.getCreativeType();
        CustumApplication custumApp = ((CustumApplication)context.getApplicationContext());
        // The toast with the creative type appears only in ad debug or ad test mode, and reaching
        // it requires the application context to be a CustumApplication.
        if (custumApp.isAddebugmode() || custumApp.GetIsADTestMode(context)) {
            CustomToAst.ShowToast(context, "广告类型：" + materialType);
        }
        // 按素材类型创建对应的视图
        switch (materialType) {
            case 2:
            case 102:
                return NativeViewFactory.createImageOnlyAdView(context, ad, width, height);
            case 7:
            case 107:
                return NativeViewFactory.createSmallImageAdView(context, ad, width, height);
            case 3:
            case 6:
                return NativeViewFactory.createMediumAdView(context, ad, width, height);
            case 8:
            case 108:
                return NativeViewFactory.createThreeImagesAdView(context, ad, width, height);
            case 103:
            case 106:
                return NativeViewFactory.createAppDownloadButtonAdView(context, ad, width, height);
            // Unlisted types return null, which getAdView turns into a load failure with code
            // 10000.
            default:
                return null;
        }
    }

}
