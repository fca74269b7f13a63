package com.vivo.mobilead.util.task;

import com.vivo.mobilead.util.LogUtils;

/**
 * A task whose failures are logged instead of ending the thread that runs it.
 */
public abstract class SafeRunnable implements Runnable {

    public abstract void safelyRun();

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable e) {
            // Catches Throwable, errors included; a null message is logged as "null". run is final
            // so the guard cannot be bypassed.
            LogUtils.debugWithThrowable(getClass().getName(), "" + e.getMessage(), e);
        }
    }
}
