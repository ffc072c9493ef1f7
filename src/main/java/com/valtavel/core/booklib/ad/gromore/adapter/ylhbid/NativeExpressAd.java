/*
 * Wraps one NativeExpressADView as a GMCustomNativeAd so the mediation layer can render, show and
 * bid on it. The constructor reads the view's bound AdData to pick an image mode, a title and a
 * description. For pattern type 2 it also preloads video and forwards playback events. With
 * bidding type 1, render and getExpressView share the winNotified flag, so whichever runs first
 * sends the win notice and the other skips it. receiveBidResult reports a later bid outcome to the
 * view. After onDestroy's UI task has run, render does nothing and isReadyStatus reports not
 * ready.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ylhbid;

import android.view.View;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressAd extends GMCustomNativeAd {

    /**
     * The wrapped view. It is set by the constructor and nulled only in the task posted by
     * onDestroy.
     */
    private NativeExpressADView nativeExpressAdInfo;
    /**
     * Only the value 1 makes render or getExpressView send a win notice carrying the view's own
     * eCPM.
     */
    private int biddingType;
    /**
     * Set once the win notice has gone out, so render and getExpressView send it at most once
     * between them.
     */
    private boolean winNotified;

    /**
     * Lets the loader's listener match an event's view to this wrapper by identity before
     * forwarding it.
     */
    public NativeExpressADView getNativeExpressAdInfo() {
        return this.nativeExpressAdInfo;
    }

    public NativeExpressAd(NativeExpressADView nativeExpressADView, int biddingType) {
        this.nativeExpressAdInfo = nativeExpressADView;
        this.biddingType = biddingType;
        AdData adData = nativeExpressADView.getBoundData();
        // Pattern type picks the image mode. Type 2 gets mode 5 and video handling, type 4 or 1
        // gets 3, type 3 gets 4, and anything else falls back to 3; for example, pattern type 3
        // sets mode 4.
        if (adData.getAdPatternType() == 2) {
            // Video is preloaded and the listener installed here, before render, so start, pause,
            // complete and error events reach the mediation callbacks.
            nativeExpressADView.preloadVideo();
            nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                @Override
                public void onVideoInit(NativeExpressADView adView) {

                }

                public void onVideoLoading(NativeExpressADView adView) {

                }

                @Override
                public void onVideoCached(NativeExpressADView adView) {

                }

                @Override
                public void onVideoReady(NativeExpressADView adView, long l) {

                }

                @Override
                public void onVideoStart(NativeExpressADView adView) {
                    NativeExpressAd.this.callNativeVideoStart();
                }

                @Override
                public void onVideoPause(NativeExpressADView adView) {
                    NativeExpressAd.this.callNativeVideoPause();
                }

                @Override
                public void onVideoComplete(NativeExpressADView adView) {
                    NativeExpressAd.this.callNativeVideoCompleted();
                }

                @Override
                public void onVideoError(NativeExpressADView nativeExpressADView, AdError errorInfo) {
                    // A null error is dropped, so no video error is reported in that case.
                    if (errorInfo != null) {
                        NativeExpressAd.this.callNativeVideoError(new GMCustomAdError(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
                    }
                }

                @Override
                public void onVideoPageOpen(NativeExpressADView adView) {

                }

                @Override
                public void onVideoPageClose(NativeExpressADView arg0) {

                }
            });
            this.setAdImageMode(5);
        } else if (adData.getAdPatternType() == 4 || adData.getAdPatternType() == 1) {
            this.setAdImageMode(3);
        } else if (adData.getAdPatternType() == 3) {
            this.setAdImageMode(4);
        } else {
            this.setAdImageMode(3);
        }

        this.setTitle(adData.getTitle());
        this.setDescription(adData.getDesc());
        this.setInteractionType(3);
    }

    @Override
    public void render() {
        // Posted to the UI thread through the thread pool, so render returns at once and the null
        // check sees a destroy that has already run.
        ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (nativeExpressAdInfo != null) {
                    // Success is reported to the mediation layer with the fixed values -1.0 and
                    // -2.0 before the view itself is rendered.
                    callNativeRenderSuccess(-1.0F, -2.0F);
                    // With bidding type 1, the win is sent once with the view's own eCPM before
                    // rendering.
                    if (biddingType == 1 && !winNotified) {
                        winNotified = true;
                        nativeExpressAdInfo.sendWinNotification(nativeExpressAdInfo.getECPM());
                    }
                    nativeExpressAdInfo.render();
                }
            }
        });
    }

    @Override
    public boolean hasDislike() {
        return true;
    }

    @Override
    public View getExpressView() {
        // The win notice is sent only once while bidding type is 1.
        if (this.biddingType == 1 && !this.winNotified) {
            this.winNotified = true;
            this.nativeExpressAdInfo.sendWinNotification(this.nativeExpressAdInfo.getECPM());
        }
        // After onDestroy's task has run, this returns null.
        return this.nativeExpressAdInfo;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The parent teardown runs first. The view is then destroyed on the UI thread, and nulling
        // the field makes later render tasks, bid results and readiness checks skip it.
        super.onDestroy();

        ThreadUtility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (nativeExpressAdInfo != null) {
                    nativeExpressAdInfo.destroy();
                    nativeExpressAdInfo = null;
                }
            }
        });
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // Ready only while the view exists and reports itself valid, so a destroyed wrapper is
        // never ready.
        if (nativeExpressAdInfo != null && nativeExpressAdInfo.isValid()) {
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        }

        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extraData) {
        // One map serves both outcomes: it stays empty for a win and is filled with the winner
        // channel id and a loss reason for a loss.
        Map<String, Object> winInfo = new HashMap<>();

        if (isWin) {
            if (nativeExpressAdInfo != null) {
                nativeExpressAdInfo.sendWinNotification(winInfo);
            }
        } else {
            winInfo.put(IBidding.ADN_ID, "2"); //竞胜方渠道的枚举值
            // loseReason 1 and 2 pass through unchanged and every other value becomes 10001; for
            // example, loseReason 5 sends 10001.
            switch (loseReason) {
                case 1:
                    winInfo.put(IBidding.LOSS_REASON, 1);
                    break;
                case 2:
                    winInfo.put(IBidding.LOSS_REASON, 2);
                    break;
                default:
                    winInfo.put(IBidding.LOSS_REASON, 10001);
                    break;
            }
            // If the view has already been destroyed, the map is built but no loss notice is sent.
            if (nativeExpressAdInfo != null) {
                nativeExpressAdInfo.sendLossNotification(winInfo);
            }
        }
    }
}
