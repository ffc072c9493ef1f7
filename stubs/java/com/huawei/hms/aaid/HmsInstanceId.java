// Stand-in for Huawei HMS push (com.huawei.hms.aaid), which no registry serves. No push service is reached:
// the token is a stable id made from the device (a name-based UUID of Settings.Secure.ANDROID_ID).
package com.huawei.hms.aaid;

import android.content.Context;
import android.provider.Settings;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(("hms:" + androidId + ":" + context.getPackageName()).getBytes()).toString().replace("-", "");
    }
}
