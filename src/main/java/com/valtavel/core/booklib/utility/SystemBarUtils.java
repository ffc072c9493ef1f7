/*
 * Hides and shows the status and navigation bars by setting system UI flags on the decor view.
 * addFlag and clearFlag read the current flags and change only the given bits, so calls for the
 * two bars combine.
 */
package com.valtavel.core.booklib.utility;

import android.app.Activity;
import android.view.View;

/**
 * 阅读页状态栏和导航栏的显示隐藏
 */
public class SystemBarUtils {

    /**
     * The layout flags lay content out as if the status bar were hidden, so showing or hiding the
     * bar does not move the page.
     */
    private static final int STABLE_STATUS = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    /**
     * IMMERSIVE_STICKY lets a swipe bring the bars back briefly without clearing the hide flag.
     */
    private static final int STABLE_NAV = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    public static void showUnStableStatusBar(Activity activity) {
        // Only the hide bit is cleared. The layout bits stay, so the bar reappears over the
        // content instead of pushing it.
        clearFlag(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showUnStableNavBar(Activity activity) {
        // Clears hide and sticky, but the layout bits stay, as with the status bar.
        clearFlag(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideStableStatusBar(Activity activity) {
        addFlag(activity, STABLE_STATUS);
    }

    public static void hideStableNavBar(Activity activity) {
        addFlag(activity, STABLE_NAV);
    }

    private static void addFlag(Activity activity, int flag) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flag);
    }

    private static void clearFlag(Activity activity, int flag) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flag);
    }
}
