/*
 * Sends info and error messages to the Android log only while the static enabled flag is set,
 * tagging each with a fixed prefix followed by the caller's sub-tag.
 */
package com.vivo.ad.session;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class DebugLog {

    public static boolean enabled = false;

    public static void logInfo(String subTag, String message) {
        if (enabled) {
            Log.i(HexDecryptUtils.decrypt(new byte[]{}, 33) + subTag, message);
        }
    }

    public static void logError(String subTag, String message, Throwable throwable) {
        if (enabled) {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 170) + subTag, message, throwable);
        }
    }
}
