package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Delayed exposure reports, keyed by the time the show began: a report waits its delay (seconds), a click
 * sends it at once (the show is proven), and closing cancels it.
 */
public final class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, SafeRunnable> pending = new HashMap<>();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Rescheduling a key drops its earlier report first, so each show has at most one pending
     * report.
     */
    public synchronized void schedule(final long key, final SafeRunnable task, int delaySeconds, AdData adData) {
        cancel(key);
        pending.put(key, task);
        // Seconds to milliseconds in long arithmetic: 3 gives 3000 ms, and large values cannot
        // overflow int.
        handler.postDelayed(task, delaySeconds * 1000L);
        // Posted after the report with the same delay, so it runs after it; the identity check
        // leaves a newer task scheduled under the same key alone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (ThreadManager.this) {
                    if (pending.get(key) == task) {
                        pending.remove(key);
                    }
                }
            }
        }, delaySeconds * 1000L);
    }

    public synchronized void cancel(long key) {
        SafeRunnable task = pending.remove(key);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    /**
     * Removing before running stops the delayed copy from firing too; a key with nothing pending
     * does nothing.
     */
    public synchronized void markClicked(long key) {
        SafeRunnable task = pending.remove(key);
        if (task != null) {
            handler.removeCallbacks(task);
            task.run();
        }
    }
}
