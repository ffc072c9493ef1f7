// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: interstitial callbacks.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdReady();
    void onAdShow();
    void onAdClick();
    void onAdClose();
    void onAdFailed(String msg);
    void onAdFailed(int code, String msg);
}
