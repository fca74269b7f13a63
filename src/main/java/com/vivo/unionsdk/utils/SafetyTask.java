package com.vivo.unionsdk.utils;

/**
 * A Runnable whose failure is logged instead of thrown into the thread that runs it.
 */
public abstract class SafetyTask implements Runnable {

    public abstract void doTask();

    /**
     * It is final so subclasses put their work in doTask and can't get around the catch.
     */
    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable t) {
            LOG.e("SafetyTask", "task failed", t);
        }
    }
}
