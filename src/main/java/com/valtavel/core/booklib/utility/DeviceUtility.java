/*
 * Reports build brand, model and OS version, plus two kinds of device identifier. getIMEI prefers
 * ANDROID_ID. Without it, getIMEI uses a random id generated once and stored under "deviceid" in
 * the "deviceutility" preferences, so repeated calls agree. getImei asks the telephony service and
 * returns "" whenever that fails.
 */
package com.valtavel.core.booklib.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUtility {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidId(Context context) {
        try {
            // Any failure gives null, which getIMEI treats the same as an empty id.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 设备唯一标识，同一设备每次都一样：ANDROID_ID，没有时是第一次生成后保存的随机id
     */
    public static String getIMEI(Context context) {
        String id = getAndroidId(context);
        if (StringUtility.isNotNull(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("deviceutility", Context.MODE_PRIVATE);
        id = sp.getString("deviceid", "");
        if (StringUtility.isNullOrEmpty(id)) {
            // 32 hex characters. apply writes to disk in the background but updates the in-memory
            // preferences at once, so a second call in the same process reads the same id.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceid", id).apply();
        }
        return id;
    }

    /**
     * 手机的IMEI，拿不到时返回""
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without phone-state permission getDeviceId throws SecurityException, which the catch
            // turns into "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
