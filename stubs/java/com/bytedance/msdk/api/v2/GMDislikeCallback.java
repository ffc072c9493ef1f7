package com.bytedance.msdk.api.v2;

// Stand-in for the GroMore mediation SDK's dislike callback (the SDK is served by no registry).
public interface GMDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
