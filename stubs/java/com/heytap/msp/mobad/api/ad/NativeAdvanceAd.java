// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: a load is filled with one
// placeholder native ad on the main thread; an empty slot id fails as no fill.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.standin.ads.AdStandIn;

import java.util.Collections;

public class NativeAdvanceAd {
    private final String slotId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String slotId, INativeAdvanceLoadListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (listener == null) return;
            if (AdStandIn.empty(slotId)) listener.onAdFailed(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG);
            else listener.onAdSuccess(Collections.singletonList(new INativeAdvanceData()));
        });
    }

    public void destroyAd() {}
}
