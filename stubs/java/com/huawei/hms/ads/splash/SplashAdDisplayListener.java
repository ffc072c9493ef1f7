// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: splash display callbacks.
package com.huawei.hms.ads.splash;

public interface SplashAdDisplayListener {
    void onAdShowed();
    void onAdClick();
}
