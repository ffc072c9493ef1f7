// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: ad request; the slot id and the
// accepted size (dp) are used.
package com.huawei.appgallery.agd.core.api;

import org.json.JSONObject;

/**
 * Builder setters other than slotId and acceptedSize store nothing in this stub, so ad count,
 * orientation, dark mode and the rest have no effect.
 */
public class AdSlot {
    private final String slotId;
    private final int width, height;

    private AdSlot(String slotId, int width, int height) { this.slotId = slotId; this.width = width; this.height = height; }

    public String getSlotId() { return slotId; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public static class Builder {
        private String slotId;
        private int width, height;

        public Builder slotId(String slotId) { this.slotId = slotId; return this; }

        public Builder acceptedSize(int width, int height) { this.width = width; this.height = height; return this; }

        public Builder adCount(int count) { return this; }

        public Builder darkMode(int mode) { return this; }

        public Builder disableSdkCountDown(boolean disable) { return this; }

        public Builder mediaExtra(JSONObject extra) { return this; }

        public Builder orientation(int orientation) { return this; }

        public Builder soundStatus(int status) { return this; }

        public Builder ver(int ver) { return this; }

        public AdSlot build() { return new AdSlot(slotId, width, height); }
    }
}
