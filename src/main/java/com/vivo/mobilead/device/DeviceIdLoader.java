package com.vivo.mobilead.device;

import android.content.Context;

import com.vivo.mobilead.provider.DeviceInfoHelper;

import android.text.TextUtils;

/**
 * Loads the OAID from the system's id provider and hands it to the callback.
 */
public final class DeviceIdLoader {
    private DeviceIdLoader() {
    }

    public static void loadOaid(Context context, OaidCallback callback) {
        String oaid = null;
        try {
            oaid = DeviceInfoHelper.getOaid(context);
        } catch (Exception e) {
            // A throwing provider ends the load here; the callback hears either failure or
            // success, not both.
            callback.onFailure(e);
            return;
        }
        // Null and empty OAIDs both count as failure.
        if (TextUtils.isEmpty(oaid)) {
            callback.onFailure(new Exception("no OAID"));
        } else {
            callback.onSuccess(oaid);
        }
    }
}
