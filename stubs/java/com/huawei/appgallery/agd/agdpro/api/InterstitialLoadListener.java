// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: interstitial load callbacks.
package com.huawei.appgallery.agd.agdpro.api;

public interface InterstitialLoadListener {
    void onAdLoad(IInterstitialAd ad);
    void onError(int error, String errorMsg);
}
