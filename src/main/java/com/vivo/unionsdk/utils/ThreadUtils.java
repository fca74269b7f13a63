package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Threads are numbered from 1 in the order they are made, e.g. unionsdk-1, unionsdk-2.
            return new Thread(r, "unionsdk-" + count.getAndIncrement());
        }
    };

    /**
     * A cached pool reuses idle threads and starts a new thread for each task that finds none
     * idle, with no upper bound.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);
    private static Handler uiHandler;

    private static synchronized Handler ui() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public static void runOnUiThread(Runnable r) {
        // On the main thread the task runs at once, before this call returns; from any other
        // thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            ui().post(r);
        }
    }

    /**
     * This always posts, even when called from the main thread.
     */
    public static void runOnUiThread(long delayMillis, Runnable r) {
        ui().postDelayed(r, delayMillis);
    }

    public static void removeFromUiThread(Runnable r) {
        ui().removeCallbacks(r);
    }

    public static void runOnWorkerThread(Runnable r) {
        WORKER.execute(r);
    }
}
