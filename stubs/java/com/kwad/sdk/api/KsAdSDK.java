package com.kwad.sdk.api;

import android.content.Context;

// Stand-in for the Kuaishou ad SDK's entry point (the SDK is served by no registry): init always succeeds.
public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
