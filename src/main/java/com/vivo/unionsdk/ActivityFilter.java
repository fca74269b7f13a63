package com.vivo.unionsdk;

import android.text.TextUtils;

/**
 * Tells the SDK's own pages from the game's activities.
 */
public class ActivityFilter {
    private static final String SDK_PACKAGE = "com.vivo.unionsdk.";

    /** a game activity: one that is not a page of this SDK */
    public static boolean isPrimaryActivity(String className) {
        // Null and empty names are not game activities; any class under com.vivo.unionsdk. counts
        // as the SDK's own, the sign-in page included.
        return !TextUtils.isEmpty(className) && !className.startsWith(SDK_PACKAGE);
    }

    /** the SDK's web page that signs in */
    public static boolean isLoginActivity(String className) {
        // Exact match on the full class name.
        return "com.vivo.unionsdk.cookie.WebPage".equals(className);
    }
}
