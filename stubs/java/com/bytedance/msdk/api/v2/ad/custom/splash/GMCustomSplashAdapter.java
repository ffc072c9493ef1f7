package com.bytedance.msdk.api.v2.ad.custom.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

// Stand-in base of the GroMore mediation SDK's custom splash adapter (the SDK is served by no registry).
public abstract class GMCustomSplashAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotSplash adSlot, GMCustomServiceConfig serviceConfig);

    public void showAd(ViewGroup container) {
    }

    public void callSplashAdShow() {
        emit("show");
    }

    public void callSplashAdClicked() {
        emit("click");
    }

    public void callSplashAdSkip() {
        emit("skip");
    }

    public void callSplashAdDismiss() {
        emit("close");
    }
}
