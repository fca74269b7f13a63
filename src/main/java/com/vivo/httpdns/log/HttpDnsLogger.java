package com.vivo.httpdns.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public final class HttpDnsLogger {

    /**
     * Every tag gets this prefix, so one filter catches all of the resolver's output.
     */
    private static final String PREFIX = "HttpDns.";

    /**
     * Whether the resolver logs its detail (debug builds, or when asked to).
     */
    public static volatile boolean logEnabled = false;

    private HttpDnsLogger() {
    }

    public static void init(Context context, boolean enable) {
        // A debuggable app always logs, whatever enable says.
        logEnabled = enable || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void debug(String tag, String msg) {
        // String.valueOf makes a null message print as "null".
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(PREFIX + tag, String.valueOf(msg), tr);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(PREFIX + tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, String.valueOf(msg), tr);
    }
}
