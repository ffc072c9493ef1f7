/*
 * Runs work on a shared cached thread pool or on the main thread.
 */
package com.valtavel.core.booklib.utility;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtility {

    /**
     * The cached pool creates threads on demand with no upper bound and reuses idle ones.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void runOnThreadPool(Runnable runnable) {
        pool.execute(runnable);
    }

    public static void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * 在UI线程执行，已在UI线程时立即执行
     */
    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        // On the main looper the runnable runs at once, before this returns. runOnUIThread always
        // posts, so its runnable runs later even for main-thread callers.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
