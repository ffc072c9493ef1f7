package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.stub.AdPlaceholder;
import com.bytedance.msdk.stub.MediatedAd;

import java.util.Collections;
import java.util.Map;

// Stand-in for the GroMore mediation SDK's reward video (the SDK is served by no registry): filled by a configured
// custom reward adapter or the placeholder, shown full screen; a completed video (for the placeholder: its dismissal)
// reports the completion and the verified reward, then closed.
public class GMRewardAd extends MediatedAd {
    private GMRewardedAdListener listener;
    private boolean rewarded;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        load("reward", adSlot, callback, () -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, e -> callback.onRewardVideoLoadFail(e));
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub, so a play-again viewing reports nothing, whereas the SDK sends that
     * viewing's callbacks to this listener.
     */
    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
    }

    public void showRewardAd(Activity activity) {
        if (!isReady() || activity == null) {
            if (listener != null) {
                listener.onRewardedAdShowFail(notReady());
            }
            return;
        }
        shown = true;
        rewarded = false;
        if (builtIn()) {
            AdPlaceholder.fullScreen(activity, fill.network, this::event);
        } else {
            ((GMCustomRewardAdapter) fill.adapter).showAd(activity);
        }
    }

    @Override
    protected void event(String name, Object... args) {
        if (listener == null) {
            return;
        }
        switch (name) {
            case "show":
                listener.onRewardedAdShow();
                break;
            case "click":
                listener.onRewardClick();
                break;
            case "complete":
                reward();
                break;
            case "error":
                listener.onVideoError();
                break;
            case "close":
                if (fill != null && builtIn()) {
                    reward();
                }
                listener.onRewardedAdClosed();
                break;
        }
    }

    private void reward() {
        if (rewarded) {
            return;
        }
        rewarded = true;
        Map<String, Object> data = Collections.singletonMap("adnName", fill != null ? fill.network : "");
        listener.onVideoComplete();
        listener.onRewardVerify(() -> data);
    }
}
