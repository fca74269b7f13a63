package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers results on the main thread.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Always queued, even from the main thread, so it runs after the current work.
     */
    public void post(Runnable task) {
        handler.post(task);
    }

    /**
     * Already on the main thread, the task runs inline and is done before this returns; otherwise
     * it is queued.
     */
    public void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
