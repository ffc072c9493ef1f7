package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.stub.MediatedAd;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the GroMore mediation SDK's native ad loader (the SDK is served by no registry): the custom ads of a
// configured custom native adapter, else the slot's ad count of placeholders, reach the app as GMNativeAds.
public class GMUnifiedNativeAd extends MediatedAd {
    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        load("native", adSlot, callback, () -> {
            List<GMNativeAd> ads = new ArrayList<>();
            if (fill.natives != null) {
                for (GMCustomNativeAd custom : fill.natives) {
                    ads.add(new GMNativeAd(activity, fill, custom, adSlot));
                }
            } else {
                for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                    ads.add(new GMNativeAd(activity, fill, null, adSlot));
                }
            }
            callback.onAdLoaded(ads);
        }, e -> callback.onAdLoadedFail(e));
    }

    @Override
    protected void event(String name, Object... args) {
    }
}
