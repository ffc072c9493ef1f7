/*
 * Loads and shows a Huawei splash ad for the ad store's splash flow. loadaddata first checks the
 * device's app store; on a mismatch it reports not-app-store and stops. Otherwise it builds a
 * SplashView on the thread pool and reports load success with that view, load failure with the
 * error code, and dismissal as the countdown ending. showsplash must follow a load: on the UI
 * thread it attaches show and click callbacks, which report the unit id saved during load, and
 * adds the view to the given container.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwads.storeloader;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseSplashADDataLoader;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig;
import com.valtavel.core.booklib.utility.ThreadUtility;

/**
 * 描述：华为splash广告加载器
 */
public class HWSplashADStoreDataLoader extends BaseSplashADDataLoader {
    /**
     * Created inside the thread-pool task of loadaddata, so it stays null until that task runs;
     * showsplash checks it for that reason.
     */
    SplashView splashView = null;
    /**
     * Kept so the show and click callbacks, which fire later from showsplash, report the unit id
     * of the most recent load.
     */
    private String showadunitid = "";

    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.huawei;
    }

    @Override
    public void loadaddata(final Context context, AdCenter.ADPlaceTypeEnum adplacetype, final String adunitid, ADStore.adpricemodeenum pricemode, int cnangleprice, int uscentprice, int ukprice, int euprice, JSONObject jsonObject) {
        // Devices outside the Huawei app store get callnotappstore and no request is made.
        if (!new HWAppStoreConfig().iscurrentappstore(mcontext)) {
            callnotappstore();
            return;
        }
        showadunitid = adunitid;
        ThreadUtility.runOnThreadPool(new Runnable() {
            public void run() {
                splashView = new SplashView(context);
                AdParam adParam = new AdParam.Builder().build();

                SplashView.SplashAdLoadListener loadListener = new SplashView.SplashAdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // The loaded view itself is handed back as the success payload.
                        callloadsuccess(splashView);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        callloadfail(errorCode, "");
                    }

                    @Override
                    public void onAdDismissed() {
                        //广告关闭时通知倒计时结束
                        if (adlistener != null)
                            adlistener.onadtimeelapse();
                    }
                };
                splashView.setAudioFocusType(1);
                splashView.load(adunitid, 1, adParam, loadListener);
            }
        });
    }

    @Override
    public void showsplash(final ViewGroup viewGroup) {
        // Attaching the display listener and adding the view both touch the view hierarchy, so
        // they run on the UI thread.
        ThreadUtility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // A showsplash that comes before any load has created a view is reported as a
                // render failure.
                if (splashView != null) {
                    splashView.setAdDisplayListener(new SplashAdDisplayListener() {
                        @Override
                        public void onAdShowed() {
                            // Callback during an exposure.
                            if (adlistener != null)
                                adlistener.onadshow(getadstoretypeprovidertype(), showadunitid, getcacheuuid(), getadprice());
                        }

                        @Override
                        public void onAdClick() {
                            // Callback during a tapping action.
                            if (adlistener != null)
                                adlistener.onadclick(getadstoretypeprovidertype(), showadunitid, getcacheuuid(), getadprice());
                        }
                    });
                    // The container is not cleared first, so any children it already has remain.
                    viewGroup.addView(splashView);
                } else {
                    //没有加载广告
                    if (adlistener != null)
                        adlistener.onrenderfail();
                }
            }
        });
    }

    /**
     * Nothing is sent to Huawei when a bid is lost.
     */
    @Override
    public void notifybidfail() {
        //无需调用
    }
}
