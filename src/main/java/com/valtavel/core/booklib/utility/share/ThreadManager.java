/*
 * Gives a Handler bound to the main looper, and each call creates a new one.
 */
package com.valtavel.core.booklib.utility.share;

import android.os.Handler;
import android.os.Looper;

public class ThreadManager {

    /**
     * 主线程的Handler
     */
    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
