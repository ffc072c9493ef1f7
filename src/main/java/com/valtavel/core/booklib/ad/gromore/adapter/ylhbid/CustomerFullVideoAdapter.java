/*
 * Adapts the network SDK's UnifiedInterstitialAD, loaded in full-screen mode, to the mediation
 * SDK's full-video contract. load resolves the adapter context and then, in a UI-thread task,
 * creates interstitialAD with two listeners. The ad listener forwards receive, failure, show,
 * cache, click and close, and the media listener forwards video completion and video error, to the
 * mediation callbacks; the task then starts loadFullScreenAD. showAd and isReadyStatus act only
 * once interstitialAD exists and is valid, and receiveBidResult reports a win or loss back to the
 * network SDK. Under bidding type 1, load success carries the eCPM, and showAd sends the win
 * notice just before showing.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ylhbid;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.HashMap;
import java.util.Map;

public class CustomerFullVideoAdapter extends GMCustomFullVideoAdapter {
    /**
     * Set in load before the UI-thread task is handed off; the task casts it to Activity.
     */
    private Context mcontext;
    /**
     * Created only inside load's UI-thread task, so it is null until that task runs; showAd,
     * isReadyStatus and receiveBidResult check it before use.
     */
    private UnifiedInterstitialAD interstitialAD=null;

    @Override
    public void load(final Context context, final GMAdSlotFullVideo gMAdOptionSlotFullVideo, final GMCustomServiceConfig gmCustomServiceConfig) {
        // This try covers the context lookup and the hand-off to the thread helper; if the helper
        // runs the task later, errors inside run() are not caught here.
        try
        {
            mcontext=AdapterUtility.getadaptercontext(context);
            ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    // The cast requires the context resolved in load to be an Activity.
                    interstitialAD = new UnifiedInterstitialAD(
                            (Activity) mcontext,
                            gmCustomServiceConfig.getADNNetworkSlotId(),
                            new UnifiedInterstitialADListener() {
                                @Override
                                public void onADReceive() {
                                    // Logs the network name, slot id and eCPM under the tag kyy
                                    // each time an ad arrives, before success is reported.
                                    LogUtility.e("kyy",gmCustomServiceConfig.getADNNetworkName()+",广告位ID"+gmCustomServiceConfig.getADNNetworkSlotId()+"返回广告,ecpm:"+String.valueOf(interstitialAD.getECPM()));
                                    // Under bidding type 1 the SDK's eCPM goes along with the
                                    // success; otherwise the success carries no price.
                                    if (isclientbiding()) {
                                        //渠道接入bidding时，需要回传adm拉取结果的ecpm
                                        callLoadSuccess(interstitialAD.getECPM());
                                    } else {
                                        callLoadSuccess();
                                    }
                                }

                                @Override
                                public void onNoAD(AdError adError) {
                                    //加载失败-渠道回调error不为空时,可返回渠道错误码和错误信息
                                    callLoadFail(new GMCustomAdError(adError.getErrorCode(),adError.getErrorMsg()));
                                }

                                @Override
                                public void onADExposure() {
                                    //广告展示回调
                                    callFullVideoAdShow();
                                }

                                @Override
                                public void onRenderSuccess() {

                                }

                                @Override
                                public void onRenderFail() {

                                }

                                @Override
                                public void onVideoCached() {
                                    // The cache event is forwarded separately from load success,
                                    // which was already reported in onADReceive.
                                    callAdVideoCache();
                                }

                                @Override
                                public void onADClicked() {
                                    //广告点击回调
                                    callFullVideoAdClick();
                                }

                                @Override
                                public void onADLeftApplication() {

                                }

                                @Override
                                public void onADClosed() {
                                    //广告关闭回调
                                    callFullVideoAdClosed();
                                }

                                @Override
                                public void onADOpened() {

                                }

                            });
                    // 监听视频播放状态
                    interstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {

                        }

                        @Override
                        public void onVideoLoading() {

                        }

                        @Override
                        public void onVideoReady(long videoDuration) {

                        }

                        @Override
                        public void onVideoStart() {

                        }

                        @Override
                        public void onVideoPause() {

                        }

                        @Override
                        public void onVideoComplete() {
                            //视频播放完成回调
                            callFullVideoComplete();
                        }

                        @Override
                        public void onVideoError(AdError error) {
                            //视频播放失败
                            callFullVideoError();
                        }

                        @Override
                        public void onVideoPageOpen() {

                        }

                        @Override
                        public void onVideoPageClose() {

                        }
                    });
                    // 加载全屏视频广告
                    interstitialAD.loadFullScreenAD();

                }
            });
        }
        catch (Exception ce)
        {
            callLoadFail(new GMCustomAdError(1,"获取广告出错，错误原因"+ce.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity) {
        //注意：showAd需要在当前Activity中执行。
        if (interstitialAD != null) {
            // Each of the three checks skips the show without any callback when it fails: no ad
            // object, an ad the SDK no longer reports as valid, or a null activity.
            if (interstitialAD.isValid()) {
                if (activity != null) {
                    // The win notice with the ad's own eCPM goes out just before showFullScreenAD,
                    // and only under bidding type 1.
                    if (isclientbiding()) {
                        //渠道接入bidding 则需要回调竞价结果
                        interstitialAD.sendWinNotification(interstitialAD.getECPM());
                    }
                    interstitialAD.showFullScreenAD(activity);
                }
            }
        }
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // 广告是否准备好，渠道需要返回广告是否可用标识。
        if (interstitialAD != null) {
            // Readiness is the SDK's isValid, so an ad that was received but has since become
            // invalid reports not ready.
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
     * True only when the mediation layer reports bidding type 1; it decides whether the eCPM rides
     * on load success and whether showAd sends the win notice.
     */
    public boolean isclientbiding()
    {
        return getBiddingType()== 1;
    }
}
