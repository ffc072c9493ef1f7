package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.standin.ads.AdStandIn;

// Stand-in for the Kuaishou ad SDK's splash ad (the SDK is served by no registry): a placeholder view that ends once,
// skipped on the corner mark or shown to the end a few seconds after it appears.
public class KsSplashScreenAd {
    KsSplashScreenAd() {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return AdStandIn.splash(context, "Kuaishou", 0xFFFF5000, listener::onAdShowStart, listener::onAdClicked,
                listener::onSkippedAd, listener::onAdShowEnd);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
