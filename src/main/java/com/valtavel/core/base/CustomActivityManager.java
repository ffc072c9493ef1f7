package com.valtavel.core.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity resumed last. The reference is weak, so getTopActivity may return null.
 */
public class CustomActivityManager {
    private static final CustomActivityManager instance = new CustomActivityManager();
    private WeakReference<Activity> topActivity;

    private CustomActivityManager() {
    }

    public static CustomActivityManager getInstance() {
        return instance;
    }

    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }
}
