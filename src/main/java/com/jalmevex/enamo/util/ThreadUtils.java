/*
 * Static helpers that send Runnables to one of three places: the main thread through a lazily
 * created main-looper Handler, a single lazily started background HandlerThread, or a lazily built
 * thread pool. Every public entry point ignores a null job. The immediate UI and work variants run
 * the job inline when the caller already sits on a suitable thread, while the delayed variants
 * always post. Remove calls cancel only jobs still pending on the shared Handler they target.
 */
package com.jalmevex.enamo.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

    private static Handler sMainHandler;

    public static void runInUiThread(Runnable job) {
        if (job == null) {
            return;
        }

        if (isUiThread()) {
            job.run();
            return;
        }

        // Called off the main thread, so the job is queued and runs later on the main looper,
        // after the caller has moved on.
        getUiHandler().post(job);
    }

    /**
     * Posts even when already on the UI thread, so the job never runs synchronously here.
     */
    public static void runInUiThreadDelay(Runnable job, long delayMillis) {
        if (job == null) {
            return;
        }

        getUiHandler().postDelayed(job, delayMillis);
    }

    /**
     * Cancels only pending posts of this same Runnable instance; a job already running is
     * unaffected.
     */
    public static void removeFromUiThread(Runnable job) {
        if (job == null) {
            return;
        }

        getUiHandler().removeCallbacks(job);
    }

    /**
     * A thread with no looper gets null from myLooper, so this returns false for plain background
     * threads.
     */
    public static boolean isUiThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Synchronized so that concurrent first callers share a single Handler.
     */
    private synchronized static Handler getUiHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    private static Handler sWorkHandler;
    private static HandlerThread sWorkThread;

    /**
     * From any non-UI thread, pool threads included, the job runs inline on the caller rather than
     * on the HandlerThread.
     */
    public static void runInWorkThread(Runnable job) {
        if (job == null) {
            return;
        }

        if (isUiThread()) {
            getWorkHandler().post(job);
        } else {
            job.run();
        }
    }

    public static void runInWorkThreadDelay(Runnable job, long delayMillis) {
        if (job == null) {
            return;
        }

        getWorkHandler().postDelayed(job, delayMillis);
    }

    public static synchronized void removeFromWorkThread(Runnable job) {
        if (job == null) {
            return;
        }
        getWorkHandler().removeCallbacks(job);
    }

    /**
     * The first call starts the HandlerThread; getLooper blocks until its looper is ready, so the
     * Handler is never built on a null looper.
     */
    private static synchronized Handler getWorkHandler() {
        if (sWorkHandler == null) {
            sWorkThread = new HandlerThread("com.solar.base.thread.ThreadUtils");
            sWorkThread.start();
            sWorkHandler = new Handler(sWorkThread.getLooper());
        }
        return sWorkHandler;
    }

    /**
     * Volatile so the double-checked locking below sees a fully built executor.
     */
    private static volatile ThreadPoolExecutor mExecutor;

    public static void runInWorkPool(Runnable job) {
        if (job == null) {
            return;
        }

        getThreadPoolExecutor().execute(job);
    }

    private static ThreadPoolExecutor getThreadPoolExecutor() {
        if (mExecutor == null) {
            synchronized (ThreadUtils.class) {
                if (mExecutor == null) {
                    // A SynchronousQueue stores nothing, so each task goes to an idle thread or a
                    // new one, up to 128. Past that, execute throws RejectedExecutionException
                    // under the default policy. Idle threads above the 5 core threads end after 30
                    // seconds.
                    mExecutor = new ThreadPoolExecutor(
                            5, 128, 30, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(), new ThreadFactory() {
                        private final AtomicInteger mCount = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            // Threads are named ThreadPool-1, ThreadPool-2 and so on, in creation
                            // order.
                            return new Thread(r, "ThreadPool-" + mCount.getAndIncrement());
                        }
                    });
                }
            }
        }
        return mExecutor;
    }

}
