package com.bytedance.msdk.api.nativeAd;

import java.util.Map;

// Stand-in for the GroMore mediation SDK's download-app info (the SDK is served by no registry); placeholder ads
// download nothing, so none is ever handed out.
public interface TTNativeAdAppInfo {
    String getAppName();

    String getAuthorName();

    long getPackageSizeBytes();

    Map<String, String> getPermissionsMap();

    String getPermissionsUrl();

    String getPrivacyAgreement();

    String getVersionName();
}
