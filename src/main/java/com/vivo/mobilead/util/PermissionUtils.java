package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppAdInfo;

/** Whether an ad's end view shows the app's permission line and its privacy line. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * True only when the ad's app config lists at least one permission; a null ad, config or list
     * hides the line.
     */
    public static boolean shouldShowAdSign(AdData adData) {
        AppAdInfo app = adData == null ? null : adData.getMaterialConfig();
        return app != null && app.getPermissions() != null && !app.getPermissions().isEmpty();
    }

    /**
     * Needs only a material config to exist; an app with no permissions still shows the privacy
     * line.
     */
    public static boolean shouldShowPrivacy(AdData adData) {
        return adData != null && adData.getMaterialConfig() != null;
    }
}
