package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;

// Stand-in for the GroMore mediation SDK's reward video load callback (the SDK is served by no registry).
public interface GMRewardedAdLoadCallback {
    void onRewardVideoAdLoad();

    void onRewardVideoCached();

    void onRewardVideoLoadFail(AdError adError);
}
