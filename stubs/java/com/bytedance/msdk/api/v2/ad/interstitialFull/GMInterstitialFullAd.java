package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.stub.AdPlaceholder;
import com.bytedance.msdk.stub.MediatedAd;

// Stand-in for the GroMore mediation SDK's full-screen interstitial (the SDK is served by no registry): filled by a
// configured custom interstitial or full-video adapter or the placeholder, shown full screen, closed when dismissed.
public class GMInterstitialFullAd extends MediatedAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        load("interstitialfull", adSlot, callback, () -> {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        }, e -> callback.onInterstitialFullLoadFail(e));
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!isReady() || activity == null) {
            if (listener != null) {
                listener.onInterstitialFullShowFail(notReady());
            }
            return;
        }
        shown = true;
        if (builtIn()) {
            AdPlaceholder.fullScreen(activity, fill.network, this::event);
        } else if (fill.adapter instanceof GMCustomFullVideoAdapter) {
            ((GMCustomFullVideoAdapter) fill.adapter).showAd(activity);
        } else {
            ((GMCustomInterstitialAdapter) fill.adapter).showAd(activity);
        }
    }

    @Override
    protected void event(String name, Object... args) {
        if (listener == null) {
            return;
        }
        // No case here leads to onSkippedVideo, which the SDK calls when the user skips the video.
        switch (name) {
            case "show":
                listener.onInterstitialFullShow();
                break;
            case "opened":
                listener.onAdOpened();
                break;
            case "click":
                listener.onInterstitialFullClick();
                break;
            case "left":
                listener.onAdLeftApplication();
                break;
            case "complete":
                listener.onVideoComplete();
                break;
            case "error":
                listener.onVideoError();
                break;
            case "close":
                listener.onInterstitialFullClosed();
                break;
        }
    }
}
