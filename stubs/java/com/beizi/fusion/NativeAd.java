// Stand-in for the Beizi ads SDK (com.beizi.fusion), which no registry serves: a load is filled with the
// placeholder view at the size asked for (dp) on the main thread (shown once on screen, clicked on a tap); an empty unit id fails as no fill.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.standin.ads.AdStandIn;

public class NativeAd {
    private final Context context;
    private final String adUnitId;
    private final NativeAdListener listener;

    public NativeAd(Context context, String adUnitId, NativeAdListener listener, int timeoutMs, int count) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public int getECPM() { return AdStandIn.ECPM; }

    public void loadAd(int width, int height) {
        AdStandIn.post(() -> {
            if (listener == null) return;
            if (AdStandIn.empty(adUnitId)) listener.onAdFailed(AdStandIn.NO_FILL);
            else {
                View v = AdStandIn.view(context, "Beizi", 0xFFEF6C00, () -> AdStandIn.post(listener::onAdShown), listener::onAdClick, null)
                        .size(AdStandIn.px(context, width), AdStandIn.px(context, height));
                v.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                listener.onAdLoaded(v);
            }
        });
    }
}
