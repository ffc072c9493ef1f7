// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: loads are filled with one
// placeholder ad on the main thread; an empty slot id fails as no fill.
package com.huawei.appgallery.agd.agdpro.api;

import android.app.Activity;

import androidx.core.app.ComponentActivity;

import com.huawei.appgallery.agd.core.api.AdSlot;
import com.standin.ads.AdStandIn;

import java.util.Collections;

/**
 * Splash, feed and app loads share one path that differs only by the splash flag; nothing is
 * requested from AppGallery's servers, unlike the real SDK.
 */
public class AdsContext {
    private final Activity activity;

    public AdsContext(ComponentActivity activity) { this.activity = activity; }

    public void loadSplashAds(AdSlot slot, TemplateLoadListener l) { loadTemplate(slot, l, true); }

    public void loadFeedAds(AdSlot slot, TemplateLoadListener l) { loadTemplate(slot, l, false); }

    public void loadAppAds(AdSlot slot, TemplateLoadListener l) { loadTemplate(slot, l, false); }

    private void loadTemplate(AdSlot slot, TemplateLoadListener l, boolean splash) {
        AdStandIn.post(() -> {
            if (AdStandIn.empty(slot.getSlotId())) l.onError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG);
            else l.onAdLoad(Collections.singletonList(new ITemplateAd(activity, slot, splash)));
        });
    }

    public void loadInterstitialAd(AdSlot slot, InterstitialLoadListener l) {
        AdStandIn.post(() -> {
            if (AdStandIn.empty(slot.getSlotId())) l.onError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG);
            else l.onAdLoad(new IInterstitialAd());
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardLoadListener l) {
        AdStandIn.post(() -> {
            if (AdStandIn.empty(slot.getSlotId())) l.onError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG);
            else l.onSuccess(new IRewardVideoAd());
        });
    }
}
