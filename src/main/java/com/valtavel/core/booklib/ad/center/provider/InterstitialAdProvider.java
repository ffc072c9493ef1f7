/*
 * Loads an interstitial full-screen ad for one ad unit through AdInterstitialFullManager and hands
 * it to AdCenter only once its material is cached and ready. getaddata takes the current top
 * activity, builds a manager with a three-part load callback and starts the load. The load-failed
 * callback, and a cache event that finds no ready ad, both update the unit's ADInfo in AdCenter's
 * shared map. The load-success callback only prints diagnostics. The provider keeps the newest
 * manager in a field, while each request's cache callback holds its own manager in a one-slot
 * array.
 */
package com.valtavel.core.booklib.ad.center.provider;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.center.IAdTypeCenter;
import com.valtavel.core.booklib.ad.manager.AdInterstitialFullManager;
import com.valtavel.core.booklib.utility.LogUtility;

public class InterstitialAdProvider implements IAdTypeCenter {
    public static String TAG = InterstitialAdProvider.class.getName();
    /**
     * The load-success callback reads the ad back through this field. Each getaddata call
     * replaces it, so that callback from an earlier request sees the latest request's manager.
     */
    private AdInterstitialFullManager mAdInterstitialFullManager = null;

    @Override
    public AdCenter.AdTypeEnum getadtype() {
        return AdCenter.AdTypeEnum.interstitial;
    }

    @Override
    public void getaddata(Context context, AdCenter.AdTypeEnum adTypeEnum, String adunitid, int widthmeasurespecint, int heightmeasurespecint) {
        CustumApplication app = (CustumApplication) context.getApplicationContext();
        if (CustomActivityManager.getInstance().getTopActivity() == null) {
            return;
        }
        // This activity is cast to Activity for the manager and is also the context later given to
        // addaddata, in place of the caller's context.
        Context topcontext = CustomActivityManager.getInstance().getTopActivity();
        // The callback is created inside the manager's constructor call, so it cannot refer to
        // that manager directly. The slot is filled once the constructor returns, and each
        // request's callback keeps its own manager even after the field is replaced.
        final AdInterstitialFullManager[] ownManager = new AdInterstitialFullManager[1];
        mAdInterstitialFullManager = new AdInterstitialFullManager((Activity) topcontext, new GMInterstitialFullAdLoadCallback() {
            /**
             * 广告加载失败
             * @param adError 错误信息
             */
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                LogUtility.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                // The lock keeps get, update and put-back atomic against other callbacks using the
                // same map. A unit id that is not in the map is ignored, and a null entry ends the
                // callback early.
                synchronized (AdCenter.getInstance().map) {
                    if (AdCenter.getInstance().map.containsKey(adunitid)) {
                        ADInfo adinfo = AdCenter.getInstance().map.get(adunitid);
                        if (adinfo == null) {
                            return;
                        }
                        adinfo.updateaddelaytime(false);
                        AdCenter.getInstance().map.put(adunitid, adinfo);
                    }
                }
            }

            /**
             * 广告加载成功
             */
            @Override
            public void onInterstitialFullAdLoad() {
                LogUtility.e(TAG, "load interaction ad success ! ");
                mAdInterstitialFullManager.printLoadAdInfo();
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            /**
             * 广告视频素材缓存成功的时候调用
             */
            @Override
            public void onInterstitialFullCached() {
                Log.d(TAG, "onFullVideoCached....缓存成功！");
                // All three checks must pass before the ad is stored. A missing manager, a missing
                // ad or one that is not ready goes through the same ADInfo update as a failed
                // load.
                if (ownManager[0] != null
                        && ownManager[0].getGMInterstitialFullAd() != null
                        && ownManager[0].getGMInterstitialFullAd().isReady()) {
                    AdCenter.getInstance().addaddata(topcontext, adTypeEnum, adunitid, widthmeasurespecint, heightmeasurespecint, ownManager[0].getGMInterstitialFullAd());
                    return;
                }
                synchronized (AdCenter.getInstance().map) {
                    if (AdCenter.getInstance().map.containsKey(adunitid)) {
                        ADInfo adinfo = AdCenter.getInstance().map.get(adunitid);
                        if (adinfo == null) {
                            return;
                        }
                        adinfo.updateaddelaytime(false);
                        AdCenter.getInstance().map.put(adunitid, adinfo);
                    }
                }
            }
        });
        // This must run before loadAdWithCallback. Otherwise a cache event that arrived first
        // would see an empty slot and take the failure path.
        ownManager[0] = mAdInterstitialFullManager;
        mAdInterstitialFullManager.loadAdWithCallback(adunitid, widthmeasurespecint, heightmeasurespecint);
    }
}
