// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: native request options (ignored).
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoConfiguration;

public class NativeAdConfiguration {
    public static class Builder {
        public Builder setChoicesPosition(int position) { return this; }

        public Builder setRequestMultiImages(boolean multi) { return this; }

        public Builder setVideoConfiguration(VideoConfiguration config) { return this; }

        public NativeAdConfiguration build() { return new NativeAdConfiguration(); }
    }
}
