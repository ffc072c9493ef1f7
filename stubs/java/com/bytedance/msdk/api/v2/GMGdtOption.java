package com.bytedance.msdk.api.v2;

// Stand-in for the GroMore mediation SDK's GDT options (the SDK is served by no registry): accepted, no effect.
public class GMGdtOption {
    public static class Builder {
        public Builder setWxInstalled(boolean installed) {
            return this;
        }

        public Builder setOpensdkVer(String version) {
            return this;
        }

        public Builder setSupportH265(boolean support) {
            return this;
        }

        public Builder setSupportSplashZoomout(boolean support) {
            return this;
        }

        public GMGdtOption build() {
            return new GMGdtOption();
        }
    }
}
