package com.vivo.mobilead.util;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.log.Logger;

public final class LogUtils {
    private static boolean debugEnabled;
    private static String tagPrefix;

    static {
        debugEnabled = false;
        tagPrefix = "";
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Logger.debug(tagPrefix + tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Logger.error(tagPrefix + tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Logger.info(tagPrefix + tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (debugEnabled) {
            Logger.verbose(tagPrefix + tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (debugEnabled) {
            Logger.warn(tagPrefix + tag, msg);
        }
    }

    public static void verboseWithThrowable(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Logger.debugWithThrowable(tagPrefix + tag, msg, tr);
        }
    }

    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Logger.errorWithThrowable(tagPrefix + tag, msg, tr);
        }
    }

    public static void logStackTrace(Throwable e) {
        if (debugEnabled) {
            Logger.error(tagPrefix + HexDecryptUtils.decrypt(new byte[]{}, 210), Log.getStackTraceString(e));
        }
    }
}
