package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

import com.bytedance.msdk.stub.AdPlaceholder;

// Stand-in for the CSJ ad SDK's splash ad (the SDK is served by no registry): the placeholder in the given container,
// reporting show, click, and close when skipped (type 1) or when its countdown ends (type 2).
public class CSJSplashAd {
    private SplashAdListener listener;

    CSJSplashAd() {
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        AdPlaceholder.splash(container, TTAdNative.NETWORK, (name, args) -> {
            SplashAdListener l = listener;
            if (l == null) {
                return;
            }
            switch (name) {
                case "show":
                    l.onSplashAdShow(this);
                    break;
                case "click":
                    l.onSplashAdClick(this);
                    break;
                case "skip":
                    l.onSplashAdClose(this, 1);
                    break;
                case "close":
                    l.onSplashAdClose(this, 2);
                    break;
            }
        });
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
