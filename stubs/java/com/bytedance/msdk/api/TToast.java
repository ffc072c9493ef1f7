package com.bytedance.msdk.api;

import android.app.Activity;
import android.widget.Toast;

// Stand-in for the GroMore mediation SDK's toast helper (the SDK is served by no registry).
public class TToast {
    public static void show(Activity activity, String msg) {
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
