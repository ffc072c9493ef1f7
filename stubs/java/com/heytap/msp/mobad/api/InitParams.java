// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: init options (ignored).
package com.heytap.msp.mobad.api;

public class InitParams {
    public static class Builder {
        public Builder setDebug(boolean debug) { return this; }

        public InitParams build() { return new InitParams(); }
    }
}
