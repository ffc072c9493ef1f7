/*
 * Throttles clicks for the whole process by keeping the last accepted click time in static state,
 * and also holds a separate public on/off flag with accessors.
 */
package com.valtavel.core.booklib.utility;

public class FastClickUtility {
    private static long lastClickTime;
    public static boolean isonclick = true;

    public static boolean isonclick() {
        return isonclick;
    }

    public static void setIsonclick(boolean isonclick) {
        FastClickUtility.isonclick = isonclick;
    }

    // 某些情况下按钮的连续点击，使用这个方法来判断
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeDuration = time - lastClickTime;
        // lastClickTime moves only on accepted clicks. If a click is accepted at 1000 ms, a click
        // at 1500 returns true and 1000 is kept; a click at 1900 (gap 900) is then accepted. A
        // zero or negative gap also counts as accepted.
        if (0 < timeDuration && timeDuration < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
