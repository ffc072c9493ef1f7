package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

// Stand-in for the GroMore mediation SDK's banner load callback (the SDK is served by no registry).
public interface GMBannerAdLoadCallback {
    void onAdLoaded();

    void onAdFailedToLoad(AdError adError);
}
