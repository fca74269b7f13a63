/*
 * Static helpers check whether the app's manifest declares a permission and whether permissions
 * are granted, and ask an activity to request them. Grant checks use the runtime permission check
 * from API 23 on and the package manager check on older versions. hasAllPermissions stops at the
 * first permission that is not granted.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasRequestedPermission(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares no permissions
            if (info.requestedPermissions != null) {
                for (String requestedPermission : info.requestedPermissions) {
                    // This is a substring match, so a short name also matches a longer declared
                    // one, e.g. "CAMERA" matches "android.permission.CAMERA".
                    if (requestedPermission.contains(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Also reached when the package lookup fails, so a failed lookup reads as not declared.
        return false;
    }

    public static boolean hasAllPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        // An empty argument list yields true.
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static void requestPermissions(Activity activity, String... permissions) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        try {
            // The request code is fixed at 1, so results for every call arrive with the same code;
            // any exception is swallowed.
            ActivityCompat.requestPermissions(activity, permissions, 1);
        } catch (Exception ignored) {
        }
    }
}
