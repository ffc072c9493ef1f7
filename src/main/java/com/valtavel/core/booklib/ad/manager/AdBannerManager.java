/*
 * Loads and keeps one banner ad through the bytedance mediation SDK for an activity, and passes
 * load results and ad events to the listeners given at construction. loadAdWithCallback records
 * the unit id and pixel size. It then loads at once if the SDK's configuration is ready; otherwise
 * it registers a config callback that repeats the same call once the configuration arrives. Each
 * load destroys the previous banner, builds a slot sized in dp, and reports the request to
 * AdCenter. The resume and pause methods forward to the current banner, and destroy releases it,
 * clears references and unregisters the config callback.
 */
package com.valtavel.core.booklib.ad.manager;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.LogUtility;

public class AdBannerManager {
    private static final String TAG = "TMediationSDK_DEMO_" + AdBannerManager.class.getSimpleName();
    /**
     * The unit id, adheight and adwidth hold the last request so the config callback can repeat it
     * with the same values.
     */
    private String mAdUnitId;
    private GMBannerAdLoadCallback mBannerAdLoadCallback;
    private GMBannerAdListener mAdBannerListener;
    private GMNativeToBannerListener mNativeToBannerListener;
    private Activity mActivity;
    /**
     * Null until the first load and again after destroy; each load replaces it with a new banner.
     */
    private GMBannerAd mBannerViewAd;
    private int adheight;
    private int adwidth;

    public GMBannerAd getBannerAd() {
        return mBannerViewAd;
    }

    /**
     * Only stores the activity and listeners; they are attached to every banner that loadBannerAd
     * creates later.
     */
    public AdBannerManager(Activity mAct, GMBannerAdLoadCallback mAdLoadCallback, GMBannerAdListener mAdBannerListener,
                           GMNativeToBannerListener mNativeToBannerListener) {
        mActivity = mAct;
        mBannerAdLoadCallback = mAdLoadCallback;
        this.mAdBannerListener = mAdBannerListener;
        this.mNativeToBannerListener = mNativeToBannerListener;
    }

    /**
     * width and height are in pixels and are converted to dp in loadBannerAd; they are stored
     * before branching because the deferred path reads them back from the fields.
     */
    public void loadAdWithCallback(String adUnitId, int width, int height) {
        mAdUnitId = adUnitId;
        adheight = height;
        adwidth = width;
        //配置已加载则直接加载广告，否则等待配置加载回调
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadBannerAd(adUnitId, width, height);
        } else {
            // When the configuration arrives, the callback re-enters this method, which then loads
            // directly if configLoadSuccess reports true.
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadBannerAd(String adUnitId, int width, int height) {
        // The previous banner is destroyed before it is replaced, so a repeated load does not
        // leave the old ad alive without a reference.
        if (null != mBannerViewAd) {
            mBannerViewAd.destroy();
        }
        mBannerViewAd = new GMBannerAd(mActivity, adUnitId);
        // Listeners are attached before loadAd so that events from this request reach them.
        mBannerViewAd.setAdBannerListener(mAdBannerListener);
        mBannerViewAd.setNativeToBannerListener(mNativeToBannerListener);
        
        //native广告logo参数考虑使用自定义，不使用sdk提供的align方式
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DisplayUtility.dip2px(40),
                DisplayUtility.dip2px(13), Gravity.TOP | Gravity.RIGHT
        );
        // The native-ad logo is placed by these layout params, 40 by 13 dp at the top-right
        // corner, and not by the SDK's own alignment.
        GMAdSlotGDTOption.Builder builder = GMAdOptionUtil.getGMAdSlotGDTOption()
                .setNativeAdLogoParams(layoutParams);
        // dw and the converted height are computed only for the log line below.
        int dw = DisplayUtility.px2dip(DisplayUtility.getScreenRealWidth(mActivity));
        LogUtility.e("ssss","adUnitId："+adUnitId+"，宽度："+dw+"，高度："+  DisplayUtility.px2dip(height));

        // The unit's query order from AdCenter becomes the scenario id as a string, so an order of
        // 3 is sent as "3".
        int queryorder = AdCenter.getInstance().getadunitqueryorder(adUnitId);
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(DisplayUtility.px2dip(width), DisplayUtility.px2dip(height))
                .setAllowShowCloseBtn(false)
                .setBidNotify(true)
                //静音
                .setVolume(0)
                .setMuted(true)
                .setExtraObject("adplaceid", adUnitId)
                //场景id使用广告位的查询顺序
                .setScenarioId(String.valueOf(queryorder))
                //自定义参数
                .setGMAdSlotGDTOption(builder.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .build();
        // The result comes through mBannerAdLoadCallback; countadload runs as soon as the request
        // is issued, not when it succeeds.
        mBannerViewAd.loadAd(adSlot, mBannerAdLoadCallback);
        AdCenter.getInstance().countadload(mActivity,adUnitId);
        LogUtility.e("gromore广告加载banner加载",adUnitId+"banner加载");
    }

    /**
     * Does nothing before the first load or after destroy.
     */
    public void onResume() {
        if (mBannerViewAd != null) {
            mBannerViewAd.onResume();
        }
    }

    public void onPause() {
        if (mBannerViewAd != null) {
            mBannerViewAd.onPause();
        }
    }

    /**
     * Unregistering the config callback keeps a configuration that arrives after teardown from
     * starting a new load.
     */
    public void destroy() {
        if (mBannerViewAd != null) {
            mBannerViewAd.destroy();
        }
        mActivity = null;
        mBannerViewAd = null;
        mBannerAdLoadCallback = null;
        mAdBannerListener = null;
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }


    /**
     * 配置加载完成后重新加载广告
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        // Calls loadAdWithCallback with the recorded unit id and size.
        @Override
        public void configLoad() {
            //加载广告
            loadAdWithCallback(mAdUnitId, adwidth, adheight);
        }
    };

    public void printLoadAdInfo() {
        if (mBannerViewAd == null) {
            return;
        }

    }
    /**
     * Logs the current banner's load info list under TAG, and does nothing when no banner exists.
     */
    public void printLoadFailAdnInfo() {
        if (mBannerViewAd == null) {
            return;
        }
        Log.d(TAG,"banner ad loadinfos: " + mBannerViewAd.getAdLoadInfoList());

    }


    public void printShowAdInfo() {
        if (mBannerViewAd == null) {
            return;
        }
        if (null != mBannerViewAd.getShowEcpm()) {
        }

    }
}
