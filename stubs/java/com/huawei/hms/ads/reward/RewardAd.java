// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: a reward video filled with the
// placeholder, shown full screen; dismissing it grants the reward, then reports closed.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.standin.ads.AdStandIn;

public class RewardAd {
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) { this.adId = adId; }

    public boolean isLoaded() { return loaded; }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        AdStandIn.post(() -> {
            loaded = !AdStandIn.empty(adId);
            if (listener == null) return;
            if (loaded) listener.onRewardedLoaded(); else listener.onRewardAdFailedToLoad(AdStandIn.NO_FILL);
        });
    }

    public void show(Activity activity, RewardAdStatusListener l) {
        if (!loaded || l == null) return;
        loaded = false;
        AdStandIn.postFullScreen(activity, "Huawei", 0xFFC62828, l::onRewardAdOpened, null,
                () -> { l.onRewarded(new Reward()); l.onRewardAdClosed(); },
                () -> l.onRewardAdFailedToShow(AdStandIn.NO_FILL));
    }
}
