package com.bytedance.msdk.api.v2.ad.custom.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

// Stand-in base of the GroMore mediation SDK's custom reward video adapter (the SDK is served by no registry): a
// completed video is what the host reports as the verified reward.
public abstract class GMCustomRewardAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotRewardVideo adSlot, GMCustomServiceConfig serviceConfig);

    public void showAd(Activity activity) {
    }

    public void callAdVideoCache() {
        emit("cached");
    }

    public void callRewardedAdShow() {
        emit("show");
    }

    public void callRewardClick() {
        emit("click");
    }

    public void callRewardVideoComplete() {
        emit("complete");
    }

    public void callRewardVideoError() {
        emit("error");
    }

    public void callRewardedAdClosed() {
        emit("close");
    }
}
