package com.bytedance.pangle;

import android.content.Context;
import android.content.ContextWrapper;

// Stand-in for the Pangle plugin host's context wrapper (the SDK is served by no registry): keeps the original context.
public class PluginContext extends ContextWrapper {
    public Context mOriginContext;

    public PluginContext(Context base) {
        super(base);
        mOriginContext = base;
    }
}
