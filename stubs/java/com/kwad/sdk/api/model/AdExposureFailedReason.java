package com.kwad.sdk.api.model;

// Stand-in for the Kuaishou ad SDK's bid-loss report (the SDK is served by no registry); the stand-in ignores it.
public class AdExposureFailedReason {
    public int winEcpm;
    public int adnType;
    public String adnName;

    public void setAdnName(String adnName) {
        this.adnName = adnName;
    }
}
