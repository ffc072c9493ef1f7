// Stand-in for the Beizi ads SDK (com.beizi.fusion), which no registry serves: native ad callbacks.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdLoaded(View view);
    void onAdShown();
    void onAdClick();
    void onAdClosed();
    void onAdClosed(View view);
    void onAdFailed(int errorCode);
}
