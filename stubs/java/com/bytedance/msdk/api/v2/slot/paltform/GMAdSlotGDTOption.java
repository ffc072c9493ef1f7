package com.bytedance.msdk.api.v2.slot.paltform;

import android.widget.FrameLayout;

// Stand-in for the GroMore mediation SDK's GDT slot options (the SDK is served by no registry): accepted, no effect.
public class GMAdSlotGDTOption {
    public static class Builder {
        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) {
            return this;
        }

        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
