/*
 * Writes debug messages to the shared Logger only while the static enabled flag is set, and
 * replaces a null message with a fixed text before calling toString, so logging never dereferences
 * null.
 */
package com.vivo.mobilead.device;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.Logger;

public final class DebugLogger {
    private static boolean enabled;

    public static void log(Object obj) {
        if (!enabled) {
            return;
        }
        if (obj == null) {
            obj = Base64DecryptUtils.decrypt(new byte[]{}, 23);
        }
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 215), obj.toString());
    }
}
