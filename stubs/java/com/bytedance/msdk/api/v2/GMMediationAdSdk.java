package com.bytedance.msdk.api.v2;

import android.content.Context;

import com.bytedance.msdk.stub.Mediation;

// Stand-in for the GroMore mediation SDK's entry point (the SDK is served by no registry): init always succeeds; the
// config then counts as loaded and the registered callbacks hear it on the main thread.
public class GMMediationAdSdk {
    public static void initialize(Context context, GMAdConfig config) {
        Mediation.initialize(context, config.appId, config.customLocalConfig);
    }

    public static boolean configLoadSuccess() {
        return Mediation.configLoaded();
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        Mediation.callbacks(callback, true);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        Mediation.callbacks(callback, false);
    }

    public static void setUserInfoForSegment(GMConfigUserInfoForSegment info) {
        Mediation.log("segment " + info);
    }
}
