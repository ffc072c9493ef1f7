package com.bytedance.msdk.api.reward;

import java.util.Map;

// Stand-in for the GroMore mediation SDK's verified reward (the SDK is served by no registry).
public interface RewardItem {
    Map<String, Object> getCustomData();
}
