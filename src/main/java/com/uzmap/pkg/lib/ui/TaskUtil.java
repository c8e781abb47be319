package com.uzmap.pkg.lib.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, and takes back those that have not run yet.
 */
public final class TaskUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskUtil() {
    }

    public static void post(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        mainHandler.removeCallbacks(task);
    }
}
