package com.vivo.ad.device;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's id as the system gives it to this app.
 */
public final class DeviceIdHelper {
    private DeviceIdHelper() {
    }

    /**
     * Never null: a missing id, or any failure reading it, gives "".
     */
    public static String getDeviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
