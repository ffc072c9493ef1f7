package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

// Stand-in for the GDT ad SDK's interstitial callbacks (the SDK is served by no registry).
public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError adError);

    void onRenderSuccess();

    void onRenderFail();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADOpened();

    void onADLeftApplication();
}
