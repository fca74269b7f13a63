/*
 * Gives the app static logging entry points, each forwarding a level, tag, message and optional
 * Throwable to the LogManager singleton. Most methods log at DEBUG and differ only by name. e logs
 * at ERROR under a fixed tag, logInfo at INFO and logVerbose at VERBOSE, while logList passes a
 * list to LogManager.addTags instead of logging.
 */
package app.util;

import androidx.annotation.NonNull;

import app.log2.LogManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.List;

public final class Logger {
    public static void logDebug(String tag, String msg) {
        LogManager.getInstance().log(android.util.Log.DEBUG, tag, msg, null);
    }

    public static void logVerbose(String tag, String msg) {
        LogManager.getInstance().log(android.util.Log.VERBOSE, tag, msg, null);
    }

    public static void logDebugTagged(String tag, String msg) {
        LogManager.getInstance().log(android.util.Log.DEBUG, tag, msg, null);
    }

    /**
     * The only method that passes a Throwable on; the other log calls here pass null.
     */
    public static void logDebugWithThrowable(String tag, String msg, Throwable tr){
        LogManager.getInstance().log(android.util.Log.DEBUG, tag, msg, tr);
    }

    /**
     * Logs the message at debug level; for one particular tag the current stack trace is logged first.
     */
    public static void logDebugTraced(@NonNull String tag, String msg) {
        if(tag.equals(Base64DecryptUtils.decrypt(
                new byte[]{}, 67
        ))){
            // The Throwable is never thrown. It is created only to capture the caller's stack,
            // which getStackTraceString turns into text that is logged as its own entry before
            // msg.
            Throwable tr = new Throwable();
            String stackTrace = android.util.Log.getStackTraceString(tr);
            LogManager.getInstance().log(android.util.Log.DEBUG, tag, stackTrace, null);
        }
        // Runs for every tag, so the matching tag produces two entries.
        LogManager.getInstance().log(android.util.Log.DEBUG, tag, msg, null);

    }

    /** The ad SDK's error log (its AdLog.e). */
    public static void e(String msg) {
        LogManager.getInstance().log(android.util.Log.ERROR, "AdLog", msg, null);
    }

    public static void logInfo(String tag, String msg) {
        LogManager.getInstance().log(android.util.Log.INFO, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        LogManager.getInstance().log(android.util.Log.DEBUG, tag, msg, null);
    }

    public static void firstTrack(String tag, String msg) {
        LogManager.getInstance().log(android.util.Log.DEBUG, tag, msg, null);
    }

    public static void secondTrack(String tag, String msg) {
        LogManager.getInstance().log(android.util.Log.DEBUG, tag, msg, null);
    }

    public static void logList(List<String> list) {
        LogManager.getInstance().addTags(list);
    }
}
