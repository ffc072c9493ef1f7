// Stand-in for the Beizi ads SDK (com.beizi.fusion), which no registry serves: a splash filled with the placeholder;
// shown in the given container it reports shown, clicked on a tap, and closed when its total time is up.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.standin.ads.AdStandIn;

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

    public int getECPM() { return AdStandIn.ECPM; }

    public void loadAd(int width, int height) {
        AdStandIn.post(() -> {
            loaded = !AdStandIn.empty(adUnitId);
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(); else listener.onAdFailedToLoad(AdStandIn.NO_FILL);
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || listener == null) return;
        loaded = false;
        Runnable shown = () -> { listener.onAdShown(); AdStandIn.post(listener::onAdClosed, totalTimeMs); };
        container.addView(AdStandIn.view(context != null ? context : container.getContext(), "Beizi", 0xFFEF6C00,
                () -> AdStandIn.post(shown), listener::onAdClicked, null), new ViewGroup.LayoutParams(-1, -1));
    }

    public void reportNotShow() {}
}
