/*
 * A single shared instance lets content draw into the notch area and reports where the notch lies,
 * using DisplayCutout from API 28 on.
 */
package com.valtavel.core.booklib.utility.notchlib;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 刘海屏：允许内容画进刘海区域，取刘海的位置（API 28起的DisplayCutout）
 */
public class NotchScreenManager {

    private static final NotchScreenManager instance = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return instance;
    }

    public void setDisplayInNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // SHORT_EDGES lets the window extend into cutouts on the short screen edges. Below API
            // 28 this method does nothing.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 结果在界面布局后回调，总会回调一次
     */
    public void getNotchInfo(Activity activity, final INotchScreen.NotchScreenCallback callback) {
        final INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
        // Before API 28 the callback fires at once with the empty result, where hasNotch is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            callback.onResult(info);
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        // The insets are read in a posted runnable because getRootWindowInsets returns null before
        // the view is attached. Null insets or no cutout still report the empty result once.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                WindowInsets insets = decorView.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                    info.hasNotch = true;
                    info.notchRects = cutout.getBoundingRects();
                }
                callback.onResult(info);
            }
        });
    }
}
