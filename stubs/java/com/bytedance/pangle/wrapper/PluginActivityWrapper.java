package com.bytedance.pangle.wrapper;

import android.app.Activity;
import android.content.ContextWrapper;

// Stand-in for the Pangle plugin host's activity wrapper (the SDK is served by no registry): keeps the original activity.
public class PluginActivityWrapper extends ContextWrapper {
    public Activity mOriginActivity;

    public PluginActivityWrapper(Activity activity) {
        super(activity);
        mOriginActivity = activity;
    }
}
