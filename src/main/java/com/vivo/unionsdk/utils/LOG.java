package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * SDK log, with a prefix naming the side (sdk or service app) that logs.
 */
public class LOG {

    public enum LopPrefix {
        SDK, SDKTOAPK
    }

    public static final boolean DEBUG = false;

    private static LopPrefix prefix = LopPrefix.SDK;

    public static void init(LopPrefix p) {
        prefix = p;
    }

    /**
     * Every tag carries the side set by init, e.g. tag "Net" logs as "SDK.Net" until init switches
     * it to SDKTOAPK.
     */
    private static String tag(String tag) {
        return prefix.name() + "." + tag;
    }

    /**
     * String.valueOf turns a null message into the text "null", so a null message still logs.
     */
    public static void d(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag(tag), String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(tag(tag), String.valueOf(msg), t);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag(tag), String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag(tag), String.valueOf(msg), t);
    }
}
