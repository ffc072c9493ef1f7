package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

// Stand-in for the GroMore mediation SDK's template (express) native ad listener (the SDK is served by no registry).
public interface GMNativeExpressAdListener extends GMNativeAdListener {
    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
