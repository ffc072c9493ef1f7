package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.stub.AdPlaceholder;

import java.util.ArrayList;
import java.util.List;

// Stand-in base of the GroMore mediation SDK's custom native adapter (the SDK is served by no registry): the loaded
// custom ads reach the app as GMNativeAds; the unit's "express" setting says template or self-render.
public abstract class GMCustomNativeAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotNative adSlot, GMCustomServiceConfig serviceConfig);

    public void callLoadSuccess(List<? extends GMCustomNativeAd> ads) {
        emit("natives", new ArrayList<GMCustomNativeAd>(ads));
    }

    public boolean isExpressRender() {
        return AdPlaceholder.binding(this).express;
    }

    public boolean isNativeAd() {
        return !isExpressRender();
    }
}
