/*
 * Bridges a Huawei splash ad into the GroMore custom-adapter flow. load first checks the device's
 * app store through HWAppStoreConfig and reports a failure with code 10000 when it is not the
 * expected store; otherwise it builds a SplashView on the UI thread and starts loading it with the
 * slot id from the service config. The Huawei loaded, failed and dismissed callbacks are forwarded
 * as GroMore load-success, load-fail and dismiss events. showAd and isReadyStatus both rely on the
 * splashView field set during load, so they act only after that task has run and the view reports
 * itself loaded.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwads;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig;
import com.valtavel.core.booklib.utility.ThreadUtility;

/**
 * 华为开屏广告适配器
 */
public class CustomerSplashAdapter extends GMCustomSplashAdapter {
    /**
     * Created inside load's UI-thread task and stays null until that task runs, which showAd and
     * isReadyStatus treat as not ready.
     */
    private SplashView splashView = null;
    private Context mcontext;

    @Override
    public void load(final Context context, GMAdSlotSplash gmAdSlotSplash, final GMCustomServiceConfig gmCustomServiceConfig) {
        try {
            HWAppStoreConfig hwappstoretype = new HWAppStoreConfig();

            boolean isCurappstore = hwappstoretype.iscurrentappstore(mcontext);//是否指定的平台
            if(!isCurappstore) {// 非指定平台手机，不拉取广告
                GMCustomAdError errorinfo = new GMCustomAdError(10000, "非" + new HWAppStoreConfig().getappstorename(mcontext) + "平台手机，不加载广告数据");
                callLoadFail(errorinfo);
                return;
            }

            // The SplashView is created and loaded on the UI thread and load returns right after
            // posting this task, so the outcome reaches GroMore only through the listener
            // callbacks below.
            ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    // mcontext is reassigned on each load to the context AdapterUtility derives
                    // from the caller's context, and the SplashView is built from it.
                    mcontext = AdapterUtility.getadaptercontext(context);

                    splashView = new SplashView(mcontext);

                    AdParam adParam = new AdParam.Builder().build();
                    SplashView.SplashAdLoadListener mSplashAdLoadListener = new SplashView.SplashAdLoadListener() {
                        @Override
                        public void onAdLoaded() {
                            callLoadSuccess();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Huawei's error code is passed through unchanged, so GroMore sees the
                            // network's own code rather than a local one.
                            GMCustomAdError errorinfo = new GMCustomAdError(errorCode, "暂无广告");
                            callLoadFail(errorinfo);
                        }

                        @Override
                        public void onAdDismissed() {
                            callSplashAdDismiss();
                        }
                    };
                    String slotId = gmCustomServiceConfig.getADNNetworkSlotId();
                    splashView.setAudioFocusType(1);
                    // 第二个参数为屏幕方向，1 为竖屏
                    splashView.load(slotId, 1, adParam, mSplashAdLoadListener);
                }
            });
        } catch (Exception e) {
            // Only exceptions from the store check or from posting the task land here as code 1;
            // anything thrown later inside the UI-thread task runs on another thread and is not
            // caught by this block.
            GMCustomAdError errorinfo = new GMCustomAdError(1, "获取广告出错，错误原因"+e.getMessage());
            callLoadFail(errorinfo);
        }
    }

    /**
     * gromore 框架通过 showAd(ViewGroup container) 传入广告容器
     */
    @Override
    public void showAd(ViewGroup container) {
        if (splashView != null) {
            if (splashView.isLoaded()) {
                // The view is attached only once loading has finished, otherwise showAd does
                // nothing. The display listener is set at show time, so show and click events are
                // reported only after showAd.
                container.addView(splashView);
                splashView.setAdDisplayListener(new SplashAdDisplayListener() {
                    @Override
                    public void onAdShowed() {
                        callSplashAdShow();
                    }

                    @Override
                    public void onAdClick() {
                        callSplashAdClicked();
                    }
                });
            }
        }
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // A null view means load's UI task has not run yet; both that case and a view still
        // loading report not ready.
        if (splashView != null) {
            if(splashView.isLoaded()){
                return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
            }
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } else {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }
}
