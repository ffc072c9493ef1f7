package com.baidu.mobads.sdk.api;

// Stand-in for the Baidu ad SDK's permission switches (the SDK is served by no registry); the stand-in reads nothing.
public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean allowed) {
    }
}
