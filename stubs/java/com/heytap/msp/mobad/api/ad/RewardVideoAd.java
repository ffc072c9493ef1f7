// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: a reward video filled with the
// placeholder and shown full screen; dismissing it grants the reward, then reports closed.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.standin.ads.AdStandIn;

public class RewardVideoAd {
    private final Context context;
    private final String slotId;
    private final IRewardVideoAdListener listener;
    private boolean ready;
    private long shownAt;

    public RewardVideoAd(Context context, String slotId, IRewardVideoAdListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public int getECPM() { return AdStandIn.ECPM; }

    public boolean isReady() { return ready; }

    public void loadAd(RewardVideoAdParams params) {
        AdStandIn.post(() -> {
            ready = !AdStandIn.empty(slotId);
            if (listener == null) return;
            if (ready) listener.onAdSuccess(); else listener.onAdFailed(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG);
        });
    }

    public void showAd() {
        if (!ready || listener == null) return;
        ready = false;
        // onVideoPlayComplete is never called here, and onReward fires on every dismissal however
        // short, whereas the real SDK plays a video and rewards after it is watched.
        AdStandIn.postFullScreen(AdStandIn.activity(context), "Heytap", 0xFF2E7D32,
                () -> { shownAt = System.currentTimeMillis(); listener.onVideoPlayStart(); }, () -> listener.onAdClick(elapsed()),
                () -> { listener.onReward(); listener.onVideoPlayClose(elapsed()); },
                () -> listener.onVideoPlayError("no activity to show in"));
    }

    private long elapsed() { return System.currentTimeMillis() - shownAt; }
}
