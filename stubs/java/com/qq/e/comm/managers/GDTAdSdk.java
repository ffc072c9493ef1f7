package com.qq.e.comm.managers;

import android.content.Context;

// Stand-in for the GDT ad SDK's entry point (the SDK is served by no registry): init always succeeds.
public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
