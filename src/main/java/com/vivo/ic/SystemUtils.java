package com.vivo.ic;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.mobilead.device.DeviceUtils;

/**
 * Facts about the phone the SDK runs on.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    /** The maker's own phones carry their ROM's system property. */
    public static boolean isVivoPhone() {
        return DeviceUtils.hasSystemProperty();
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }

    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or a missing id both give an empty string, never null.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }
}
