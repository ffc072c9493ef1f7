// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: a reward video shown full
// screen with the placeholder; dismissing it grants the reward, then reports closed.
package com.huawei.appgallery.agd.agdpro.api;

import android.app.Activity;

import com.standin.ads.AdStandIn;

public class IRewardVideoAd {
    public interface InteractionListener {
        void onAdShow();
        void onAdClicked();
        void onAdShowError(int code);
        void onAdExpired();
        void onRewardVerify(RewardInfo rewardInfo);
        void onAdClose();
    }

    private InteractionListener listener;

    IRewardVideoAd() {}

    public void setInteractionListener(InteractionListener listener) { this.listener = listener; }

    public void show(Activity activity) {
        AdStandIn.postFullScreen(activity, "AppGallery", 0xFF1565C0, () -> { if (listener != null) listener.onAdShow(); },
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> { if (listener != null) { listener.onRewardVerify(new RewardInfo()); listener.onAdClose(); } },
                () -> { if (listener != null) listener.onAdShowError(AdStandIn.NO_FILL); });
    }
}
