package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.view.WindowManager;

import com.vivo.unionsdk.client2.PluginClassLoader;

public class Helpers {

    /** version code of an installed package, -1 when it is not installed */
    public static int getAppVersionCode(Context context, String pkg) {
        PackageInfo info = packageInfo(context, pkg);
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppVersionName(Context context, String pkg) {
        PackageInfo info = packageInfo(context, pkg);
        // A missing package gives an empty name, not null.
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** SHA-256 (hex) of the signing certificate of an APK file; null when it cannot be read */
    @SuppressWarnings("deprecation")
    public static String getSignatureSha256(String apkPath) {
        try {
            Context context = com.vivo.unionsdk.AppContext.getContext();
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath,
                    android.content.pm.PackageManager.GET_SIGNATURES);
            if (info == null || info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            // Only the first signer's certificate is hashed.
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** "versionName_versionCode" of the host app */
    public static String formatPackageVersion(Context context) {
        String pkg = context.getPackageName();
        // Example: name "1.2.0" and code 120 give "1.2.0_120".
        return getAppVersionName(context, pkg) + "_" + getAppVersionCode(context, pkg);
    }

    public static String getCurrentProcessNameNew(Context context) {
        // Application.getProcessName exists from API 28; older versions search the running
        // processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == Process.myPid()) {
                    return p.processName;
                }
            }
        }
        // When no process matches, the package name is used, which is the main process's default
        // name.
        return context.getPackageName();
    }

    /** true when this code runs from the downloaded plug-in */
    public static boolean isDynamicEnv() {
        // Code loaded by PluginClassLoader counts as the plug-in.
        return Helpers.class.getClassLoader() instanceof PluginClassLoader;
    }

    /** true when the SDK runs inside a game rather than inside the vendor's own app */
    public static boolean isThirdApp() {
        return !isDynamicEnv();
    }

    public static boolean isVivoMobile() {
        return com.vivo.ic.SystemUtils.isVivoPhone();
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void killCurrentProcess() {
        // Kills this process at once, so nothing after the call runs.
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an activity needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // A missing browser or a bad URL is logged and otherwise ignored.
            LOG.e("Helpers", "no browser for " + url, e);
        }
    }

    /**
     * Case does not matter; null or any other text gives def.
     */
    public static boolean stringToBoolean(String value, boolean def) {
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return def;
    }

    public static int stringToInt(String value, int def) {
        try {
            // Spaces around the number are trimmed, so " 42 " gives 42; null, other text or a
            // value beyond int range gives def.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
