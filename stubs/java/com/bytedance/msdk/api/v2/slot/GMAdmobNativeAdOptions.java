package com.bytedance.msdk.api.v2.slot;

// Stand-in for the GroMore mediation SDK's AdMob native options (the SDK is served by no registry): only passed on.
public class GMAdmobNativeAdOptions {
}
