package com.vivo.mobilead.util;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.Logger;

public final class LogUtils {
    private static boolean debugEnabled;
    private static String tagPrefix;

    static {
        debugEnabled = false;
        tagPrefix = "";
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Logger.logDebug(tagPrefix + tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Logger.logDebug(tagPrefix + tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Logger.logDebug(tagPrefix + tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (debugEnabled) {
            Logger.logVerbose(tagPrefix + tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (debugEnabled) {
            Logger.logDebug(tagPrefix + tag, msg);
        }
    }

    public static void verboseWithThrowable(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Logger.logDebugWithThrowable(tagPrefix + tag, msg, tr);
        }
    }

    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Logger.logDebugWithThrowable(tagPrefix + tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        debugWithThrowable(tag, msg, tr);
    }

    public static void logStackTrace(Throwable e) {
        if (debugEnabled) {
            Logger.logDebug(tagPrefix + HexDecryptUtils.decrypt(new byte[]{}, 210), Log.getStackTraceString(e));
        }
    }
}
