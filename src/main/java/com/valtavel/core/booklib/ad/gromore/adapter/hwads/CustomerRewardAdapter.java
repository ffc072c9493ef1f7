/*
 * Loads and shows HMS Ads rewarded videos for the mediation SDK. load checks the app store, then,
 * inside a ThreadUtility Runnable, creates the RewardAd once for the configured slot and requests
 * an ad. It reports either success or the network's error code. showAd plays the ad only after it
 * has loaded, and maps the ad's close, show-failure, open and reward callbacks onto mediation
 * events. isReadyStatus reports the loaded state of the same RewardAd.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwads;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig;
import com.valtavel.core.booklib.utility.ThreadUtility;

/**
 * 激励视频填充适配器
 */
public class CustomerRewardAdapter extends GMCustomRewardAdapter {

    private Context mcontext;
    /**
     * Created on the first load only and reused afterwards, so later loads keep the first call's
     * slot id and context even if the service config changes.
     */
    private RewardAd rewardedAd;

    /**
     * 填充广告
     */
    @Override
    public void load(Context context, GMAdSlotRewardVideo adSlot, GMCustomServiceConfig serviceConfig) {
        try {
            boolean iscurrentappstore = new HWAppStoreConfig().iscurrentappstore(context);
            // The store check uses the caller's context, runs before any SDK object exists, and
            // fails with code 10000.
            if (!iscurrentappstore) {//非华为手机不加载数据
                String msg = "非" + new HWAppStoreConfig().getappstorename(context) + "平台手机，不加载广告数据";
                callLoadFail(new GMCustomAdError(10000, msg));
                return;
            }

            ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {

                    // mcontext is refreshed on every load, but it reaches the SDK only when the
                    // RewardAd is first built.
                    mcontext = AdapterUtility.getadaptercontext(context);
                    String adSlotId = serviceConfig.getADNNetworkSlotId();
                    if (rewardedAd == null) {
                        rewardedAd = new RewardAd(mcontext,  adSlotId);
                    }
                    // The load outcome is reported through this listener, with the network's error
                    // code passed on unchanged.
                    final RewardAdLoadListener adListener = new RewardAdLoadListener() {

                        @Override
                        public void onRewardedLoaded() {
                            callLoadSuccess();//调用成功
                        }

                        @Override
                        public void onRewardAdFailedToLoad(int errorCode) {
                            callLoadFail(new GMCustomAdError(errorCode, "暂无广告"));
                        }
                    };

                    rewardedAd.loadAd(new AdParam.Builder().build(), adListener);
                }
            });
        } catch (Exception e) {
            // Exceptions from the store check or from scheduling fail the load with code 1 plus
            // the exception message.
            callLoadFail(new GMCustomAdError(1, "获取广告出错，错误原因" + e.getMessage()));
        }
    }

    /**
     * 显示广告
     */
    @Override
    public void showAd(Activity activity) {
        // When no ad exists or it has not finished loading, nothing is shown and no callback
        // fires.
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show(activity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdClosed() {
                    //激励视频广告关闭
                    callRewardedAdClosed();
                }

                // The show failure is reported without passing on the network's error code.
                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    //激励视频广告展示失败
                    callRewardVideoError();

                }

                @Override
                public void onRewardAdOpened() {
                    //激励视频广告展示
                    callRewardedAdShow();
                }

                // The reward is reported as video completion; the Reward object's contents are not
                // passed on.
                @Override
                public void onRewarded(Reward reward) {
                    //激励视频广告获取奖励
                    callRewardVideoComplete();
                }
            });
        }
    }

    /**
     * 广告是否准备就绪
     */
    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // A missing ad and an unloaded ad both read as not ready.
        if (rewardedAd != null) {
            if (rewardedAd.isLoaded()) {
                return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
            } else {
                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
