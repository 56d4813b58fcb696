package com.velratix.jalrevik.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    public static void runInUIThread(Runnable runnable) {
        runInUIThread(runnable, true);
    }

    /** post: queue it even when already on the UI thread. */
    public static void runInUIThread(Runnable runnable, boolean post) {
        if (!post && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
