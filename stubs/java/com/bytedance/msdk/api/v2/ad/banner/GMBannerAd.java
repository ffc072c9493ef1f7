package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.stub.MediatedAd;

// Stand-in for the GroMore mediation SDK's banner (the SDK is served by no registry): filled by a configured custom
// banner adapter or the placeholder; the adapter's show, click and close reports reach the banner listener.
public class GMBannerAd extends MediatedAd {
    private GMBannerAdListener listener;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
        load("banner", adSlot, callback, () -> callback.onAdLoaded(), e -> callback.onAdFailedToLoad(e));
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void setNativeToBannerListener(GMNativeToBannerListener listener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    protected void event(String name, Object... args) {
        if (listener == null) {
            return;
        }
        switch (name) {
            case "show":
                listener.onAdShow();
                break;
            case "click":
                listener.onAdClicked();
                break;
            case "left":
                listener.onAdLeftApplication();
                break;
            case "close":
                listener.onAdClosed();
                break;
        }
    }
}
