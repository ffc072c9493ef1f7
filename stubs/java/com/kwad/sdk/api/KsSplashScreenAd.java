package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

// Stand-in for the Kuaishou ad SDK's splash ad (the SDK is served by no registry): a placeholder view that ends once,
// skipped on the corner mark or shown to the end a few seconds after it appears.
public class KsSplashScreenAd {
    KsSplashScreenAd() {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        boolean[] over = {false};
        Runnable end = () -> {
            if (!over[0]) {
                over[0] = true;
                listener.onAdShowEnd();
            }
        };
        return AdPlaceholder.view(context, () -> {
            listener.onAdShowStart();
            AdPlaceholder.post(end, AdPlaceholder.SPLASH_MS);
        }, listener::onAdClicked, () -> {
            if (!over[0]) {
                over[0] = true;
                listener.onSkippedAd();
            }
        });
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
