package com.bytedance.msdk.api.v2.ad;

// Stand-in for the GroMore mediation SDK's app download listener (the SDK is served by no registry); placeholder ads
// download nothing, so it is never called.
public interface GMAdAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onDownloadProgress(long current, long total, int fileName, int appName);

    void onDownloadPaused(long current, long total, String fileName, String appName);

    void onDownloadFailed(long current, long total, String fileName, String appName);

    void onDownloadFinished(long current, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
