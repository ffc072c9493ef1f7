/*
 * Loads ask no server for an ad: any non-empty unit id fills.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;
import com.standin.ads.AdStandIn;

import java.util.Map;

// Stand-in for the GDT ad SDK's interstitial (the SDK is served by no registry): half and full screen alike show
// the placeholder full screen; with a media listener the "video" starts on show and completes on close.
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener media;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener media) {
        this.media = media;
    }

    public void loadAD() {
        AdStandIn.load(posId, () -> {
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        }, () -> listener.onNoAD(new AdError(10000, AdStandIn.NO_FILL_MSG)));
    }

    /**
     * Only calls loadAD here, where the real SDK loads a distinct full-screen ad.
     */
    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        AdStandIn.fullScreen(activity, "GDT", 0xFF2F6FDE, () -> {
            listener.onADOpened();
            listener.onADExposure();
            if (media != null) {
                media.onVideoStart();
            }
        }, listener::onADClicked, () -> {
            if (media != null) {
                media.onVideoComplete();
            }
            listener.onADClosed();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public boolean isValid() {
        return loaded;
    }

    public int getECPM() {
        // A fixed figure, not the loaded ad's bid as in the real SDK.
        return AdStandIn.ECPM;
    }

    public void sendWinNotification(int price) {
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }
}
