/*
 * Adapts the com.qq.e reward video ad to GroMore's custom reward adapter. load creates a
 * RewardVideoAD through ThreadUtility and starts loading, and its listener turns each SDK event
 * into the matching GroMore callback. showAd and isReadyStatus read the videoAD field that load
 * fills in, so they see null until the Runnable has run. receiveBidResult sends GroMore's bid
 * outcome back to the SDK as a win or loss notification.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ylhbid;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.HashMap;
import java.util.Map;

public class CustomerRewardAdapter extends GMCustomRewardAdapter {
    public static String TAG = "com.valtavel.core.booklib.ad.gromore.adapter.ylhbid.CustomerRewardAdapter";
    private Context mcontext;
    private RewardVideoAD videoAD = null;
    /**
     * Guards the show callback. onADShow and onADExpose can both arrive, and whichever comes first
     * reports callRewardedAdShow; the flag is not cleared anywhere in this class.
     */
    private boolean iscalladshow = false;


    @Override
    public void load(final Context context, GMAdSlotRewardVideo adSlot, final GMCustomServiceConfig serviceConfig) {
        // This catch covers only handing the Runnable to ThreadUtility; exceptions thrown later
        // inside run() do not reach it.
        try {

            ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {

                    mcontext = AdapterUtility.getadaptercontext(context);

                    videoAD = new RewardVideoAD(mcontext, serviceConfig.getADNNetworkSlotId(), new RewardVideoADListener() {
                        @Override
                        public void onADLoad() {
                            LogUtility.e("kyy", serviceConfig.getADNNetworkName() + ",广告位ID" + serviceConfig.getADNNetworkSlotId() + "返回广告,ecpm:" + String.valueOf(videoAD.getECPM()));
                            // With bidding type 1 the load success carries the SDK's ECPM;
                            // otherwise success is reported without a price.
                            if (isclientbiding()) {
                                callLoadSuccess(videoAD.getECPM());
                            } else
                                callLoadSuccess();
                        }

                        @Override
                        public void onVideoCached() {
                            // Caching is forwarded directly as callAdVideoCache.
                            callAdVideoCache();
                        }

                        @Override
                        public void onADShow() {
                            if (iscalladshow == false) {
                                iscalladshow = true;
                                callRewardedAdShow();
                            }
                        }

                        @Override
                        public void onADExpose() {
                            if (iscalladshow == false) {
                                iscalladshow = true;
                                callRewardedAdShow();
                            }
                        }

                        @Override
                        public void onReward(Map<String, Object> map) {

                        }

                        @Override
                        public void onADClick() {
                            callRewardClick();
                        }

                        @Override
                        public void onVideoComplete() {
                            callRewardVideoComplete();
                        }

                        @Override
                        public void onADClose() {
                            callRewardedAdClosed();
                        }

                        @Override
                        public void onError(AdError adError) {
                            // Every SDK error, whenever it arrives, is reported as a load failure
                            // carrying the SDK's code and message.
                            callLoadFail(new GMCustomAdError(adError.getErrorCode(), adError.getErrorMsg()));
                        }
                    });

                    if (serviceConfig != null) {
                        videoAD.loadAD();
                    }
                }
            });

        } catch (Exception e) {
            // A scheduling failure is reported as code 1 with the exception message appended.
            callLoadFail(new GMCustomAdError(1, "获取广告出错，错误原因" + e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity) {
        // When the ad is missing or no longer valid, nothing is shown and no callback is sent.
        if (videoAD != null && videoAD.isValid()) {
            if (isclientbiding()) {
                // Under bidding type 1 the win notification is sent here with the ad's own ECPM,
                // just before showing.
                videoAD.sendWinNotification(videoAD.getECPM());
            }
            videoAD.showAD(activity);
        }

    }

    public boolean isclientbiding() {
        return getBiddingType() == 1;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // Ready only when the ad exists and the SDK says it is still valid.
        if (videoAD != null) {
            if (videoAD.isValid()) {
                return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
            } else {
                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } else
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }


    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason,
                                 Map<String, Object> extra) {

        // winnerPrice and extra are not read, and on a win the SDK receives this map empty.
        Map<String, Object> bidding_map = new HashMap<>();
        if (win) {							//竞价胜利
            if (videoAD != null)
                videoAD.sendWinNotification(bidding_map);
        } else {									//竞价失败
            // Loss reports carry ADN_ID "2". loseReason 1 and 2 pass through unchanged and any
            // other value becomes 10001, so loseReason 3 is sent as 10001.
            bidding_map.put(IBidding.ADN_ID, "2");
            if (loseReason == 1) {
                bidding_map.put(IBidding.LOSS_REASON, 1);
            } else if (loseReason == 2) {
                bidding_map.put(IBidding.LOSS_REASON, 2);
            } else {
                bidding_map.put(IBidding.LOSS_REASON, 10001);//自定义错误类型
            }
            if (videoAD != null)
                videoAD.sendLossNotification(bidding_map);
        }
    }

}
