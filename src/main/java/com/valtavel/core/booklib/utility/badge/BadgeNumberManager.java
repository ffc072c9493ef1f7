/*
 * Sets the app-icon badge count through a path chosen by device manufacturer. The choice is made
 * once, when the class loads, and is shared by every instance. Instances from from() only hold a
 * Context and forward each number to that shared implementation.
 */
package com.valtavel.core.booklib.utility.badge;

import android.content.Context;
import android.os.Build;

public class BadgeNumberManager {

    interface Impl {
        void setBadgeNumber(Context context, int badgeNumber);
    }

    /**
     * Used for every manufacturer other than Huawei and OPPO, so setting a badge there does
     * nothing.
     */
    static class ImplBase implements Impl {
        @Override
        public void setBadgeNumber(Context context, int badgeNumber) {

        }
    }

    static class ImplOPPO implements Impl {
        @Override
        public void setBadgeNumber(Context context, int badgeNumber) {
            BadgeNumberManagerOppo.setBadgeNumber(context, badgeNumber);
        }
    }

    static class ImplHuaWei implements Impl {
        @Override
        public void setBadgeNumber(Context context, int badgeNumber) {
            BadgeNumberManagerHuaWei.setBadgeNumber(context, badgeNumber);
        }
    }

    /**
     * Assigned once in the static block below and shared by all instances.
     */
    private static Impl IMPL;

    static {
        // Runs once per process at class load. The match ignores case, so a value such as "HUAWEI"
        // picks ImplHuaWei.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("huawei")) {
            IMPL = new ImplHuaWei();
        } else if (manufacturer.equalsIgnoreCase("oppo")) {
            IMPL = new ImplOPPO();
        } else {
            IMPL = new ImplBase();
        }
    }

    private Context mContext;
    private BadgeNumberManager(Context context){
        mContext = context;
    }

    public static BadgeNumberManager from(Context context){
        return new BadgeNumberManager(context);
    }

    /**
     * Passes the number unchanged to the chosen implementation, with the Context given to from().
     */
    public void setBadgeNumber(int number){
        IMPL.setBadgeNumber(mContext, number);
    }


}
