package com.vivo.unionsdk.utils;

import java.util.Locale;

public class MiitHelper {

    /** true for a build used outside mainland China (the device's region is not CN) */
    public static boolean isOutward() {
        // The default locale decides this, not where the device is, so an empty country also
        // counts as outward.
        return !"CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}
