package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

// Stand-in for the GroMore mediation SDK's splash listener (the SDK is served by no registry).
public interface GMSplashAdListener {
    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdClicked();

    void onAdSkip();

    void onAdDismiss();
}
