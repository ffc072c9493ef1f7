// Stand-in for the Beizi ads SDK (com.beizi.fusion), which no registry serves: splash callbacks.
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();
    void onAdShown();
    void onAdClicked();
    void onAdClosed();
    void onAdTick(long millisUntilFinished);
    void onAdFailedToLoad(int errorCode);
}
