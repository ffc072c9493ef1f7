package com.baidu.mobads.sdk.api;

// Stand-in for the Baidu ad SDK's splash callbacks (the SDK is served by no registry).
public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onLpClosed();
}
