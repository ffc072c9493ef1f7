package com.bytedance.msdk.adapter.util;

import android.util.Log;

// Stand-in for the GroMore mediation SDK's logger (the SDK is served by no registry): writes to logcat.
public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
