/*
 * Requests a batch of native feed ads for one unit id through the bytedance mediation SDK, and
 * delivers them to the load callback given at construction. loadAdWithCallback records the unit
 * id, count, style and pixel size. It then loads at once if the SDK configuration is ready, or
 * registers a callback that calls loadAd with the recorded values when the configuration arrives.
 * loadAd creates a new GMUnifiedNativeAd, builds a muted slot sized in dp and records the request
 * with AdCenter. destroy releases the current loader, clears the activity and callback, and
 * unregisters the config callback.
 */
package com.valtavel.core.booklib.ad.manager;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.utility.LogUtility;

public class AdFeedManager  {
    private static final String TAG = "TMediationSDK_DEMO_" + AdFeedManager.class.getSimpleName();
    /**
     * mAdUnitId, mAdCount and mStyleType hold the last request so the config callback can repeat
     * it.
     */
    private String mAdUnitId;
    private int mAdCount;
    //模板样式
    private int mStyleType;
    //模板宽高
    private int adWidth;
    private int adHeight;


    private GMNativeAdLoadCallback mGMNativeAdLoadCallback;
    private Activity mActivity;
    /**
     * Holds the loader from the most recent loadAd; null before the first load.
     */
    private GMUnifiedNativeAd mGMUnifiedNativeAd;

    public GMUnifiedNativeAd getGMUnifiedNativeAd() {
        return mGMUnifiedNativeAd;
    }

    public AdFeedManager(Activity mAct, GMNativeAdLoadCallback nativeAdLoadCallback) {
        mActivity = mAct;
        mGMNativeAdLoadCallback = nativeAdLoadCallback;
    }

    /**
     * The size is stored in fields before any load because both the immediate and the deferred
     * path read it from there.
     */
    public void loadAdWithCallback(String adUnitId, int adCount, int type, int adWidth,int adHeight) {
        mAdUnitId = adUnitId;
        mAdCount = adCount;
        mStyleType = type;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        //配置已加载则直接加载广告，否则等待配置加载回调
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd(adUnitId, adCount, type);
        } else {
            // The registered callback calls loadAd directly, without checking configLoadSuccess
            // again.
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadAd(String adUnitId, int adCount, int type) {
        // Needs mActivity, so this must run before destroy clears it.
        mGMUnifiedNativeAd = new GMUnifiedNativeAd(mActivity, adUnitId);
        /**
         * 优量汇nativeAd自定义logo参数设置，通过布局参数控制logo的位置
         */
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                UIUtils.dip2px(mActivity.getApplicationContext(), 40),
                UIUtils.dip2px(mActivity.getApplicationContext(), 13), Gravity.TOP | Gravity.RIGHT
        );
        GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(layoutParams);

        // The unit's query order from AdCenter is sent as the scenario id string.
        int queryorder = AdCenter.getInstance().getadunitqueryorder(adUnitId);
        // One slot asks for adCount ads, at the recorded size converted to dp, with sound muted
        // and the unit id attached as "adplaceid".
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                //模板大小（单位dp）
                .setImageAdSize(UIUtils.px2dip(mActivity.getApplicationContext(), adWidth), UIUtils.px2dip(mActivity.getApplicationContext(), adHeight))
                //请求广告数目
                .setAdCount(adCount)
                .setBidNotify(true)
                //静音
                .setVolume(0)
                .setMuted(true)
                .setExtraObject("adplaceid",adUnitId)
                .setScenarioId(String.valueOf(queryorder))
                .build();
        // Ads and failures arrive through mGMNativeAdLoadCallback; countadload runs when the
        // request is issued, whatever its outcome.
        mGMUnifiedNativeAd.loadAd(adSlot, mGMNativeAdLoadCallback);
        AdCenter.getInstance().countadload(mActivity,adUnitId);
        LogUtility.e("gromore广告加载信息流加载",adUnitId+"信息流加载");
    }


    /**
     * After this call mActivity is null, and a pending configuration no longer triggers loadAd.
     */
    public void destroy() {
        if (mGMUnifiedNativeAd != null) {
            mGMUnifiedNativeAd.destroy();
        }
        mActivity = null;
        mGMNativeAdLoadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }


    /**
     * 配置加载完成后加载广告
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        // Runs loadAd with the values recorded by the last loadAdWithCallback.
        @Override
        public void configLoad() {
            //加载广告
            loadAd(mAdUnitId, mAdCount, mStyleType);
        }
    };

    public void printLoadAdInfo() {
        if (mGMUnifiedNativeAd == null) {
            return;
        }
    }

    /**
     * Logs the loader's load info list under TAG, and does nothing before the first load.
     */
    public void printLoadFailAdnInfo() {
        if (mGMUnifiedNativeAd == null) {
            return;
        }
        Log.d(TAG, "feed ad loadinfos: " + mGMUnifiedNativeAd.getAdLoadInfoList());
    }


    public void printShowAdInfo(GMNativeAd gmNativeAd) {
        if (gmNativeAd == null) {
            return;
        }
        if (null != gmNativeAd.getShowEcpm()) {
        }
    }


}
