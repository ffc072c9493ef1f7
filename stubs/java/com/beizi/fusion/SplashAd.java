// Stand-in for the Beizi ads SDK (com.beizi.fusion), which no registry serves: a splash filled with the placeholder;
// shown in the given container it reports shown, clicked on a tap, and closed when its total time is up.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final Context context;
    private final String adUnitId;
    private final AdListener listener;
    private final int totalTimeMs;
    private boolean loaded;

    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, int totalTimeMs) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.totalTimeMs = totalTimeMs;
    }

    public int getECPM() { return StandIn.ECPM; }

    public void loadAd(int width, int height) {
        StandIn.post(() -> {
            loaded = !StandIn.empty(adUnitId);
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(); else listener.onAdFailedToLoad(StandIn.NO_FILL);
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || listener == null) return;
        loaded = false;
        container.addView(StandIn.view(context != null ? context : container.getContext(), listener::onAdClicked, () -> {
            listener.onAdShown();
            StandIn.post(listener::onAdClosed, totalTimeMs);
        }));
    }

    public void reportNotShow() {}
}
