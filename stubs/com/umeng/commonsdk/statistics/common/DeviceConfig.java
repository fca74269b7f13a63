/*
 * Stand-in for the Umeng common SDK's DeviceConfig (outside code, not rebuilt): the device id is the
 * device's ANDROID_ID, and no MAC address can be read (Android gives none to apps), so it is "".
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {
    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        return "";
    }
}
