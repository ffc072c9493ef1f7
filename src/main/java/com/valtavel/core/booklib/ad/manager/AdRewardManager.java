/*
 * Requests a GroMore reward video for one ad unit and holds the resulting GMRewardAd for the
 * caller to read after its load callback fires. loadAdWithCallback records the unit and
 * orientation in fields that loadAd reads, whether loadAd runs at once or later from the config
 * callback. Each load tags the slot with the user id, the unit id and AdCenter's query order, then
 * counts the request in AdCenter. destroy releases the ad and the references and unregisters the
 * config callback.
 */
package com.valtavel.core.booklib.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.utility.LogUtility;

/**
 * Requests a reward video for one unit. Like the feed manager it waits for the mediation SDK config.
 */
public class AdRewardManager {
    private static final String TAG = "TMediationSDK_DEMO_" + AdRewardManager.class.getSimpleName();
    private String mAdUnitId;
    private int mOrientation;

    private Activity mActivity;
    private GMRewardAd mGMRewardAd;
    private GMRewardedAdLoadCallback mGMRewardedAdLoadCallback;

    public AdRewardManager(Activity activity, GMRewardedAdLoadCallback rewardedAdLoadCallback) {
        mActivity = activity;
        mGMRewardedAdLoadCallback = rewardedAdLoadCallback;
    }

    /**
     * Null until a load has been issued.
     */
    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    /**
     * orientation: 1 vertical
     */
    public void loadAdWithCallback(String adUnitId, int orientation) {
        mAdUnitId = adUnitId;
        // Kept in fields because a deferred loadAd reads them instead of the arguments.
        mOrientation = orientation;
        //配置已加载则直接加载广告，否则等待配置加载回调
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadAd() {
        mGMRewardAd = new GMRewardAd(mActivity, mAdUnitId);
        int queryorder = AdCenter.getInstance().getadunitqueryorder(mAdUnitId);
        // The cast requires the application to be a CustumApplication; its user id tags the
        // request.
        String userid = ((CustumApplication) mActivity.getApplicationContext()).GetUserInfo(mActivity).getUserid();
        // Orientation comes from the caller, playback is requested muted at zero volume, and the
        // query order goes in as the scenario id string.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0f)
                .setBidNotify(true)
                .setUserID(userid)
                .setOrientation(mOrientation)
                .setExtraObject("adplaceid", mAdUnitId)
                .setScenarioId(String.valueOf(queryorder))
                .build();
        mGMRewardAd.loadAd(adSlot, mGMRewardedAdLoadCallback);
        // Counted when the request is issued, independent of the load result.
        AdCenter.getInstance().countadload(mActivity, mAdUnitId);
        LogUtility.e("gromore广告加载激励视频加载", mAdUnitId + "激励视频加载");
    }

    public void destroy() {
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
        }
        mActivity = null;
        mGMRewardedAdLoadCallback = null;
        // Unregistering keeps a later configuration from running loadAd after the activity
        // reference is cleared.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    /**
     * 配置加载完成后加载广告
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        // Loads with the unit and orientation last stored by loadAdWithCallback.
        @Override
        public void configLoad() {
            loadAd();
        }
    };

    /**
     * Logs the load info list, and does nothing before the first load.
     */
    public void printLoadFailAdnInfo() {
        if (mGMRewardAd == null) {
            return;
        }
        Log.d(TAG, "reward ad loadinfos: " + mGMRewardAd.getAdLoadInfoList());
    }
}
