// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: ad request; only the slot id is used.
package com.huawei.appgallery.agd.core.api;

import org.json.JSONObject;

public class AdSlot {
    private final String slotId;

    private AdSlot(String slotId) { this.slotId = slotId; }

    public String getSlotId() { return slotId; }

    public static class Builder {
        private String slotId;

        public Builder slotId(String slotId) { this.slotId = slotId; return this; }

        public Builder acceptedSize(int width, int height) { return this; }

        public Builder adCount(int count) { return this; }

        public Builder darkMode(int mode) { return this; }

        public Builder disableSdkCountDown(boolean disable) { return this; }

        public Builder mediaExtra(JSONObject extra) { return this; }

        public Builder orientation(int orientation) { return this; }

        public Builder soundStatus(int status) { return this; }

        public Builder ver(int ver) { return this; }

        public AdSlot build() { return new AdSlot(slotId); }
    }
}
