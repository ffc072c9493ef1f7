package com.bytedance.msdk.api.v2.ad.nativeAd;

// Stand-in for the GroMore mediation SDK's custom video reporter (the SDK is served by no registry); placeholder ads
// carry no video, so none is handed out.
public interface GMNativeCustomVideoReporter {
    void reportVideoStart();

    void reportVideoFinish();

    void reportVideoError(long position, int what, int extra);
}
