package com.valtavel.core.booklib.utility.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings kept in the app's preferences. Values are stored as text; the int overload
 * stores the number's text.
 */
public class SettingHelper {
    private static final String NAME = "setting";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String GetSettingValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void SetSettingValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void SetSettingValue(Context context, String key, int value) {
        SetSettingValue(context, key, String.valueOf(value));
    }
}
