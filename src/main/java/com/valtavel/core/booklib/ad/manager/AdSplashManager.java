/*
 * Requests a GroMore splash ad for one ad unit at the given pixel size and exposes the GMSplashAd
 * once the caller's load callback fires. The optional display listener is attached to each new
 * GMSplashAd before it loads. loadSplashAd stores the unit and size in fields that loadAd reads,
 * whether loadAd runs immediately or later from the config callback. destroy releases the ad,
 * clears the activity, callback and listener, and unregisters the config callback.
 */
package com.valtavel.core.booklib.ad.manager;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.utility.LogUtility;

/**
 * Requests a splash ad for one unit. Like the feed manager it waits for the mediation SDK config.
 */
public class AdSplashManager {
    private String mAdUnitId;
    //开屏大小（像素）
    private int mWidth;
    private int mHeight;

    private Activity mActivity;
    private GMSplashAd mSplashAd;
    private GMSplashAdLoadCallback mSplashAdLoadCallback;
    private GMSplashAdListener mSplashAdListener;

    public AdSplashManager(Activity activity, boolean isBottom, GMSplashAdLoadCallback splashAdLoadCallback) {
        // Delegates with no display listener, so loadAd skips setAdSplashListener.
        this(activity, isBottom, splashAdLoadCallback, null);
    }

    /**
     * isBottom is accepted for the callers' signature; every caller passes false.
     */
    public AdSplashManager(Activity activity, boolean isBottom, GMSplashAdLoadCallback splashAdLoadCallback, GMSplashAdListener splashAdListener) {
        // isBottom is neither stored nor read.
        mActivity = activity;
        mSplashAdLoadCallback = splashAdLoadCallback;
        mSplashAdListener = splashAdListener;
    }

    public GMSplashAd getSplashAd() {
        return mSplashAd;
    }

    /**
     * Width and height are the screen size in pixels.
     */
    public void loadSplashAd(String adUnitId, int width, int height) {
        // Kept in fields because a deferred loadAd reads them, not the arguments.
        mAdUnitId = adUnitId;
        mWidth = width;
        mHeight = height;
        //配置已加载则直接加载广告，否则等待配置加载回调
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadAd() {
        mSplashAd = new GMSplashAd(mActivity, mAdUnitId);
        // With the three-argument constructor the listener is null and this step is skipped.
        if (mSplashAdListener != null) {
            mSplashAd.setAdSplashListener(mSplashAdListener);
        }
        int queryorder = AdCenter.getInstance().getadunitqueryorder(mAdUnitId);
        // Unlike the interstitial, the size goes to the slot in pixels without conversion and no
        // user id is set; the query order becomes the scenario id string.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(mWidth, mHeight)
                .setBidNotify(true)
                .setExtraObject("adplaceid", mAdUnitId)
                .setScenarioId(String.valueOf(queryorder))
                .build();
        mSplashAd.loadAd(adSlot, mSplashAdLoadCallback);
        // Counted when the request is issued, whatever the outcome.
        AdCenter.getInstance().countadload(mActivity, mAdUnitId);
        LogUtility.e("gromore广告加载开屏加载", mAdUnitId + "开屏加载");
    }

    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
        mActivity = null;
        mSplashAdLoadCallback = null;
        mSplashAdListener = null;
        // Unregistering keeps a late configuration from calling loadAd after the references are
        // cleared.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    /**
     * 配置加载完成后加载广告
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        // Loads with the unit and size last stored by loadSplashAd.
        @Override
        public void configLoad() {
            loadAd();
        }
    };
}
