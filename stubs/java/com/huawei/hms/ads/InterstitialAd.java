// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: an interstitial filled with
// the placeholder and shown full screen; an empty unit id fails as no fill.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

import com.standin.ads.AdStandIn;

public class InterstitialAd {
    private String adId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdId(String adId) { this.adId = adId; }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public boolean isLoaded() { return loaded; }

    public void loadAd(AdParam param) {
        AdStandIn.post(() -> {
            loaded = !AdStandIn.empty(adId);
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(); else listener.onAdFailed(AdStandIn.NO_FILL);
        });
    }

    public void show(Activity activity) {
        if (!loaded) return;
        loaded = false;
        AdStandIn.postFullScreen(activity, "Huawei", 0xFFC62828,
                () -> { if (listener != null) { listener.onAdOpened(); listener.onAdImpression(); } },
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> { if (listener != null) listener.onAdClosed(); }, null);
    }
}
