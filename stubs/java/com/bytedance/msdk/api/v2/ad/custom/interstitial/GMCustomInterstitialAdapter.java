package com.bytedance.msdk.api.v2.ad.custom.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

// Stand-in base of the GroMore mediation SDK's custom interstitial adapter (the SDK is served by no registry).
public abstract class GMCustomInterstitialAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotInterstitial adSlot, GMCustomServiceConfig serviceConfig);

    public void showAd(Activity activity) {
    }

    public void callInterstitialShow() {
        emit("show");
    }

    public void callInterstitialAdOpened() {
        emit("opened");
    }

    public void callInterstitialAdClick() {
        emit("click");
    }

    public void callInterstitialAdLeftApplication() {
        emit("left");
    }

    public void callInterstitialClosed() {
        emit("close");
    }
}
