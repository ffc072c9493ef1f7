// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: an interstitial shown full
// screen with the placeholder.
package com.huawei.appgallery.agd.agdpro.api;

import android.app.Activity;

import com.standin.ads.AdStandIn;

public class IInterstitialAd {
    private InterstitialInteractionListener listener;

    IInterstitialAd() {}

    public void setInteractionListener(InterstitialInteractionListener listener) { this.listener = listener; }

    public void show(Activity activity) {
        AdStandIn.postFullScreen(activity, "AppGallery", 0xFF1565C0, () -> { if (listener != null) listener.onAdShow(); },
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> { if (listener != null) listener.onAdClose(); },
                () -> { if (listener != null) listener.onAdShowError(AdStandIn.NO_FILL); });
    }
}
