/*
 * Collects screen, storage and power readings from the Android context held in AppContextHolder,
 * for reporting as device properties. Each method reads the system once, swallows exceptions, and
 * returns zero, -1, an empty string or an unfilled callback instead of failing. Screen values are
 * rendered with Locale.CHINA patterns produced by HexDecryptUtils.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.deviceid.DeviceInfoCallback;
import com.vivo.mobilead.antifraud.app.AppContextHolder;

import java.io.File;
import java.util.Locale;

public final class DeviceInfo {

    public static String getScreenSpec() {
        DisplayMetrics metrics;
        Context context = AppContextHolder.context;
        // Without a stored context no metrics can be read, so an empty string is returned rather
        // than a formatted zero string.
        if (context == null) {
            return "";
        }
        int widthPixels = 0;
        int heightPixels;
        try {
            metrics = context.getResources().getDisplayMetrics();
            widthPixels = metrics.widthPixels;
            heightPixels = metrics.heightPixels;
        } catch (Exception e) {
            // Reached when the resource metrics cannot be read; the pattern gets the width read so
            // far and zeros for height and density.
            return String.format(Locale.CHINA, HexDecryptUtils.decrypt(new byte[]{}, 44), widthPixels, 0, 0);
        }
        // Density is read in its own step so a failure here still reports the width and height
        // already read, with density 0.
        try {
            int densityDpi = metrics.densityDpi;
            return String.format(Locale.CHINA, HexDecryptUtils.decrypt(new byte[]{}, 44), Integer.valueOf(widthPixels), Integer.valueOf(heightPixels), Integer.valueOf(densityDpi));
        } catch (Exception e) {
            return String.format(Locale.CHINA, HexDecryptUtils.decrypt(new byte[]{}, 44), Integer.valueOf(widthPixels), Integer.valueOf(heightPixels), 0);
        }
    }

    public static void fillStorageInfo(DeviceInfoCallback deviceInfoProperty) {
        try {
            // The StatFs byte getters need API 18, so older devices leave the callback untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                File path = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(path.getPath());
                // A failure partway through keeps the earlier setters' values, so the callback can
                // be partly filled.
                deviceInfoProperty.setAvailableStorage(statFs.getAvailableBytes());
                deviceInfoProperty.setFreeStorage(statFs.getFreeBytes());
                deviceInfoProperty.setTotalStorage(statFs.getTotalBytes());
            }
        } catch (Exception e) {
        }
    }

    // Returns 1 if the screen is on, 0 if off, -1 if it could not be determined.
    public static int getScreenOnState() {
        Context context = AppContextHolder.context;
        int state = -1;
        try {
            // A null context or service throws here and is caught, leaving the result at -1.
            PowerManager powerManager = (PowerManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 169));
            state = powerManager.isScreenOn() ? 1 : 0;
        } catch (Exception e) {
        }
        return state;
    }

    public static String getScreenSize() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 252))).getDefaultDisplay().getMetrics(metrics);
            return String.format(Locale.CHINA, HexDecryptUtils.decrypt(new byte[]{}, 131), Integer.valueOf(metrics.widthPixels), Integer.valueOf(metrics.heightPixels));
        } catch (Exception e) {
            // Any failure yields the same pattern with width and height both 0.
            return String.format(Locale.CHINA, HexDecryptUtils.decrypt(new byte[]{}, 131), 0, 0);
        }
    }
}
