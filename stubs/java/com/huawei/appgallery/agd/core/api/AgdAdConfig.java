// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: init options (ignored).
package com.huawei.appgallery.agd.core.api;

public class AgdAdConfig {
    public static class Builder {
        public Builder debug(boolean debug) { return this; }

        public Builder userId(String userId) { return this; }

        public AgdAdConfig build() { return new AgdAdConfig(); }
    }
}
