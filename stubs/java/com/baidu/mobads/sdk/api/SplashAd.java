package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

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
        AdPlaceholder.load(adPlaceId, () -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        }, () -> listener.onAdFailed("no fill"));
    }

    public void show(ViewGroup container) {
        boolean[] over = {false};
        Runnable end = () -> {
            if (!over[0]) {
                over[0] = true;
                listener.onAdDismissed();
            }
        };
        container.addView(AdPlaceholder.view(container.getContext(), () -> {
            listener.onAdPresent();
            AdPlaceholder.post(end, AdPlaceholder.SPLASH_MS);
        }, listener::onAdClick, end), new ViewGroup.LayoutParams(-1, -1));
    }

    public String getECPMLevel() {
        return AdPlaceholder.ECPM;
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }
}
