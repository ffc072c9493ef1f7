package com.bytedance.pangle.wrapper;

import android.content.Context;
import android.content.ContextWrapper;

import com.bytedance.pangle.PluginContext;

// Stand-in for the Pangle plugin host's application wrapper (the SDK is served by no registry): keeps the plugin context.
public class PluginApplicationWrapper extends ContextWrapper {
    public PluginContext mPluginContext;

    public PluginApplicationWrapper(Context application) {
        super(application);
        mPluginContext = new PluginContext(application);
    }
}
