package com.bytedance.msdk.api.v2;

// Stand-in for the GroMore mediation SDK's privacy settings (the SDK is served by no registry).
public interface GMPrivacyConfig {
    GMAdConstant.ADULT_STATE getAgeGroup();

    String getMacAddress();

    boolean isCanUsePhoneState();
}
