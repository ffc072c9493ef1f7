/*
 * Adapts the network SDK's UnifiedInterstitialAD to the mediation SDK's interstitial contract and
 * chooses a half-screen or full-screen ad from the custom adapter JSON. load does all its work in
 * a UI-thread task. The task resolves the context, creates interstitialAD with a listener that
 * forwards receive, failure, show, click, close, open and leave-app events, and reads screentype.
 * It then calls the matching load method. showAd later reads the same screentype field to pick the
 * matching show call, so load must run first. Under bidding type 1, load success carries the eCPM
 * and a win notice is sent before showing.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ylhbid;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.HashMap;
import java.util.Map;

public class CustomerInterstitialAdapter extends GMCustomInterstitialAdapter {

    /**
     * Resolved inside the UI-thread task and cast to Activity for the ad constructor.
     */
    private Context mcontext;

    /**
     * Null until load's task creates it; showAd, isReadyStatus and receiveBidResult check it
     * before use.
     */
    private  UnifiedInterstitialAD interstitialAD=null;
    /**
     * Defaults to half, and only a screentype key in the custom JSON changes it; the value stays
     * on this adapter for showAd, and any value other than full, ignoring case, is handled as
     * half.
     */
    private String screentype="half";

    @Override
    public void load(final Context context, final GMAdSlotInterstitial gMAdOptionSlotInterstitial, final GMCustomServiceConfig gmCustomServiceConfig) {
        try
        {
            ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                    // Cast to Activity below, so a non-Activity context throws here on the UI thread
                    // and is reported by the catch at the end of this task.
                    mcontext=AdapterUtility.getadaptercontext(context);
                    // Raw custom adapter JSON; when it is null or empty, screentype keeps its
                    // current value.
                    String type=gmCustomServiceConfig.getCustomAdapterJson();
                    // Assigned before either load call below, so onADReceive finds it set when it
                    // reads the eCPM.
                    interstitialAD = new UnifiedInterstitialAD(
                            (Activity) mcontext,
                            gmCustomServiceConfig.getADNNetworkSlotId(),
                            new UnifiedInterstitialADListener() {

                                @Override
                                public void onADReceive() {
                                    if (isclientbiding()) {
                                        //渠道接入bidding时，需要回传adm拉取结果的ecpm
                                        callLoadSuccess(interstitialAD.getECPM());
                                    } else {
                                        callLoadSuccess();
                                    }
                                }

                                @Override
                                public void onVideoCached() {
                                }

                                @Override
                                public void onNoAD(AdError adError) {
                                    //加载失败-渠道回调error不为空时,可返回渠道错误码和错误信息
                                    callLoadFail(new GMCustomAdError(adError.getErrorCode(),adError.getErrorMsg()));
                                }

                                @Override
                                public void onRenderSuccess() {

                                }

                                @Override
                                public void onRenderFail() {
                                }

                                @Override
                                public void onADExposure() {
                                    //广告展示回调
                                    callInterstitialShow();
                                }

                                @Override
                                public void onADClicked() {
                                    //广告点击回调
                                    callInterstitialAdClick();
                                }

                                @Override
                                public void onADClosed() {
                                    //广告关闭回调
                                    callInterstitialClosed();
                                }

                                @Override
                                public void onADOpened() {
                                    //广告打开回调
                                    callInterstitialAdOpened();
                                }

                                @Override
                                public void onADLeftApplication() {
                                    callInterstitialAdLeftApplication();
                                }
                            });
                    //自定义参数中的screentype决定全屏或半屏插屏
                    if(StringUtility.isNotNull(type))
                    {
                        JSONObject jsonObject=JSONObject.parseObject(type);
                        if(jsonObject.containsKey("screentype"))
                        {
                            screentype=jsonObject.getString("screentype");
                        }
                    }
                    // The load call chosen here has to match the show call in showAd, which tests
                    // the same field.
                    if(screentype.equalsIgnoreCase("full"))
                    {
                        interstitialAD.loadFullScreenAD();
                    }
                    else
                    {
                        interstitialAD.loadAD();
                    }
                    } catch (Exception ce) {
                        // Failures inside the task, such as unparsable JSON, are reported with
                        // code 1 and the exception message appended.
                        callLoadFail(new GMCustomAdError(1,"获取广告出错，错误原因"+ce.getMessage()));
                    }
                }
            });
        }
        catch (Exception ce)
        {
            // This outer catch covers only the hand-off of the task; the inner catch handles
            // failures inside it.
            callLoadFail(new GMCustomAdError(1,"获取广告出错，错误原因"+ce.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity) {
        //注意：showAd需要在当前Activity中执行。
        if (interstitialAD != null) {
            if (interstitialAD.isValid()) {
                // The show is skipped without any callback when there is no ad object, when the
                // SDK no longer reports it as valid, or when the activity is null.
                if (activity != null) {
                    if (isclientbiding()) {
                        //渠道接入bidding 则需要回调竞价结果
                        interstitialAD.sendWinNotification(interstitialAD.getECPM());
                    }
                    // full plays the full-screen ad; any other screentype uses the regular show
                    // call for the half-screen load.
                    if(screentype.equalsIgnoreCase("full"))
                    {
                        interstitialAD.showFullScreenAD(activity);
                    }
                    else
                    {
                        interstitialAD.show(activity);
                    }
                }
            }
        }
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // 广告是否准备好，渠道需要返回广告是否可用标识。
        if (interstitialAD != null) {
            // Readiness follows the SDK's isValid, so a received ad that is no longer valid
            // reports not ready.
            if (interstitialAD.isValid()) {
                return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
            } else {
                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } else {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        //竞价结果回调
        Map<String, Object> ecpmMap = new HashMap<>();
        if (win) {
            if (interstitialAD != null) {
                //获胜后调用，向渠道返回竞胜信息
                interstitialAD.sendWinNotification(ecpmMap);
            }
        } else {
            ecpmMap.put(IBidding.ADN_ID, "2");
            //自己未胜出,失败后调用，向渠道返回竞败信息
            switch (loseReason) {
                case 1:
                    ecpmMap.put(IBidding.LOSS_REASON, 1);
                    break;
                case 2:
                    ecpmMap.put(IBidding.LOSS_REASON, 2);
                    break;
                default:
                    ecpmMap.put(IBidding.LOSS_REASON, 10001);
                    break;
            }
            if (interstitialAD != null) {
                interstitialAD.sendLossNotification(ecpmMap);
            }
        }
    }
    /**
     * True only when the mediation layer reports bidding type 1; it gates eCPM reporting on load
     * and the win notice in showAd.
     */
    public boolean isclientbiding()
    {
        return getBiddingType()== 1;
    }
}
