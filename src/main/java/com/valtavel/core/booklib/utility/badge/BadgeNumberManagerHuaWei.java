/*
 * Sets this app's launcher badge count by calling a launcher content provider with the package
 * name and launch activity class.
 */
package com.valtavel.core.booklib.utility.badge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 华为桌面角标
 */
public class BadgeNumberManagerHuaWei {

    public static void setBadgeNumber(Context context, int number) {
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Without a launchable activity there is no class name to send, so nothing is set.
            if (launch == null || launch.getComponent() == null) {
                return;
            }
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launch.getComponent().getClassName());
            // Negative counts are sent as 0.
            extra.putInt("badgenumber", Math.max(0, number));
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception e) {
            // Any failure, such as the provider being absent on the device, is printed and
            // ignored.
            e.printStackTrace();
        }
    }
}
