// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: a splash view filled with the
// placeholder; once on screen it reports shown, a tap reports clicked, and it is dismissed after a short countdown.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.StandIn;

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
        StandIn.post(() -> {
            if (StandIn.empty(adId)) {
                if (l != null) l.onAdFailedToLoad(StandIn.NO_FILL);
                return;
            }
            removeAllViews();
            addView(StandIn.view(getContext(), v -> { if (displayListener != null) displayListener.onAdClick(); }));
            loaded = true;
            StandIn.whenShown(this, () -> {
                if (displayListener != null) displayListener.onAdShowed();
                StandIn.post(() -> { if (l != null) l.onAdDismissed(); }, StandIn.SPLASH_MS);
            });
            if (l != null) l.onAdLoaded();
        });
    }
}
