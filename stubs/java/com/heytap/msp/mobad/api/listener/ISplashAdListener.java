// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: splash callbacks.
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();
    void onAdShow(String info);
    void onAdClick();
    void onAdDismissed();
    void onAdFailed(String msg);
    void onAdFailed(int code, String msg);
}
