/*
 * Wraps one NativeUnifiedADData from CustomerNativeAdapter1 as a GroMore custom native ad. The
 * constructor copies its title and description and maps its pattern type to an image mode,
 * readiness follows the data's isValid(), and bid results go back to the data as win or loss
 * notifications.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ylhbid;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.Map;

public class NativeAd extends GMCustomNativeAd {
    /**
     * CustomerNativeAdapter1 matches SDK callbacks to this wrapper by comparing this reference
     * with ==.
     */
    private NativeUnifiedADData nativeAdInfo;
    private int biddingType;

    public NativeUnifiedADData getNativeAdInfo() {
        return nativeAdInfo;
    }

    public NativeAd(NativeUnifiedADData nativeAdInfo, int biddingType) {
        this.nativeAdInfo = nativeAdInfo;
        this.biddingType = biddingType;
        // map the ad pattern type onto the GroMore image mode
        if (nativeAdInfo.getAdPatternType() == 2) {
            setAdImageMode(5);
        } else if (nativeAdInfo.getAdPatternType() == 4 ||
                nativeAdInfo.getAdPatternType() == 1){
            setAdImageMode(3);
        } else if (nativeAdInfo.getAdPatternType() == 3){
            setAdImageMode(4);
        } else{
            setAdImageMode(3);
        }
        setTitle(nativeAdInfo.getTitle());
        setDescription(nativeAdInfo.getDesc());
        // Every wrapper gets interaction type 3 regardless of the data.
        setInteractionType(3);

    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        if (nativeAdInfo != null && nativeAdInfo.isValid()) {
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }

    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // Same rule as the other adapters: a loss sends ADN_ID "2" with loseReason 1 or 2
        // unchanged and any other value as 10001, while winnerPrice and extra are ignored.
        Map<String, Object> bidding_map = new HashMap<>();
        if (win) {							//竞价胜利
            if (nativeAdInfo != null)
                nativeAdInfo.sendWinNotification(bidding_map);
        } else {									//竞价失败
            bidding_map.put(IBidding.ADN_ID, "2");
            if (loseReason == 1) {
                bidding_map.put(IBidding.LOSS_REASON, 1);
            } else if (loseReason == 2) {
                bidding_map.put(IBidding.LOSS_REASON, 2);
            } else {
                bidding_map.put(IBidding.LOSS_REASON, 10001);//自定义错误类型
            }
            if (nativeAdInfo != null)
                nativeAdInfo.sendLossNotification(bidding_map);
        }
    }

}
