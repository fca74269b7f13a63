package com.vivo.mobilead.provider;

import android.content.Context;

/**
 * Reads the advertising ids from the system's id provider.
 */
public final class DeviceInfoHelper {
    private static final int ID_PROVIDER = 1;

    private DeviceInfoHelper() {
    }

    /**
     * Each getter gives null for a null context and otherwise queries the provider afresh; no
     * value is cached between calls.
     */
    public static String getOaid(Context context) {
        return context == null ? null : new ProviderClient(context).queryValue(ID_PROVIDER, "OAID");
    }

    public static String getVaid(Context context) {
        return context == null ? null : new ProviderClient(context).queryValue(ID_PROVIDER, "VAID");
    }

    public static String getSupportStatus(Context context) {
        return context == null ? null : new ProviderClient(context).queryValue(ID_PROVIDER, "OAIDSTATUS");
    }
}
