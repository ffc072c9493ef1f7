/*
 * Loads ask no server for an ad: any non-empty unit id fills.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.standin.ads.AdStandIn;

import java.util.Map;

// Stand-in for the GDT ad SDK's splash (the SDK is served by no registry): shows the placeholder in the container and
// dismisses it on the corner mark or after a few seconds.
public class SplashAD {
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;

    /**
     * fetchDelay is ignored here, though the real SDK uses it as the load timeout.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdStandIn.load(posId, () -> {
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        }, () -> listener.onNoAD(new AdError(10000, AdStandIn.NO_FILL_MSG)));
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public void showAd(ViewGroup container) {
        container.addView(AdStandIn.splash(container.getContext(), "GDT", 0xFF2F6FDE, () -> {
            listener.onADPresent();
            listener.onADExposure();
            // One tick carrying the full time, where the real SDK ticks repeatedly as it counts
            // down.
            listener.onADTick(AdStandIn.SPLASH_MS);
        }, listener::onADClicked, listener::onADDismissed, listener::onADDismissed), new ViewGroup.LayoutParams(-1, -1));
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }

    public boolean isValid() {
        return loaded;
    }

    public int getECPM() {
        return AdStandIn.ECPM;
    }

    public void sendWinNotification(int price) {
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }
}
