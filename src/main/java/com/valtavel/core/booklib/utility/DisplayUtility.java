/*
 * Converts between dp, sp and pixels and reports screen sizes. The unit conversions use the system
 * resources' display metrics, so they need no Context. The plain size getters use the given
 * context's metrics. The "real" variants read the default display's full metrics, which include
 * the system bars.
 */
package com.valtavel.core.booklib.utility;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtility {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5f before the int cast rounds half up for positive values: 10dp at density 2.75
        // is 27.5 + 0.5, which gives 28.
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int px2dip(float pxValue) {
        // Same rounding in reverse: 28px / 2.75 = 10.18, which gives 10.
        return (int) (pxValue / metrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        // scaledDensity includes the user's font scale, unlike density.
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getHeight(Context context) {
        return getScreenHeight(context);
    }

    /**
     * 屏幕真实宽度（含系统栏）
     */
    public static int getScreenRealWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getScreenRealHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getRealMetrics covers the whole display, including status and navigation bar areas.
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            // Without a window service this falls back to the app's metrics, which can be smaller
            // than the real screen.
            dm.setTo(context.getResources().getDisplayMetrics());
        }
        return dm;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name and returns 0 when the platform does not define it.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
