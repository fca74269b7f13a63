/*
 * Runs work on one shared background HandlerThread that is created and started when the class
 * first loads, so posts from every caller share one looper. Each post method ends in
 * postDelayedWithPriority or a direct message send, and cancel removes queued runnables; none of
 * them can stop a runnable already running.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundPoster {

    public interface ResultCallback {
        void onResult(Object result);
    }

    private static HandlerThread workerThread;
    private static Handler workerHandler;
    static {
        workerThread = new NamedHandlerThread(HexDecryptUtils.decrypt(new byte[] { }, 200));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

    }

    public static void postReplacing(int what, Runnable runnable) {
        // Removing first means a burst of calls with the same what leaves only the latest runnable
        // queued.
        workerHandler.removeMessages(what);
        Message message = Message.obtain(workerHandler, runnable);
        message.what = what;
        message.sendToTarget();
    }

    public static void post(Runnable runnable) {
        postDelayedWithPriority(runnable, 0L, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0L, priority);
    }

    public static void postDelayedWithPriority(Runnable runnable, long delay, int priority) {
        // This sets the priority of the whole worker, so the last caller's priority stays in
        // effect for all later queued work.
        workerThread.setPriority(priority);
        // An inline run blocks the caller until the runnable returns and goes ahead of anything
        // already queued.
        if (delay <= 0 && workerThread.getThreadId() ==  Process.myTid()) {
            // if an undelayed post request comes from the work thread, run it immediately.
            runnable.run();
        } else {
            workerHandler.postDelayed(runnable, delay);
        }
    }

    public static void cancel(Runnable runnable) {
        // Matches by runnable identity, so it also drops messages queued by postReplacing with the
        // same runnable.
        workerHandler.removeCallbacks(runnable);
    }
}
