package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

// Stand-in for the GroMore mediation SDK's banner listener (the SDK is served by no registry).
public interface GMBannerAdListener {
    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdOpened();

    void onAdClicked();

    void onAdLeftApplication();

    void onAdClosed();
}
