package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/**
 * Checks on what an ad carries.
 */
public final class AdCheckUtil {
    private AdCheckUtil() {
    }

    /** An app ad carries its app's material. */
    public static boolean isAppAd(AdData adData) {
        // A null ad is never an app ad, and neither is one without material config.
        return adData != null && adData.getMaterialConfig() != null;
    }

    /** A banner of an app ad shows the small card (app size and download state). */
    public static boolean useSmallCard(AdData adData) {
        // Both this check and shouldKeepAllSubAds follow isAppAd, so changing it changes them too.
        return isAppAd(adData);
    }

    /** All sub-ads are kept for app ads only. */
    public static boolean shouldKeepAllSubAds(AdData adData) {
        return isAppAd(adData);
    }
}
