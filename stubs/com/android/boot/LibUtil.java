/*
 * Stand-in for the Java side of the app's native boot library (com.android.boot, outside code; no .so exists here).
 * azvc() tells whether that library was loaded; nothing loads it in this build.
 */
package com.android.boot;

public final class LibUtil {
    public static final LibUtil a = new LibUtil();

    private boolean loaded;

    public boolean azvc() {
        return loaded;
    }
}
