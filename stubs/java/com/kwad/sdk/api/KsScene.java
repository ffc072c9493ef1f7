package com.kwad.sdk.api;

import com.kwad.sdk.api.model.SplashAdExtraData;

// Stand-in for the Kuaishou ad SDK's load request (the SDK is served by no registry): the unit id, the ad count and
// the feed view's size in dp.
public class KsScene {
    final long posId;
    final int adNum, width, height;

    private KsScene(long posId, int adNum, int width, int height) {
        this.posId = posId;
        this.adNum = adNum;
        this.width = width;
        this.height = height;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1, width, height;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder setSplashExtraData(SplashAdExtraData data) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, adNum, width, height);
        }
    }
}
