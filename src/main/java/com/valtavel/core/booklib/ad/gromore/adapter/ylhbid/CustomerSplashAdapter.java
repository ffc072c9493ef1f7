/*
 * Adapts the com.qq.e splash ad to GroMore's custom splash adapter. load reads an optional
 * screentype from the service config's custom adapter JSON, builds a SplashAD with 5000 as its
 * last constructor argument, and fetches either a half-screen or a full-screen ad. showAd uses the
 * same screentype to pick the matching show call. The listener forwards dismiss, click, exposure,
 * load and failure events to GroMore, and bid results go to the SDK as win or loss notifications.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ylhbid;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.HashMap;
import java.util.Map;

public class CustomerSplashAdapter extends GMCustomSplashAdapter {
    public static String TAG = "com.valtavel.core.booklib.ad.gromore.adapter.ylhbid.CustomerSplashAdapter";
    private Context mcontext;
    private SplashAD splashAD = null;
    /**
     * Shared by load and showAd so that fetch and show use the same mode. Only "half", in any
     * letter case, selects half-screen; "full", other values and the default give full-screen.
     */
    private String screentype = "full";

    @Override
    public void load(final Context context, GMAdSlotSplash adSlot, final GMCustomServiceConfig serviceConfig) {

        try {

            // The try only covers scheduling; the Runnable runs later, so errors inside it do not
            // reach the catch below.
            ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {

                    mcontext = AdapterUtility.getadaptercontext(context);

                    String customAdapterJson = serviceConfig.getCustomAdapterJson();

                    splashAD = new SplashAD(mcontext, serviceConfig.getADNNetworkSlotId(), new SplashADListener() {
                        @Override
                        public void onADDismissed() {
                            callSplashAdDismiss();
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            callLoadFail(new GMCustomAdError(adError.getErrorCode(), adError.getErrorMsg()));
                        }

                        @Override
                        public void onADPresent() {
                        }

                        @Override
                        public void onADClicked() {
                            callSplashAdClicked();
                        }

                        @Override
                        public void onADTick(long l) {
                        }

                        @Override
                        public void onADExposure() {
                            // Exposure, not onADPresent, is what GroMore receives as the splash
                            // show.
                            callSplashAdShow();
                        }

                        @Override
                        public void onADLoaded(long l) {
                            LogUtility.e("kyy", serviceConfig.getADNNetworkName() + ",广告位ID" + serviceConfig.getADNNetworkSlotId() + "返回广告,ecpm:" + String.valueOf(splashAD.getECPM()));
                            // Bidding type 1 attaches the ECPM to the load success; other types
                            // report success without a price.
                            if (isclientbiding()) {
                                callLoadSuccess(splashAD.getECPM());
                            } else
                                callLoadSuccess();
                        }
                    }, 5000);

                    // The JSON is parsed only when StringUtility reports a value. For example,
                    // {"screentype":"HALF"} sets screentype to HALF, which the case-insensitive
                    // check below treats as half.
                    if (StringUtility.isNotNull(customAdapterJson)) {
                        JSONObject customobject = JSONObject.parseObject(customAdapterJson);
                        if (customobject.containsKey("screentype")) {
                            screentype = customobject.getString("screentype");
                        }
                    }

                    // Both calls only fetch; displaying waits for showAd.
                    if (screentype.equalsIgnoreCase("half")) {
                        splashAD.fetchAdOnly();
                    } else {
                        splashAD.fetchFullScreenAdOnly();
                    }
                }
            });
        } catch (Exception e) {
            callLoadFail(new GMCustomAdError(1, "获取广告出错，错误原因" + e.getMessage()));
        }

    }

    @Override
    public void showAd(ViewGroup container) {
        // A missing or invalid ad, or a null container, is reported as a dismiss instead of a
        // show.
        if (splashAD != null && splashAD.isValid() && container != null) {
            if (isclientbiding()) {
                // Under bidding type 1 the win notification with the ad's own ECPM is sent just
                // before showing.
                splashAD.sendWinNotification(splashAD.getECPM());
            }
            // Must follow the same screentype as the fetch in load, which is why the value is kept
            // in a field.
            if (screentype.equalsIgnoreCase("half"))
                splashAD.showAd(container);
            else
                splashAD.showFullScreenAd(container);

        } else {
            callSplashAdDismiss();
        }
    }

    public boolean isclientbiding() {
        return getBiddingType() == 1;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // Ready only when a SplashAD exists and the SDK reports it valid.
        if (splashAD != null) {
            if (splashAD.isValid()) {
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

        // Only win and loseReason are used. A win sends an empty map; a loss sends ADN_ID "2" and
        // a reason, with 1 and 2 kept and any other value, say 5, sent as 10001.
        Map<String, Object> bidding_map = new HashMap<>();
        if (win) {							//竞价胜利
            if (splashAD != null)
                splashAD.sendWinNotification(bidding_map);
        } else {									//竞价失败
            bidding_map.put(IBidding.ADN_ID, "2");
            if (loseReason == 1) {
                bidding_map.put(IBidding.LOSS_REASON, 1);
            } else if (loseReason == 2) {
                bidding_map.put(IBidding.LOSS_REASON, 2);
            } else {
                bidding_map.put(IBidding.LOSS_REASON, 10001);//自定义错误类型
            }
            if (splashAD != null)
                splashAD.sendLossNotification(bidding_map);
        }
    }

}
