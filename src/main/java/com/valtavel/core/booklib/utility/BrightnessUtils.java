/*
 * Reads the system brightness mode and level, and sets or releases a brightness override on the
 * activity's own window. The window values change only that window and never write the system
 * setting.
 */
package com.valtavel.core.booklib.utility;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessUtils {

    /**
     * 系统是否自动亮度
     */
    public static boolean isAutoBrightness(Activity activity) {
        try {
            // getInt without a default throws when the setting is missing. That failure, like any
            // other here, reports manual mode.
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 系统亮度 0..255
     */
    public static int getScreenBrightness(Activity activity) {
        // 125 is returned when the setting is absent.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /**
     * 当前窗口亮度，0..255
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamps to 1..255, then scales to the 0..1 float the window expects. For example 0
        // becomes 1/255 and 300 becomes 1.0. The lower bound keeps the window off exactly 0.
        lp.screenBrightness = Math.max(1, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 窗口亮度跟随系统
     */
    public static void setDefaultBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE removes the override, so the window follows the system level
        // again.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
