// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: a splash view filled with the
// placeholder; once on screen it reports shown, a tap reports clicked, and it is dismissed after a short countdown.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.standin.ads.AdStandIn;

public class SplashView extends FrameLayout {
    public interface SplashAdLoadListener {
        void onAdLoaded();
        void onAdFailedToLoad(int errorCode);
        void onAdDismissed();
    }

    private SplashAdDisplayListener displayListener;
    private boolean loaded;

    public SplashView(Context context) { super(context); }

    public boolean isLoaded() { return loaded; }

    public void setAdDisplayListener(SplashAdDisplayListener listener) { displayListener = listener; }

    public void setAudioFocusType(int type) {}

    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener l) {
        AdStandIn.post(() -> {
            if (AdStandIn.empty(adId)) {
                if (l != null) l.onAdFailedToLoad(AdStandIn.NO_FILL);
                return;
            }
            removeAllViews();
            addView(AdStandIn.view(getContext(), "Huawei", 0xFFC62828, null, () -> { if (displayListener != null) displayListener.onAdClick(); }, null));
            loaded = true;
            AdStandIn.whenShown(this, () -> {
                if (displayListener != null) displayListener.onAdShowed();
                AdStandIn.post(() -> { if (l != null) l.onAdDismissed(); }, AdStandIn.SPLASH_MS);
            });
            if (l != null) l.onAdLoaded();
        });
    }
}
