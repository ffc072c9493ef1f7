// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: interstitial show callbacks.
package com.huawei.appgallery.agd.agdpro.api;

public interface InterstitialInteractionListener {
    void onAdShow();
    void onAdClicked();
    void onAdShowError(int error);
    void onAdClose();
}
