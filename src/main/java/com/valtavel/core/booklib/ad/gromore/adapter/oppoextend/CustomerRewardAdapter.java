/*
 * Adapts a rewarded-video ad from the heytap mobad SDK to GroMore's custom reward adapter. load
 * first checks the app-store config and fails fast on a mismatch. Otherwise it posts work through
 * ThreadUtility that builds the RewardVideoAd with a listener turning each SDK event into the
 * matching GroMore callback, then starts the fetch. showAd and isReadyStatus both read the ad
 * object that this posted work stores, so they only see an ad once that work has run and the SDK
 * reports it ready.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.oppoextend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.appstore.OppoAppStoreConfig;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class CustomerRewardAdapter extends GMCustomRewardAdapter {
    /**
     * Null until the posted load work runs; showAd and isReadyStatus check for null before using
     * it.
     */
    private RewardVideoAd mRewardVideoAd;
    /**
     * Set inside the posted load work from AdapterUtility.getadaptercontext and passed to the SDK
     * ad constructor; the store check at the top of load reads this field.
     */
    private Context mcontext;

    @Override
    public void load(final Context context, GMAdSlotRewardVideo gmAdSlotRewardVideo, final GMCustomServiceConfig gmCustomServiceConfig) {
        try {
            // When the config reports a different app store, load fails with code 10000, with the
            // store name in the message, and returns without touching the SDK.
            if (!(new OppoAppStoreConfig().iscurrentappstore(mcontext))) {
                GMCustomAdError tadLoadError = new GMCustomAdError(10000, "非" + new OppoAppStoreConfig().getappstorename(mcontext) + "平台手机，不加载广告数据");
                callLoadFail(tadLoadError);
                return;
            }

            // Construction and loadAd run inside this Runnable, so results reach GroMore only
            // through the listener below.
            ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    mcontext = AdapterUtility.getadaptercontext(context);

                    String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();//从 GMCustomServiceConfig 类中获取广告位 ID
                    mRewardVideoAd = new RewardVideoAd(mcontext, adnNetworkSlotId, new IRewardVideoAdListener() {
                        @Override
                        public void onAdSuccess() {
                            // With client bidding the SDK's ECPM goes along with the success;
                            // other bidding types report success without a price.
                            if (isclientbiding()){
                                callLoadSuccess(mRewardVideoAd.getECPM());
                            }else {
                                callLoadSuccess();
                            }
                        }

                        @Override
                        public void onAdFailed(String s) {
                            // This failure carries no SDK code, so it is reported under 10000, the
                            // same code the store mismatch uses.
                            GMCustomAdError tadLoadError = new GMCustomAdError(10000,s);
                            callLoadFail(tadLoadError);
                        }

                        @Override
                        public void onAdFailed(int i, String s) {
                            GMCustomAdError tadLoadError = new GMCustomAdError(i, s);
                            callLoadFail(tadLoadError);
                        }

                        @Override
                        public void onVideoPlayStart() {
                            callRewardedAdShow();
                        }

                        @Override
                        public void onVideoPlayComplete() {
                            callRewardVideoComplete();
                        }

                        @Override
                        public void onVideoPlayError(String errmsg) {
                            callRewardVideoError();
                        }

                        @Override
                        public void onAdClick(long l) {
                            callRewardClick();
                        }

                        @Override
                        public void onReward(Object... objects) {
                            // The reward event goes out through callRewardVideoComplete, the same
                            // GroMore callback as play completion.
                            callRewardVideoComplete();
                        }

                        @Override
                        public void onVideoPlayClose(long l) {
                            callRewardedAdClosed();
                        }

                        @Override
                        public void onLandingPageOpen() {

                        }

                        @Override
                        public void onLandingPageClose() {

                        }
                    });

                    // Fetch timeout is 3*1000 = 3000 in the SDK's timeout units.
                    RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(3*1000).build();
                    mRewardVideoAd.loadAd(rewardVideoAdParams);


                }
            });
        } catch (Exception e) {
            // Exceptions raised while load runs are reported as code 1 with the exception message
            // appended.
            callLoadFail(new GMCustomAdError(1, "获取广告出错，错误原因"+e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity) {
        // With no ad yet, or an ad the SDK reports as not ready, nothing is shown and no GroMore
        // callback fires; the Activity argument is not used.
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            mRewardVideoAd.showAd();
        }
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        if (mRewardVideoAd != null) {
            if (mRewardVideoAd.isReady()) {
                return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
            } else {
                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } else {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    // bidding type 1 is client-side bidding
    public boolean isclientbiding(){
        // getBiddingType comes from the GroMore base adapter; onAdSuccess uses this result to
        // decide whether to pass the ECPM.
        return getBiddingType() == 1;
    }
}
