/*
 * Each call method forwards an event name that GMBannerAd maps to its banner listener.
 */
package com.bytedance.msdk.api.v2.ad.custom.banner;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

// Stand-in base of the GroMore mediation SDK's custom banner adapter (the SDK is served by no registry).
public abstract class GMCustomBannerAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotBanner adSlot, GMCustomServiceConfig serviceConfig);

    public View getAdView() {
        return null;
    }

    public void onDestroy() {
    }

    public void callBannerAdShow() {
        emit("show");
    }

    public void callBannerAdClicked() {
        emit("click");
    }

    public void callBannerAdClosed() {
        emit("close");
    }

    public void callBannerAdLeftApplication() {
        emit("left");
    }
}
