package com.bytedance.msdk.api.v2.ad.custom.fullvideo;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

// Stand-in base of the GroMore mediation SDK's custom full-screen video adapter (the SDK is served by no registry).
public abstract class GMCustomFullVideoAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotFullVideo adSlot, GMCustomServiceConfig serviceConfig);

    public void showAd(Activity activity) {
    }

    public void callAdVideoCache() {
        emit("cached");
    }

    public void callFullVideoAdShow() {
        emit("show");
    }

    public void callFullVideoAdClick() {
        emit("click");
    }

    public void callFullVideoComplete() {
        emit("complete");
    }

    public void callFullVideoError() {
        emit("error");
    }

    public void callFullVideoAdClosed() {
        emit("close");
    }
}
