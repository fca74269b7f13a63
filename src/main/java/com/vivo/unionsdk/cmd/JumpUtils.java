package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a page of the service app (or the game center) by its address, with the caller's package and
 * parameters. When nothing on the device takes the address, nothing opens and false is returned.
 */
public class JumpUtils {
    private static final String TAG = "JumpUtils";

    /**
     * Never throws. It returns false on a null activity, an empty target, no handling activity, or
     * any exception.
     */
    private static boolean start(Activity activity, String target, String pkg, Map<String, String> params) {
        if (activity == null || TextUtils.isEmpty(target)) {
            LOG.w(TAG, "no page to open: " + target);
            return false;
        }
        try {
            // The map is copied so that adding callerPkg leaves the caller's map unchanged.
            Map<String, String> all = params == null ? new HashMap<String, String>() : new HashMap<>(params);
            // Replaces any callerPkg entry the caller passed.
            all.put("callerPkg", pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(target, all)));
            // Checking first avoids ActivityNotFoundException and lets the caller fall back when
            // false is returned.
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                LOG.w(TAG, "nothing opens " + target);
                return false;
            }
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            LOG.e(TAG, "cannot open " + target, e);
            return false;
        }
    }

    /**
     * Behaves exactly as start.
     */
    public static boolean jumpToClientActivity(Activity activity, String target, String pkg,
                                               HashMap<String, String> params) {
        return start(activity, target, pkg, params);
    }

    public static boolean jumpTo(Activity activity, String target, String pkg, HashMap<String, String> params) {
        return start(activity, target, pkg, params);
    }

    /** opens one of the service app's numbered pages */
    public static boolean jumpTo(Activity activity, int page, String pkg, HashMap<String, String> params) {
        // The copy keeps the caller's map unchanged. "page" replaces any given entry; for example,
        // page 3 adds page=3 to Constants.SERVER + "/page".
        HashMap<String, String> all = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        all.put("page", String.valueOf(page));
        return start(activity, Constants.SERVER + "/page", pkg, all);
    }

    /**
     * Behaves exactly as start, with the game-center address as target.
     */
    public static boolean jumpToGameCenter(Activity activity, String target, String pkg,
                                           HashMap<String, String> params) {
        return start(activity, target, pkg, params);
    }
}
