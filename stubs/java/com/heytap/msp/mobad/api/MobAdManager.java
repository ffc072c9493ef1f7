// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: init always succeeds (reported on the main thread).
package com.heytap.msp.mobad.api;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IInitListener;
import com.standin.ads.AdStandIn;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() { return INSTANCE; }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        if (listener != null) AdStandIn.post(listener::onSuccess);
    }
}
