/*
 * Runs the task immediately when the calling thread owns the main looper, otherwise posts it
 * through MainHandler.
 */
package app.util;

import android.os.Looper;

public class MainThreadRunner {

    public static void runOnMainThread(Runnable runnable) {
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (isMainThread) {
            runnable.run();
        } else {
            MainHandler.post(runnable);
        }
    }

}
