// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: an interstitial filled with the
// placeholder and shown full screen over its activity; an empty slot id fails as no fill.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.standin.ads.AdStandIn;

public class InterstitialAd {
    private final Activity activity;
    private final String slotId;
    private IInterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String slotId) { this.activity = activity; this.slotId = slotId; }

    public void setAdListener(IInterstitialAdListener listener) { this.listener = listener; }

    public int getECPM() { return AdStandIn.ECPM; }

    public void loadAd() {
        AdStandIn.post(() -> {
            ready = !AdStandIn.empty(slotId);
            if (listener == null) return;
            if (ready) listener.onAdReady(); else listener.onAdFailed(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG);
        });
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        AdStandIn.postFullScreen(activity, "Heytap", 0xFF2E7D32, () -> { if (listener != null) listener.onAdShow(); },
                () -> { if (listener != null) listener.onAdClick(); },
                () -> { if (listener != null) listener.onAdClose(); }, null);
    }
}
