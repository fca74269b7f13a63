/*
 * Writes messages to Android logcat only when a static enabled flag is on and a minimum priority
 * level allows it. Each message is formatted with String.format and the current thread id. debug,
 * info, warn, error and logThrowable all check the enabled flag first, so with the defaults they
 * produce no output.
 */
package com.vivo.mobilead.antifraud.log;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class Logger {
    public static String tag = StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 147));

    /**
     * Minimum priority, compared with the android.util.Log constants; 5 equals Log.WARN, so debug
     * (3) and info (4) are dropped while warn (5) and error (6) pass once enabled.
     */
    private static int level = 5;
    /**
     * Off by default, and only the private setEnabled changes it.
     */
    private static boolean enabled = false;


    /**
     * String[] entries are replaced in place inside args before formatting; an argument count or
     * type that doesn't fit msg makes String.format throw.
     */
    private static String formatMessage(String msg, Object... args) {
        for (int i = 0, len = args.length; i < len; i++) {
            if (args[i] instanceof String[]) {
                args[i] = joinStrings((String[])args[i]);
            }
        }
        return Base64DecryptUtils.decrypt(new byte[]{},75) +  Thread.currentThread().getId() +  HexDecryptUtils.decrypt(new byte[]{},124) + String.format(msg, args);
    }

    private static String joinStrings(String[] arr) {
        if (arr.length == 0) {
            return Base64DecryptUtils.decrypt(new byte[]{},237);
        }
        StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{},133));
        for (int i = 0, len = arr.length -1; i < len; i++) {
            sb.append(arr[i]).append(HexDecryptUtils.decrypt(new byte[]{},74));
        }

        sb.append(arr[arr.length - 1]).append(HexDecryptUtils.decrypt(new byte[]{},179));
        return sb.toString();
    }

    private static void setLevel(int level) {
        Logger.level = level;
    }

    public static void logThrowable(Throwable th) {
        // printStackTrace goes to standard error, not through Log, and ignores level.
        if (enabled) {
            th.printStackTrace();
        }
    }

    private static void setEnabled(boolean on) {
        enabled = on;
    }

    private static void verbose(String tag, String msg, Object... args) {
        // A larger level means less output; with level 5, 5 > Log.VERBOSE (2), so this returns
        // early.
        if (!enabled || level > Log.VERBOSE) {
            return;
        }
        Log.v(tag, formatMessage(msg, args));
    }

    public static void debug(String tag, String msg, Object... args) {
        if (!enabled || level > Log.DEBUG) {
            return;
        }
        Log.d(tag, formatMessage(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        if (!enabled || level > Log.INFO) {
            return;
        }
        Log.i(tag, formatMessage(msg, args));
    }

    public static void warn(String tag, String msg, Object... args) {
        if (!enabled || level > Log.WARN) {
            return;
        }
        Log.w(tag, formatMessage(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        if (!enabled || level > Log.ERROR) {
            return;
        }
        Log.e(tag, formatMessage(msg, args));
    }

    // Logs errors even when logging is disabled.
    private static void alwaysError(String tag, String msg, Object... args) {
        // Only the level check applies here, so output happens whenever level is at most Log.ERROR
        // (6).
        if (level > Log.ERROR) {
            return;
        }
        Log.e(tag, formatMessage(msg, args));
    }
}
