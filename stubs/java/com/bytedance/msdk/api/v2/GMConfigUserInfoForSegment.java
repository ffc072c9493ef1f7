/*
 * Setters only store values for toString, whereas GroMore uses them to choose traffic segments.
 */
package com.bytedance.msdk.api.v2;

import java.util.Map;

// Stand-in for the GroMore mediation SDK's user segment info (the SDK is served by no registry): kept, no traffic.
public class GMConfigUserInfoForSegment {
    private String userId;
    private String channel;
    private String subChannel;
    private String userValueGroup;
    private Map<String, String> customInfos;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setUserValueGroup(String userValueGroup) {
        this.userValueGroup = userValueGroup;
    }

    public void setCustomInfos(Map<String, String> customInfos) {
        this.customInfos = customInfos;
    }

    @Override
    public String toString() {
        return "user=" + userId + ", channel=" + channel + "/" + subChannel + ", group=" + userValueGroup + ", custom=" + customInfos;
    }
}
