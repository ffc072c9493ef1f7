// Stand-in for the Heytap push SDK (com.heytap.msp.push), which no registry serves. No push service is reached:
// registration succeeds (code 0) on the main thread with a register id made from the device (a name-based
// UUID of Settings.Secure.ANDROID_ID).
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, final ICallBackResultService callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String registerId = UUID.nameUUIDFromBytes(("heytap:" + androidId + ":" + context.getPackageName()).getBytes()).toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onRegister(0, registerId);
            }
        });
    }
}
