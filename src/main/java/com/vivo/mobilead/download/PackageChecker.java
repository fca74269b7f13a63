package com.vivo.mobilead.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

/**
 * Whether an ad's app is on the device.
 */
public final class PackageChecker {
    private PackageChecker() {
    }

    private static PackageInfo getPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            // Any failure, a package that is not found included, counts as not installed.
            return null;
        }
    }

    /** The app is installed. */
    public static boolean isValidPackage(Context context, String packageName, long timestamp) {
        // The timestamp plays no part here.
        return getPackage(context, packageName) != null;
    }

    /** The app is installed, and was installed or updated at or after the ad's time when it gives one. */
    public static boolean checkPackage(Context context, String packageName, long timestamp) {
        PackageInfo info = getPackage(context, packageName);
        // A timestamp of 0 or less skips the time check. For example, an update time of 1000
        // against an ad time of 1500 fails.
        return info != null && (timestamp <= 0 || info.lastUpdateTime >= timestamp);
    }
}
