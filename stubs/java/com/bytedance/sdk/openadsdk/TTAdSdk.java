package com.bytedance.sdk.openadsdk;

// Stand-in for the CSJ (Pangle) ad SDK's entry point (the SDK is served by no registry).
public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
