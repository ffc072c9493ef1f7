package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.stub.AdPlaceholder;
import com.bytedance.msdk.stub.MediatedAd;

// Stand-in for the GroMore mediation SDK's interstitial (the SDK is served by no registry): filled by a configured
// custom interstitial adapter or the placeholder, shown full screen, closed when dismissed.
public class GMInterstitialAd extends MediatedAd {
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitial adSlot, GMInterstitialAdLoadCallback callback) {
        load("interstitial", adSlot, callback, () -> callback.onInterstitialLoad(), e -> callback.onInterstitialLoadFail(e));
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!isReady() || activity == null) {
            if (listener != null) {
                listener.onInterstitialShowFail(notReady());
            }
            return;
        }
        shown = true;
        if (builtIn()) {
            AdPlaceholder.fullScreen(activity, fill.network, this::event);
        } else {
            ((GMCustomInterstitialAdapter) fill.adapter).showAd(activity);
        }
    }

    @Override
    protected void event(String name, Object... args) {
        if (listener == null) {
            return;
        }
        switch (name) {
            case "show":
                listener.onInterstitialShow();
                break;
            case "opened":
                listener.onAdOpened();
                break;
            case "click":
                listener.onInterstitialAdClick();
                break;
            case "left":
                listener.onAdLeftApplication();
                break;
            case "close":
                listener.onInterstitialClosed();
                break;
        }
    }
}
