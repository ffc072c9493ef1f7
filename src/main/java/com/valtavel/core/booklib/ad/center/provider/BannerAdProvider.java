/*
 * Loads a banner ad for one ad unit through the bytedance msdk and hands a ready ad to AdCenter.
 * getaddata builds a listener for display events, a converter from native ads to banner views, and
 * a load callback, then starts loading through a new AdBannerManager. On success the callback
 * stores a new ADInfo for the unit through setadinfo. If the load fails or the ad is no longer
 * ready, it moves that unit's ADDelayTime in AdCenter's shared initmap one minute ahead.
 */
package com.valtavel.core.booklib.ad.center.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.center.IAdTypeCenter;
import com.valtavel.core.booklib.ad.manager.AdBannerManager;
import com.valtavel.core.booklib.ad.type.BannerAd;
import com.valtavel.core.booklib.utility.AppUtility;

import java.util.Date;
import java.util.Map;

public class BannerAdProvider implements IAdTypeCenter {
    public static String TAG = "com.valtavel.core.booklib.ad.center.provider.BannerAdProvider";
    /**
     * Replaced on every getaddata call. onAdLoaded reads the manager created in the same call, not
     * this field.
     */
    private AdBannerManager mAdBannerManager = null;

    @Override
    public AdCenter.AdTypeEnum getadtype() {
        return AdCenter.AdTypeEnum.banner;
    }

    @Override
    public void getaddata(Context ctx, AdCenter.AdTypeEnum adtype, String adunitid, int adwidth, int adheight) {
        Log.e(TAG, "adunitid:" + adunitid);
        CustumApplication application = (CustumApplication) ctx.getApplicationContext();

        GMBannerAdListener mBannerAdListener = new GMBannerAdListener() {
            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                // Every banner close sends both close intents, so receivers registered for either
                // action react to it.
                ctx.sendBroadcast(new Intent("android.intent.action.adfullscreen.close"));
                ctx.sendBroadcast(new Intent("android.intent.action.adchapterend.close"));

            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
                // Reports the click against this unit id with the action code "3".
                AppUtility.reportadaction(ctx, adunitid, "3");

            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");

            }

            @Override
            public void onAdShowFail(AdError adError) {
                Log.d(TAG, "onAdShowFail");
            }
        };
        GMNativeToBannerListener mNativeToBannerListener = new GMNativeToBannerListener() {
            @Override
            public View getGMBannerViewFromNativeAd(GMNativeAdInfo info) {
                // Each native ad gets a fresh BannerAd to build its view; ctx must be an Activity
                // here, or the cast throws ClassCastException.
                BannerAd rewardads = new BannerAd(
                        (Activity) ctx,
                        null);
                return rewardads.getBannerViewFromNativeAd(info);
            }
        };


        // A one-element array lets the anonymous load callback reach the manager built in this
        // same call; a plain local could not be read inside the callback, because the callback is
        // created in the expression that assigns it.
        final AdBannerManager[] loadManager = new AdBannerManager[1];
        // The manager is built on CustumApplication.TopContext, not on ctx, so TopContext must
        // hold an Activity when this runs.
        mAdBannerManager = loadManager[0] = new AdBannerManager((Activity) CustumApplication.TopContext,
                new GMBannerAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(AdError adError) {
                        Log.e(TAG, "load banner ad error : " + adError.code + ", " + adError.message);
                        Log.e(TAG, "adunitid：" + adunitid + "，adwidth：" + adwidth + "，adheight：" + adheight);

                            // postpone the next request for this unit by one minute
                            Map<String, ADInfo> initmap = AdCenter.getInstance().initmap;
                            ADInfo oldadinfo = initmap.get(adunitid);
                            // The next allowed request time is now plus 60 * 1000 = 60000 ms.
                            oldadinfo.ADDelayTime = new Date(new Date().getTime() + 60 * 1000);
                            initmap.put(adunitid, oldadinfo);

                    }

                    @Override
                    public void onAdLoaded() {
                        Log.i(TAG, "banner load success ");
                        // A loaded ad is stored only if the SDK still reports it ready; otherwise
                        // the unit is delayed by the same one-minute rule as a load failure.
                        if (loadManager[0].getBannerAd() != null && loadManager[0].getBannerAd().isReady()) {
                            ADInfo adInfo = new ADInfo(adtype, adwidth, adheight, loadManager[0].getBannerAd());
                            AdCenter.getInstance().setadinfo(adtype, adunitid, adInfo);
                        } else {
                            Log.i(TAG, "广告已经无效，建议重新请求");
                            Map<String, ADInfo> initmap = AdCenter.getInstance().initmap;
                            ADInfo oldadinfo = initmap.get(adunitid);
                            oldadinfo.ADDelayTime = new Date(new Date().getTime() + 60 * 1000);
                            initmap.put(adunitid, oldadinfo);

                        }

                    }
                }, mBannerAdListener, mNativeToBannerListener);
        // Starts the load; results arrive only through the callbacks above.
        mAdBannerManager.loadAdWithCallback(adunitid, adwidth, adheight);
    }
}
