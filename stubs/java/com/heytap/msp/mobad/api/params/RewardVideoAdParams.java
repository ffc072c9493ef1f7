// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: reward video request options (ignored).
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {
    public static class Builder {
        public Builder setFetchTimeout(int ms) { return this; }

        public RewardVideoAdParams build() { return new RewardVideoAdParams(); }
    }
}
