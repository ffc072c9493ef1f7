package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import com.standin.ads.AdStandIn;

// Stand-in for the Baidu ad SDK's splash (the SDK is served by no registry): shows the placeholder in the container
// and dismisses it once, on the corner mark or a few seconds after it appears.
public class SplashAd {
    private final String adPlaceId;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        AdStandIn.load(adPlaceId, () -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        }, () -> listener.onAdFailed("no fill"));
    }

    public void show(ViewGroup container) {
        container.addView(AdStandIn.splash(container.getContext(), "Baidu", 0xFF3388FF, listener::onAdPresent, listener::onAdClick,
                listener::onAdDismissed, listener::onAdDismissed), new ViewGroup.LayoutParams(-1, -1));
    }

    public String getECPMLevel() {
        return String.valueOf(AdStandIn.ECPM);
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }
}
