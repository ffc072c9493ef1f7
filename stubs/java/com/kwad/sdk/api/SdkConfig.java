package com.kwad.sdk.api;

// Stand-in for the Kuaishou ad SDK's init config (the SDK is served by no registry).
public class SdkConfig {
    private SdkConfig() {
    }

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
