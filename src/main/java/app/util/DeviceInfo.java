/*
 * Static helpers read device identifiers, network addresses, screen size and orientation. Each
 * helper catches its own failures and returns a fallback instead of throwing, except the two
 * cutout methods. TelephonyManager lookups run only on API 28 and below, and only after a runtime
 * permission check; otherwise they return an empty string. getMacAddress builds on
 * getLocalIpAddress: it finds the network interface that owns the chosen address and formats that
 * interface's hardware address. Permission, service and settings names come from the decrypt
 * helpers at call time.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import ad.nativead.CutoutUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Holds no state; every member is static.
 */
public final class DeviceInfo {

    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        // Runs only on API 28 (P) or lower; on newer versions, and when the permission check
        // fails, the method falls through to the empty string.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, HexDecryptUtils.decrypt(new byte[]{}, 36)) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 150));
                    // A null subscriber ID returns "" rather than null, and any exception, such as
                    // a SecurityException, is printed and also yields "".
                    if (telephonyManager.getSubscriberId() != null) {
                        return telephonyManager.getSubscriberId();
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        }
        return "";
    }

    public static String getNetworkType(Context context) {
        // Picks one of two decrypted strings based only on ScreenUtils.isLargeScreen; no
        // connectivity state is read here.
        return ScreenUtils.isLargeScreen(context) ? HexDecryptUtils.decrypt(new byte[]{}, 94) : Base64DecryptUtils.decrypt(new byte[]{}, 25);
    }


    /**
     * Returns the first non-loopback address whose host string does not contain a decrypted
     * substring, or null when nothing qualifies or enumeration throws SocketException.
     */
    public static InetAddress getLocalIpAddress() {
        InetAddress inetAddress = null;
        try {
            for (Enumeration<NetworkInterface> en2 = NetworkInterface
                    .getNetworkInterfaces(); en2
                 .hasMoreElements(); ) {
                NetworkInterface intf = en2.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr
                     .hasMoreElements(); ) {
                    inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (!inetAddress.getHostAddress().contains(Base64DecryptUtils.decrypt(new byte[]{}, 24))) {
                            break;
                        } else {
                            // Each rejected candidate resets the variable to null, so an interface
                            // whose last address is rejected does not pass that address to the
                            // check below.
                            inetAddress = null;
                        }
                    } else {
                        inetAddress = null;
                    }
                }
                // The inner break keeps the accepted address, and this check then stops the outer
                // loop as well.
                if (inetAddress != null) {
                    break;
                }
            }
            return inetAddress;
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return inetAddress;
    }

    /**
     * Delegates to CutoutUtils and lets its reflection exceptions propagate to the caller.
     */
    public static boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return CutoutUtils.hasNotch(activity);
    }

    /**
     * Starts from a decrypted default and keeps it if any step throws, for example when
     * getLocalIpAddress returns null or the interface has no hardware address.
     */
    public static String getMacAddress() {
        String strMacAddr = HexDecryptUtils.decrypt(new byte[]{}, 93);
        try {
            NetworkInterface intf = NetworkInterface.getByInetAddress(getLocalIpAddress());

            byte[] buf = intf.getHardwareAddress();
            StringBuffer res1 = new StringBuffer();
            for (int idx = 0; idx < buf.length; idx++) {
                if (idx != 0) {
                    res1.append(':');
                }
                // Masking with 0xFF turns a signed byte into 0..255 before formatting. Byte -1
                // becomes "ff", and byte 10 becomes "a" and is padded to "0a"; after upper-casing,
                // bytes {0x0A, 0xFF} yield "0A:FF".
                String s = Integer.toHexString(buf[idx] & 0xFF);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                res1.append(s);
            }
            strMacAddr = res1.toString().toUpperCase();
        } catch (Exception ignored) {
        }
        return strMacAddr;
    }

    /**
     * Same delegation as hasNotch: reflection exceptions from CutoutUtils reach the caller.
     */
    public static Rect getSafeAreaRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return CutoutUtils.getSafeInsets(activity);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Reads a Settings.Secure value under a decrypted key and returns whatever the resolver
        // gives, including null.
        return Settings.Secure.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 138));
    }

    /**
     * For an Activity, measures the decor view's visible display frame; for any other context,
     * uses the default display's metrics. Returns (0, 0) when the window manager service is
     * unavailable.
     */
    public static IntPair getScreenSize(Context context) {
        IntPair size = new IntPair(0, 0);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            size = new IntPair(rect.width(), rect.height());
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 75));
            if (windowManager != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                size = new IntPair(metrics.widthPixels, metrics.heightPixels);
            }
        }

        return size;
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        String imei = "";
        // Uses the same API 28 limit and permission gate as getSubscriberId; when either fails, or
        // an exception is swallowed, the empty string is returned.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, HexDecryptUtils.decrypt(new byte[]{}, 155)) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 217));
                    if (telephonyManager.getDeviceId() != null) {
                        imei = telephonyManager.getDeviceId();
                    }
                    // getDeviceId is taken first as a baseline. On API 26 and above it is replaced
                    // by getImei, or by getMeid when getImei is null, so the result can be null on
                    // devices with neither identifier.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (telephonyManager.getDeviceId() != null) {
                            imei = telephonyManager.getDeviceId();
                        }
                    } else {
                        if (telephonyManager.getImei() != null) {
                            imei = telephonyManager.getImei();
                        } else {
                            imei = telephonyManager.getMeid();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return imei;
    }

    /**
     * Any exception, for example from a context without resources, is reported as not landscape
     * (false).
     */
    public static boolean isLandscape(Context context) {
        try {
            return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
            return false;
        }
    }
}
