package com.bytedance.msdk.api.v2.ad.custom.bean;

// Stand-in for the GroMore mediation SDK's network init values (the SDK is served by no registry): the network's
// app id from the custom local config.
public class GMCustomInitConfig {
    private final String appId;

    public GMCustomInitConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
