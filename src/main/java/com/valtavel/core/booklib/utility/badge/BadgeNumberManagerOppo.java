/*
 * Sends the app's badge count to the launcher through a content provider call. Negative numbers
 * are raised to zero, and any failure, such as a missing provider, is only printed.
 */
package com.valtavel.core.booklib.utility.badge;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * OPPO桌面角标
 */
public class BadgeNumberManagerOppo {

    public static void setBadgeNumber(Context context, int number) {
        try {
            Bundle extras = new Bundle();
            extras.putInt("app_badge_count", Math.max(0, number));
            context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
