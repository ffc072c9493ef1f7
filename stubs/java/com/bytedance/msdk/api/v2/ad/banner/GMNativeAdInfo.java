package com.bytedance.msdk.api.v2.ad.banner;

// Stand-in for the GroMore mediation SDK's native-to-banner ad info (the SDK is served by no registry).
public interface GMNativeAdInfo {
}
