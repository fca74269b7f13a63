package com.vivo.httpdns.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {

    private ThreadPools() {
    }

    public static ExecutorService createExecutor() {
        // The pool has no size bound; idle threads are reused.
        return Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "httpdns");
            // Daemon threads, so a lookup in flight never keeps the process alive.
            thread.setDaemon(true);
            return thread;
        });
    }
}
