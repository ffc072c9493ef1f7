package com.bytedance.msdk.api.v2;

// Stand-in for the GroMore mediation SDK's config-loaded callback (the SDK is served by no registry).
public interface GMSettingConfigCallback {
    void configLoad();
}
