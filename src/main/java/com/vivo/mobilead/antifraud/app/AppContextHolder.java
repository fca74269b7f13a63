package com.vivo.mobilead.antifraud.app;

import android.content.Context;

/**
 * The application context the fingerprint readers use; set when the ad SDK starts.
 */
public final class AppContextHolder {
    /**
     * Public and unsynchronised; null until AdManager.init sets it.
     */
    public static Context context;

    private AppContextHolder() {
    }
}
