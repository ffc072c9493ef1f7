package com.bytedance.msdk.api.v2;

// Stand-in for the GroMore mediation SDK's constants (the SDK is served by no registry).
public class GMAdConstant {
    public static final int NETWORK_STATE_MOBILE = 1;
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_WIFI = 4;
    public static final int NETWORK_STATE_4G = 5;
    public static final int TITLE_BAR_THEME_DARK = 1;

    public enum ADULT_STATE {
        AGE_ADULT
    }

    public enum AdIsReadyStatus {
        AD_IS_READY, AD_IS_NOT_READY, AD_IS_EXPIRED
    }
}
