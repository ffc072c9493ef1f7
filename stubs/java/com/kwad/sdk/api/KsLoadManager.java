/*
 * Nothing reaches Kuaishou's servers here: a positive posId gives placeholders, at least one feed
 * ad even for adNum 0, and otherwise error 40003.
 */
package com.kwad.sdk.api;

import com.standin.ads.AdStandIn;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Kuaishou ad SDK's loader (the SDK is served by no registry): fills a load with placeholder ads.
public class KsLoadManager {
    KsLoadManager() {
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        AdStandIn.load(scene.posId > 0, () -> {
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsFeedAd(scene));
            }
            listener.onFeedAdLoad(ads);
        }, () -> listener.onError(40003, AdStandIn.NO_FILL_MSG));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdStandIn.load(scene.posId > 0, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        }, () -> listener.onError(40003, AdStandIn.NO_FILL_MSG));
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }
}
