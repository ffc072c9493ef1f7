package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.standin.ads.AdStandIn;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the GDT ad SDK's self-render ad loader (the SDK is served by no registry): fills a load with placeholder data.
public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        AdStandIn.load(posId, () -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData());
            }
            listener.onADLoaded(ads);
        }, () -> listener.onNoAD(new AdError(10000, AdStandIn.NO_FILL_MSG)));
    }
}
