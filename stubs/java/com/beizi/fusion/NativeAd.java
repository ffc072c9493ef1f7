// Stand-in for the Beizi ads SDK (com.beizi.fusion), which no registry serves: a load is filled with the
// placeholder view on the main thread (shown once on screen, clicked on a tap); an empty unit id fails as no fill.
package com.beizi.fusion;

import android.content.Context;

public class NativeAd {
    private final Context context;
    private final String adUnitId;
    private final NativeAdListener listener;

    public NativeAd(Context context, String adUnitId, NativeAdListener listener, int timeoutMs, int count) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public int getECPM() { return StandIn.ECPM; }

    public void loadAd(int width, int height) {
        StandIn.post(() -> {
            if (listener == null) return;
            if (StandIn.empty(adUnitId)) listener.onAdFailed(StandIn.NO_FILL);
            else listener.onAdLoaded(StandIn.view(context, listener::onAdClick, listener::onAdShown));
        });
    }
}
