package com.vivo.mobilead.util;

/**
 * The SDK's open log: goes to {@link LogUtils}.
 */
public final class VOpenLog {
    private VOpenLog() {
    }

    /**
     * Both levels hand tag and message straight to LogUtils, debug or warn.
     */
    public static void d(String tag, String msg) {
        LogUtils.debug(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogUtils.warn(tag, msg);
    }
}
