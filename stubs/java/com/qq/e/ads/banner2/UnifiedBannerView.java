/*
 * The banner asks no server for an ad: any non-empty unit id fills.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.standin.ads.AdStandIn;

import java.util.Map;

// Stand-in for the GDT ad SDK's banner (the SDK is served by no registry): the view is the placeholder ad itself.
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean loaded;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        AdStandIn.fill(this, "GDT", 0xFF2F6FDE, listener::onADExposure, listener::onADClicked, () -> {
            AdStandIn.detach(this);
            listener.onADClosed();
        });
    }

    public void loadAD() {
        AdStandIn.load(posId, () -> {
            loaded = true;
            listener.onADReceive();
        }, () -> listener.onNoAD(new AdError(10000, AdStandIn.NO_FILL_MSG)));
    }

    /**
     * Ignored here, unlike the real banner's timed refresh.
     */
    public void setRefresh(int seconds) {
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
