package com.bytedance.sdk.openadsdk;

// Stand-in for the CSJ ad SDK's load purpose (the SDK is served by no registry).
public enum TTAdLoadType {
    PRELOAD
}
