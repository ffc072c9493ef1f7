package com.bytedance.msdk.api.v2.slot;

// Stand-in for the GroMore mediation SDK's slot of this ad type (the SDK is served by no registry); values in GMAdSlotBase.
public class GMAdSlotFullVideo extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder, GMAdSlotFullVideo> {
        public Builder() {
            super(new GMAdSlotFullVideo());
        }
    }
}
