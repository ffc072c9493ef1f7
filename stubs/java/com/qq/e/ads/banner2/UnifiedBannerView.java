package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdPlaceholder;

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
        AdPlaceholder.fill(this, listener::onADExposure, listener::onADClicked, () -> {
            AdPlaceholder.detach(this);
            listener.onADClosed();
        });
    }

    public void loadAD() {
        AdPlaceholder.load(posId, () -> {
            loaded = true;
            listener.onADReceive();
        }, () -> listener.onNoAD(AdPlaceholder.noFill()));
    }

    public void setRefresh(int seconds) {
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
