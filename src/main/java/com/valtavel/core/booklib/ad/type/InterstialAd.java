/*
 * Loads one GroMore interstitial ad through AdInterstitialManager and shows it as soon as it has
 * loaded. loadInterstialAd builds a listener that only logs display events, replaces the manager
 * with one whose load callback calls show, and starts loading by ad id. show then attaches that
 * listener and displays the ad on the activity passed to the constructor.
 */
package com.valtavel.core.booklib.ad.type;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.valtavel.core.booklib.ad.manager.AdInterstitialManager;

public class InterstialAd {
    private static final String TAG = "TMediationSDK_DEMO_" + InterstialAd.class.getSimpleName();
    /**
     * Recreated on each load and attached by show, so the shown ad reports to the listener built
     * by the latest load.
     */
    private GMInterstitialAdListener interstitialListener;
    private AdInterstitialManager mAdInterstitialManager;
    private Handler handler=null;
    private Activity activity=null;
    public InterstialAd(Activity activity, Handler handler){
        this.activity=activity;
        this.handler=handler;
    }
    /**
     * Each call destroys the previous manager, then builds a new listener and a new manager.
     * destroy() releases the current manager.
     */
    public void loadInterstialAd(String adid){
        interstitialListener=new GMInterstitialAdListener() {
            @Override
            public void onInterstitialShow() {
                Log.d(TAG, "onInterstitialShow");
            }

            @Override
            public void onInterstitialShowFail(AdError adError) {
                Log.d(TAG, "onInterstitialShowFail");
            }

            @Override
            public void onInterstitialAdClick() {
                Log.d(TAG, "onInterstitialAdClick");
            }

            @Override
            public void onInterstitialClosed() {
                Log.d(TAG, "onInterstitialClosed");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }
        };
        if (mAdInterstitialManager != null) {
            mAdInterstitialManager.destroy();
        }
        mAdInterstitialManager =new AdInterstitialManager(activity,new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoadFail(AdError adError) {
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                 // The manager is read from the field when the callback fires, so this is
                 // whichever manager is current at that moment.
                 mAdInterstitialManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialLoad() {
                Log.e(TAG, "load interaction ad success ! ");
                // The ad is shown right after it loads; callers have no separate show call, since
                // show is private.
                show();
                if ( mAdInterstitialManager != null) {
                     mAdInterstitialManager.printLoadAdInfo();
                }
            }
        });
        mAdInterstitialManager.loadAdWithCallback(adid);
    }
    private void show() {
        if (mAdInterstitialManager != null) {
            // A missing ad, or one not yet ready, is only logged, and the load is not retried.
            if (mAdInterstitialManager.getInterstitialAd() == null || !mAdInterstitialManager.getInterstitialAd().isReady()) {
                Log.e(TAG, "当前广告不满足show的条件");
                return;
            }
            //设置插屏广告监听
            mAdInterstitialManager.getInterstitialAd().setAdInterstitialListener(interstitialListener);
            mAdInterstitialManager.getInterstitialAd().showAd(activity);
            mAdInterstitialManager.printShowAdInfo();
        } else {
            Log.e(TAG, "请先加载广告");
        }
    }

    /**
     * 设置activity销毁时mAdInterstitialManager释放，如果是临时页面不需要destory
     */
    public void destroy() {
        // The field is not cleared, so a later load calls destroy on this same manager again
        // before replacing it.
        if( mAdInterstitialManager != null) {
            mAdInterstitialManager.destroy();
        }
    }
}
