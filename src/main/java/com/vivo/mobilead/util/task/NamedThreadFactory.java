package com.vivo.mobilead.util.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Numbering starts at 1 per factory: "pool" gives "pool1", "pool2". Daemon threads do not
        // keep the process alive.
        Thread thread = new Thread(r, name + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
