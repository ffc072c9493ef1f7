package com.bytedance.msdk.api.v2.slot;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the GroMore mediation SDK's ad slot values (the SDK is served by no registry): what the app's slot
// builders set and the custom adapters read back; the other builder options are accepted and have no effect here.
public abstract class GMAdSlotBase {
    int width;
    int height;
    int adCount = 1;
    String scenarioId = "";
    final Map<String, Object> params = new HashMap<>();

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public String getTestSlotId() {
        return null;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /** The same values in another slot type (a full-screen unit served by an interstitial or full-video adapter). */
    public <T extends GMAdSlotBase> T copyTo(T t) {
        t.width = width;
        t.height = height;
        t.adCount = adCount;
        t.scenarioId = scenarioId;
        t.params.putAll(params);
        return t;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, S>, S extends GMAdSlotBase> {
        final S slot;

        Builder(S slot) {
            this.slot = slot;
        }

        public B setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return (B) this;
        }

        public B setAdCount(int count) {
            slot.adCount = count;
            return (B) this;
        }

        public B setScenarioId(String scenarioId) {
            slot.scenarioId = scenarioId;
            return (B) this;
        }

        public B setExtraObject(String key, String value) {
            slot.params.put(key, value);
            return (B) this;
        }

        public B setBidNotify(boolean bidNotify) {
            return (B) this;
        }

        public B setMuted(boolean muted) {
            return (B) this;
        }

        public B setVolume(float volume) {
            return (B) this;
        }

        public B setOrientation(int orientation) {
            return (B) this;
        }

        public B setUserID(String userId) {
            return (B) this;
        }

        public S build() {
            return slot;
        }
    }
}
