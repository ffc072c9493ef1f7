package com.bytedance.msdk.api;

// Stand-in for the GroMore mediation SDK's shown-ad info (the SDK is served by no registry): plain values from the
// unit's config (network, its unit id, price) plus a request id and the slot's scenario id.
public class GMAdEcpmInfo {
    private final String network;
    private final String ritId;
    private final String preEcpm;
    private final String requestId;
    private final String scenarioId;

    public GMAdEcpmInfo(String network, String ritId, String preEcpm, String requestId, String scenarioId) {
        this.network = network;
        this.ritId = ritId;
        this.preEcpm = preEcpm;
        this.requestId = requestId;
        this.scenarioId = scenarioId;
    }

    public String getSegmentId() {
        return "0";
    }

    public String getAdNetworkPlatformName() {
        return network;
    }

    public String getAdNetworkRitId() {
        return ritId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getScenarioId() {
        return scenarioId;
    }
}
