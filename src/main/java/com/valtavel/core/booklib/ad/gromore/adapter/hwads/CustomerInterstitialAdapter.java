/*
 * Loads and shows HMS Ads interstitials on behalf of the mediation SDK. load checks the app store,
 * then, inside a Runnable handed to ThreadUtility.runOnUIThreadByThreadPool, creates an
 * InterstitialAd for the configured slot. It forwards that ad's load, click and impression events.
 * showAd and isReadyStatus both read the interstitialAd field that load sets, so until a load has
 * created it they report not ready and do nothing.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwads;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class CustomerInterstitialAdapter extends GMCustomInterstitialAdapter {

    private Context mcontext;
    /**
     * Created anew on each load; showAd and isReadyStatus read whichever instance was set last.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void load(Context context, GMAdSlotInterstitial adSlot, GMCustomServiceConfig serviceConfig) {
        try {
            boolean iscurrentappstore = new HWAppStoreConfig().iscurrentappstore(context);
            // Fails with code 10000 before touching the SDK, and the message names the store.
            if (!iscurrentappstore) {//非华为手机不加载数据
                String msg = "非" + new HWAppStoreConfig().getappstorename(context) + "平台手机，不加载广告数据";
                callLoadFail(new GMCustomAdError(10000, msg));
                return;
            }
            // The SDK objects are built inside this Runnable, so interstitialAd stays null until
            // the Runnable has run.
            ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    mcontext = AdapterUtility.getadaptercontext(context);
                    String codeId = serviceConfig.getADNNetworkSlotId();
                    interstitialAd = new InterstitialAd(mcontext);
                    interstitialAd.setAdId(codeId);

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailed(int errorCode) {
                            // The network's error code is forwarded unchanged.
                            callLoadFail(new GMCustomAdError(errorCode, "暂无广告"));
                        }

                        @Override
                        public void onAdClosed() {}

                        @Override
                        public void onAdOpened() {}

                        @Override
                        public void onAdClicked() {
                            callInterstitialAdClick();
                            //插屏Hwad广告被点击
                        }

                        @Override
                        public void onAdImpression() {
                            callInterstitialShow();
                            //插屏Hwad广告被显示
                        }

                        @Override
                        public void onAdLoaded() {
                            // Success is reported from onAdLoaded, after which isLoaded lets
                            // showAd display the ad.
                            callLoadSuccess();//调用成功
                        }
                    });
                    AdParam adParam = new AdParam.Builder().build();
                    interstitialAd.loadAd(adParam);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown in the store check or while scheduling become a load failure with
            // code 1 plus the exception message.
            callLoadFail(new GMCustomAdError(1, "获取广告出错，错误原因" + e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The ad is shown only when it exists, has finished loading and an activity was given;
        // otherwise the call returns silently.
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                if (activity != null){
                    interstitialAd.show(activity);
                }
            }
        }
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // A missing ad and a not-yet-loaded ad both map to not ready.
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
            } else {
                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

}
