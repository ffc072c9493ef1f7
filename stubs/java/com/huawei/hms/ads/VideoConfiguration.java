// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: video options (placeholders have no video).
package com.huawei.hms.ads;

public class VideoConfiguration {
    public static class Builder {
        public Builder setStartMuted(boolean muted) { return this; }

        public VideoConfiguration build() { return new VideoConfiguration(); }
    }
}
