/*
 * Requests a GroMore full-screen interstitial for one ad unit and keeps the resulting ad object
 * for the caller. The caller constructs it with an activity and a load callback, calls
 * loadAdWithCallback, reads getGMInterstitialFullAd once that callback fires, and finally calls
 * destroy. loadAdWithCallback stores the unit and size in fields because loadAd may run later from
 * the config callback and reads them there. Each load also asks AdCenter for the unit's query
 * order and counts the request.
 */
package com.valtavel.core.booklib.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.utility.LogUtility;

/**
 * Requests a full-screen interstitial for one unit. Like the feed manager it waits for the mediation
 * SDK config.
 */
public class AdInterstitialFullManager {
    private static final String TAG = "TMediationSDK_DEMO_" + AdInterstitialFullManager.class.getSimpleName();
    private String mAdUnitId;
    //广告宽高（像素）
    private int adWidth;
    private int adHeight;

    private Activity mActivity;
    private GMInterstitialFullAd mGMInterstitialFullAd;
    private GMInterstitialFullAdLoadCallback mGMInterstitialFullAdLoadCallback;

    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback interstitialFullAdLoadCallback) {
        mActivity = activity;
        mGMInterstitialFullAdLoadCallback = interstitialFullAdLoadCallback;
    }

    /**
     * Null until loadAd has run; each load replaces it with a new ad object.
     */
    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    /**
     * Width and height are in pixels; the slot gets them in dp.
     */
    public void loadAdWithCallback(String adUnitId, int adWidth, int adHeight) {
        // Stored before the branch because a deferred loadAd reads these fields, not the
        // arguments.
        mAdUnitId = adUnitId;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        //配置已加载则直接加载广告，否则等待配置加载回调
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadAd() {
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, mAdUnitId);
        // The unit's query order from AdCenter goes to the mediation layer as the scenario id
        // string, so 2 becomes "2".
        int queryorder = AdCenter.getInstance().getadunitqueryorder(mAdUnitId);
        // The cast requires the application to be a CustumApplication, and the user id it returns
        // for this activity is put on the slot.
        String userid = ((CustumApplication) mActivity.getApplicationContext()).GetUserInfo(mActivity).getUserid();
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setImageAdSize(UIUtils.px2dip(mActivity.getApplicationContext(), adWidth), UIUtils.px2dip(mActivity.getApplicationContext(), adHeight))
                .setVolume(0f)
                .setMuted(true)
                .setBidNotify(true)
                .setUserID(userid)
                .setOrientation(1)
                .setExtraObject("adplaceid", mAdUnitId)
                .setScenarioId(String.valueOf(queryorder))
                .build();
        mGMInterstitialFullAd.loadAd(adSlot, mGMInterstitialFullAdLoadCallback);
        // Counted as soon as the request is issued, whatever the callback later reports.
        AdCenter.getInstance().countadload(mActivity, mAdUnitId);
        LogUtility.e("gromore广告加载插全屏加载", mAdUnitId + "插全屏加载");
    }

    public void destroy() {
        if (mGMInterstitialFullAd != null) {
            mGMInterstitialFullAd.destroy();
        }
        // Clearing the activity and callback references lets them be collected. The config
        // callback is unregistered as well, so a configuration arriving after destroy does not
        // start loadAd with the cleared activity.
        mActivity = null;
        mGMInterstitialFullAdLoadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    /**
     * 配置加载完成后加载广告
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        // Loads with whatever unit and size loadAdWithCallback last stored; the field holding this
        // callback is set before the constructor body runs, so it exists when it is registered.
        @Override
        public void configLoad() {
            loadAd();
        }
    };

    /**
     * Both print helpers log getAdLoadInfoList and do nothing before the first load.
     */
    public void printLoadAdInfo() {
        if (mGMInterstitialFullAd == null) {
            return;
        }
        Log.d(TAG, "interstitial full ad loadinfos: " + mGMInterstitialFullAd.getAdLoadInfoList());
    }

    public void printLoadFailAdnInfo() {
        if (mGMInterstitialFullAd == null) {
            return;
        }
        Log.d(TAG, "interstitial full ad load fail infos: " + mGMInterstitialFullAd.getAdLoadInfoList());
    }
}
