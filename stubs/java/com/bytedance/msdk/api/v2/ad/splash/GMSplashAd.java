package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.stub.AdPlaceholder;
import com.bytedance.msdk.stub.MediatedAd;

// Stand-in for the GroMore mediation SDK's splash ad (the SDK is served by no registry): filled by a configured custom
// splash adapter or the placeholder, which shows in the given container, counts down and is dismissed or skipped.
public class GMSplashAd extends MediatedAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotSplash adSlot, GMSplashAdLoadCallback callback) {
        load("splash", adSlot, callback, () -> callback.onSplashAdLoadSuccess(), e -> callback.onSplashAdLoadFail(e));
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        if (!isReady() || container == null) {
            if (listener != null) {
                listener.onAdShowFail(notReady());
            }
            return;
        }
        shown = true;
        if (builtIn()) {
            AdPlaceholder.splash(container, fill.network, this::event);
        } else {
            ((GMCustomSplashAdapter) fill.adapter).showAd(container);
        }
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
            case "skip":
                listener.onAdSkip();
                break;
            case "close":
                listener.onAdDismiss();
                break;
        }
    }
}
