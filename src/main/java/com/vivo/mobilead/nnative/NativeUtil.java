package com.vivo.mobilead.nnative;

/** Counts the ads shown in this run (the native side hears each show). */
public final class NativeUtil {
    /**
     * Per process and never reset; it starts again from 0 on restart. Synchronized so that
     * concurrent shows are all counted.
     */
    private static int shownCount;

    private NativeUtil() {
    }

    public static synchronized void onAdShow() {
        shownCount++;
    }
}
