// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: a load is filled with one
// placeholder native ad on the main thread; an empty unit id fails as no fill.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.standin.ads.AdStandIn;

public class NativeAdLoader {
    private final Builder b;

    private NativeAdLoader(Builder b) { this.b = b; }

    public void loadAd(AdParam param) {
        AdStandIn.post(() -> {
            if (AdStandIn.empty(b.adId)) {
                if (b.adListener != null) b.adListener.onAdFailed(AdStandIn.NO_FILL);
                return;
            }
            if (b.loadedListener != null) b.loadedListener.onNativeAdLoaded(new NativeAd());
            if (b.adListener != null) b.adListener.onAdLoaded();
        });
    }

    public void loadAds(AdParam param, int count) { loadAd(param); }

    public static class Builder {
        private final String adId;
        private AdListener adListener;
        private NativeAd.NativeAdLoadedListener loadedListener;

        public Builder(Context context, String adId) { this.adId = adId; }

        public Builder setAdListener(AdListener listener) { adListener = listener; return this; }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) { loadedListener = listener; return this; }

        public Builder setNativeAdOptions(NativeAdConfiguration config) { return this; }

        public NativeAdLoader build() { return new NativeAdLoader(this); }
    }
}
