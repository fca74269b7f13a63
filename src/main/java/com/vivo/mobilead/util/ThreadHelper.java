package com.vivo.mobilead.util;

import com.vivo.mobilead.util.task.ThreadUtils2;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * The SDK's entry to its thread pools (kept in {@link ThreadUtils2}).
 */
public final class ThreadHelper {
    private ThreadHelper() {
    }

    /**
     * The future gives the task's result or its exception.
     */
    public static <T> Future<T> submit(Callable<T> task) {
        return ThreadUtils2.submitForResult(task);
    }

    /**
     * Goes to the data pool; use runOnBackground for the network pool.
     */
    public static void execute(Runnable task) {
        ThreadUtils2.runOnDataPool(task);
    }

    public static void runOnBackground(Runnable task) {
        ThreadUtils2.runOnNetworkPool(task);
    }

    public static void runOnMainThread(Runnable task) {
        ThreadUtils2.runOnMainThread(task);
    }
}
