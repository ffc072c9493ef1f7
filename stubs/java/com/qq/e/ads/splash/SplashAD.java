package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdPlaceholder;

import java.util.Map;

// Stand-in for the GDT ad SDK's splash (the SDK is served by no registry): shows the placeholder in the container and
// dismisses it on the corner mark or after a few seconds.
public class SplashAD {
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdPlaceholder.load(posId, () -> {
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        }, () -> listener.onNoAD(AdPlaceholder.noFill()));
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public void showAd(ViewGroup container) {
        AdPlaceholder.splash(container, () -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(AdPlaceholder.SPLASH_MS);
        }, listener::onADClicked, listener::onADDismissed);
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }

    public boolean isValid() {
        return loaded;
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public void sendWinNotification(int price) {
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }
}
