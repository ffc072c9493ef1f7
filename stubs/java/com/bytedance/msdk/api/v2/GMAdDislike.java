package com.bytedance.msdk.api.v2;

// Stand-in for the GroMore mediation SDK's dislike dialog (the SDK is served by no registry).
public interface GMAdDislike {
    void setDislikeCallback(GMDislikeCallback callback);

    void showDislikeDialog();
}
