// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: ad event listener.
package com.huawei.hms.ads;

public interface AdListener {
    void onAdClicked();
    void onAdClosed();
    void onAdFailed(int errorCode);
    void onAdImpression();
    void onAdLoaded();
    void onAdOpened();
}
