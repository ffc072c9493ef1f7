package com.bytedance.msdk.api.v2.ad.banner;

import android.view.View;

// Stand-in for the GroMore mediation SDK's native-to-banner view factory (the SDK is served by no registry).
public interface GMNativeToBannerListener {
    View getGMBannerViewFromNativeAd(GMNativeAdInfo info);
}
