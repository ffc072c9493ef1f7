// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: splash request options (ignored).
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {
    public static class Builder {
        public Builder setFetchTimeout(int ms) { return this; }

        public Builder setTitle(String title) { return this; }

        public Builder setDesc(String desc) { return this; }

        public SplashAdParams build() { return new SplashAdParams(); }
    }
}
