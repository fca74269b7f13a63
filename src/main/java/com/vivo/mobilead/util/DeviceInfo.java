/*
 * Keeps one process-wide snapshot of app and device values, taken when the single instance is
 * built from the first Context passed to getInstance; later contexts are ignored. The constructor
 * fills the fields through DeviceUtils2, AdJumpUtils and the context's locale. Any exception stops
 * the fill, and fields not yet reached keep 0 or null. Getters such as getDeviceId,
 * getNetworkType, getDensity, getResolution, getBatteryLevel, getStorageSize and getSignalStrength
 * instead query the system on every call through the stored context.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Locale;

public class DeviceInfo {
    /**
     * Set once under the lock in getInstance.
     */
    private static DeviceInfo instance;
    private int versionCode;
    private String versionName;
    private int screenWidth;
    private int screenHeight;
    private String locale;
    /**
     * Held for the instance's whole life; the live getters below read resources and system
     * services through it.
     */
    private Context context;
    private String userAgent;
    private String deviceModelInfo;
    /**
     * Wall-clock time at which the instance was built.
     */
    private long startTime;
    private long firstInstallTime;
    private String packageName;

    private DeviceInfo(Context context) {
        this.context = context;
        try {
            this.packageName = context.getPackageName();
            this.versionCode = DeviceUtils2.AppInfo.getVersionCode();
            this.versionName = DeviceUtils2.AppInfo.getVersionName();
            // Both values come from AdJumpUtils.getPackageVersionCode for the strings decoded
            // here, not from the display; getResolution reads the display metrics instead.
            this.screenWidth = AdJumpUtils.getPackageVersionCode(this.context, HexDecryptUtils.decrypt(new byte[]{}, 147));
            this.screenHeight = AdJumpUtils.getPackageVersionCode(this.context, Base64DecryptUtils.decrypt(new byte[]{}, 95));
            String deviceModel = String.valueOf(DeviceUtils2.getNavigationBarHeight());
            String osVersion = String.valueOf(DeviceUtils2.getStatusBarHeight());
            // Joins the navigation-bar height and status-bar height values with a decoded
            // separator.
            this.deviceModelInfo = deviceModel + Base64DecryptUtils.decrypt(new byte[]{}, 246) + osVersion;
            this.startTime = System.currentTimeMillis();
            Locale currentLocale = context.getResources().getConfiguration().locale;
            String language = currentLocale.getLanguage();
            String country = currentLocale.getCountry();
            // A country is appended after a separator only when present; language "en" with an
            // empty country gives just "en".
            if (!TextUtils.isEmpty(country)) {
                this.locale = language + HexDecryptUtils.decrypt(new byte[]{}, 233) + country;
            } else {
                this.locale = language;
            }
            // The return values of getBrightness and getBatteryCapacity are discarded here;
            // getNetworkType and getDeviceId call them again on each use.
            DeviceUtils2.getBrightness(context);
            userAgent = DeviceUtils2.getRomInfo();
            DeviceUtils2.getBatteryCapacity(context);
            // The field holds whatever DeviceUtils2.getElapsedRealtime returns at construction.
            long firstInstallTime = DeviceUtils2.getElapsedRealtime();
            this.firstInstallTime = firstInstallTime;
        } catch (Exception e) {
            // Fields set before the failing step keep their values; the instance is still created
            // and cached.
            LogUtils.verboseWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 87), e);
        }
    }

    /**
     * Synchronized so that concurrent first calls build exactly one instance.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public String getDeviceId() {
        // Not cached: calls DeviceUtils2.getBatteryCapacity with the stored context every time.
        return DeviceUtils2.getBatteryCapacity(this.context);
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getFirstInstallTime() {
        return this.firstInstallTime;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public String getLocale() {
        return this.locale;
    }

    public int getNetworkType() {
        // Not cached: returns DeviceUtils2.getBrightness for the stored context on each call.
        return DeviceUtils2.getBrightness(this.context);
    }

    public String getDeviceModelInfo() {
        return this.deviceModelInfo;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public String getPackageName() {
        return this.packageName;
    }
    public String getModel() {
        return android.os.Build.MODEL;
    }

    public float getDensity() {
        return this.context.getResources().getDisplayMetrics().density;
    }

    public int getDpi() {
        return this.context.getResources().getDisplayMetrics().densityDpi;
    }

    /** Width x height in pixels. */
    public String getResolution() {
        android.util.DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        // For example "1080x2340", read live so it follows rotation and display changes.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public String getImei() {
        // Read from DeviceInfoCache directly, without the checks PermissionStrategy applies.
        return DeviceInfoCache.getInstance().getImei();
    }

    /** Battery level in percent, -1 when unknown. */
    public int getBatteryLevel() {
        android.os.BatteryManager bm = (android.os.BatteryManager) this.context.getSystemService(Context.BATTERY_SERVICE);
        // -1 only when the battery service is unavailable; otherwise the platform's capacity value
        // is passed through as is.
        return bm == null ? -1 : bm.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** Total bytes of the data partition. */
    public long getStorageSize() {
        // StatFs on the data directory reports the partition's total size, not free space.
        return new android.os.StatFs(android.os.Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /** Signal level 0-4 of the cell network, -1 when unknown. */
    public int getSignalStrength() {
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or a null signal reading gives -1, and so does any
            // exception from the platform calls.
            android.telephony.SignalStrength strength = tm == null ? null : tm.getSignalStrength();
            return strength == null ? -1 : strength.getLevel();
        } catch (Exception e) {
            return -1;
        }
    }
}
