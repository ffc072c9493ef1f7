package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.standin.ads.AdStandIn;

// Stand-in for the Kuaishou ad SDK's feed ad (the SDK is served by no registry): one placeholder view per ad, at the
// scene's size; it reports shown when it appears, clicked on a tap, and the corner mark removes it and reports the dislike.
public class KsFeedAd {
    private final KsScene scene;
    private AdInteractionListener listener;
    private View view;

    KsFeedAd(KsScene scene) {
        this.scene = scene;
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = AdStandIn.view(context, "Kuaishou", 0xFFFF5000, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }, () -> {
                AdStandIn.detach(view);
                if (listener != null) {
                    listener.onDislikeClicked();
                }
            }).size(AdStandIn.px(context, scene.width), AdStandIn.px(context, scene.height));
        }
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public int getECPM() {
        return AdStandIn.ECPM;
    }

    public void setBidEcpm(int ecpm, int secondEcpm) {
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
