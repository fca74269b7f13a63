/*
 * Wraps android.util.Log, prefixing every tag with a decoded string and returning Log's result at
 * error or info level.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class SecLog {
    private static String prefixTag(String tag) {
        // String.valueOf keeps a null tag from throwing here; append then writes "null".
        StringBuilder builder = new StringBuilder(String.valueOf(tag).length() + 3);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 167)).append(tag);
        return builder.toString();
    }

    public static int logError(String tag, String msg) {
        return Log.e(prefixTag(tag), msg);
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(prefixTag(tag), msg);
    }

    public static int logError(String tag, String msg, Throwable throwable) {
        return Log.e(prefixTag(tag), msg, throwable);
    }
}
