package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state: 0 none, 1 wifi, 2 mobile, 3 other.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        try {
            // Any failure here counts as no network (0).
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected counts as none.
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            // Types other than wifi and mobile give 3.
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        } catch (Throwable e) {
            return 0;
        }
    }

    public static boolean isNetworkUnavailable(Context context) {
        return getNetworkType(context) == 0;
    }

    /** Requests are held back while there is no network. */
    public static boolean isRequestRestricted(Context context) {
        // Only the lack of a network holds requests back here.
        return isNetworkUnavailable(context);
    }
}
