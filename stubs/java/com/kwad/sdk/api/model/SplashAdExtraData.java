package com.kwad.sdk.api.model;

// Stand-in for the Kuaishou ad SDK's splash options (the SDK is served by no registry); the placeholder does not shake.
public class SplashAdExtraData {
    public void setDisableShakeStatus(boolean disable) {
    }
}
