package com.bytedance.msdk.api.v2.ad.custom.bean;

// Stand-in for the GroMore mediation SDK's per-source values (the SDK is served by no registry): network name, its
// unit id and the source's "setting" JSON from the custom local config.
public class GMCustomServiceConfig {
    private final String network;
    private final String slotId;
    private final String customJson;

    public GMCustomServiceConfig(String network, String slotId, String customJson) {
        this.network = network;
        this.slotId = slotId;
        this.customJson = customJson;
    }

    public String getADNNetworkName() {
        return network;
    }

    public String getADNNetworkSlotId() {
        return slotId;
    }

    public String getCustomAdapterJson() {
        return customJson;
    }
}
