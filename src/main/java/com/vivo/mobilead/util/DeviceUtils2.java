/*
 * Gathers device and app facts for the ad SDK: screen pixel size, density, physical diagonal and
 * pixels per inch, app version and install times, orientation, view positions, boot time, a ROM
 * string built from two shell commands, full-screen state read by reflection, brightness and
 * battery level. init fills the shared static screen and app fields by calling initScreenSize,
 * computeScreenInches and AppInfo.load, while getDensity re-runs initScreenSize lazily when
 * density is unset or was never validated. Most lookups catch their exceptions and fall back to
 * fixed values (1080x1920 px, density 3.0, 5 inches, -1) instead of throwing. The Context comes
 * either from the caller or from the AdManager singleton.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class DeviceUtils2 {

    /**
     * Physical diagonal in inches from computeScreenInches, or 5.0 when init fails; read only by
     * the ppi formula in init.
     */
    private static  double screenInches;
    /**
     * Long and short screen sides in px, assigned from widthPixels and heightPixels so that the
     * long side is never smaller than the short side, whatever the orientation.
     */
    private static int screenLongPx;
    private static int screenShortPx;
    /**
     * Rounded pixels per inch; stays 0 until init has run.
     */
    private static long ppi;
    /**
     * Set to true only when both sides and the density are positive, and never reset in this
     * class.
     */
    private static boolean screenSizeValid;
    private static float density;
    /**
     * Package name stays empty until init succeeds; versionCode -1 and versionName "0" are the
     * values seen before AppInfo.load stores real ones.
     */
    private static String packageName = "";
    private static int versionCode = -1;
    private static String versionName = "0";

    public static int getNavigationBarHeight() {
        Context context = AdManager.getInstance().getContext();
        int r = DisplayUtils.getScreenWidth(context);
        return r;
    }

    /**
     * Keeps the install and update times from PackageManager; the version code and name go to the
     * outer class's fields, so both sets of getters return the same values.
     */
    public static class AppInfo{
        private static volatile long firstInstallTime;
        private static volatile long lastUpdateTime;

        /**
         * Reads this app's own PackageInfo with flags 0; with a null manager or null info it
         * returns and keeps the previous values, and any exception is logged at verbose level and
         * swallowed.
         */
        public static void load(Context context) {
            PackageManager pkgMgr = context.getPackageManager();
            if (pkgMgr == null) {
                return;
            }
            try {
                PackageInfo pkgInfo = pkgMgr.getPackageInfo(context.getPackageName(), 0);
                if (pkgInfo == null) {
                    return;
                }
                setVersionCode(pkgInfo.versionCode);
                setVersionName(pkgInfo.versionName);
                // Volatile so that threads reading the getters see the values written here; both
                // are milliseconds since the epoch.
                firstInstallTime = pkgInfo.firstInstallTime;
                lastUpdateTime = pkgInfo.lastUpdateTime;
            } catch (Exception e) {
                LogUtils.verbose(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 182) + e);

            }

        }

        public static int getVersionCode() {
            return DeviceUtils2.getVersionCode();
        }

        public static String getVersionName() {
            return DeviceUtils2.getVersionName();
        }

        public static long getFirstInstallTime() {
            return firstInstallTime;
        }

        public static long getLastUpdateTime() {
            return lastUpdateTime;
        }
    }

    public static float getDensity() {
        // Retries when density was never set or the earlier read did not validate. For example, a
        // call made before AdManager has a context stores density 3.0 but leaves screenSizeValid
        // false, so a later call reads the real metrics.
        if(density <= 0 || !screenSizeValid) {
            initScreenSize();
        }

        return density;
    }


    public static int getVersionCode() {
            return DeviceUtils2.versionCode;
    }

    /**
     * Returns the value it stored so that it can be used inline.
     */
    public static int setVersionCode(int code) {
        versionCode = code;
        return  code;
    }
    public static String getVersionName() {
            return DeviceUtils2.versionName;
    }
    public static String setVersionName(String name) {
        versionName = name;
        return  name;
    }
    /**
     * getLocationOnScreen fills index 0 with x and index 1 with y, in px from the screen's
     * top-left corner.
     */
    public static int getViewScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];
        return y;
    }
    public static int[] getViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
    /**
     * The boolean result of getGlobalVisibleRect is ignored; only the right and bottom edges of
     * the visible rectangle are returned.
     */
    public static int[] getViewVisibleBounds(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int right = rect.right;
        int bottom = rect.bottom;
        return new int[]{right, bottom};
    }
    /** When the device booted, in ms since the epoch. */
    public static long getBootTime() {
        // Wall clock minus uptime, counting deep sleep: now 1,000,000 ms with 400,000 ms elapsed
        // gives 600,000. The result moves if the wall clock is changed.
        return System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime();
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
    public static void init(Context context) {
        try {
            // Must run first so that screenShortPx and screenLongPx are filled before the ppi
            // formula uses them.
            initScreenSize();
            screenInches = computeScreenInches();
            // Pixel diagonal divided by inch diagonal: 1080x1920 gives sqrt(1,166,400 + 3,686,400)
            // ≈ 2202.9 px, and over 5.0 inches that rounds to 441.
            ppi = Math.round(Math.sqrt((Math.pow((double)screenShortPx, 2.0D) + Math.pow((double)screenLongPx, 2.0D))) / screenInches);

            // A null context throws here. The throw is caught below, so packageName stays empty
            // and screenInches is forced to 5.0 while the ppi already computed is kept.
            AppInfo.load(context);
            packageName = context.getPackageName();
        } catch (Exception e) {
            LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 234), e);
            screenInches = 5.0D;
        }

    }


    public static long getPpi() {
        return ppi;
    }

    public static String getPackageName() {
        return packageName;
    }


    /**
     * Uses the real display size, system bars included, divided by the physical dpi on each axis.
     * For example, 1080 px at 440 xdpi is about 2.45 in and 2340 px at 440 ydpi is about 5.32 in,
     * giving a diagonal of about 5.86 in. Below API 17 or without a context it returns 5.0.
     */
    private static double computeScreenInches() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Context context = AdManager.getInstance().getContext();
            if (context == null) {
                return 5.0D;
            } else {
                try {
                    WindowManager windowManager = (WindowManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 239));
                    Point point = new Point();
                    Display display = windowManager.getDefaultDisplay();
                    display.getRealSize(point);
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    float x = (float)point.x;
                    float y = (float)point.y;
                    return Math.sqrt(Math.pow((double)(x / dm.xdpi), 2.0D) + Math.pow((double)(y / dm.ydpi), 2.0D));
                } catch (Exception e) {
                    String msg = "" + e.getMessage();
                    VOpenLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 75), msg);
                    return 5.0D;
                }
            }
        } else {
            return 5.0D;
        }
    }

    /**
     * 读取屏幕像素尺寸和密度，无法读取时使用1080x1920、密度3.0的默认值
     */
    private static void initScreenSize() {
        try {
            // Without a context it returns before screenSizeValid can be set, so getDensity will
            // try again later.
            if (AdManager.getInstance().getContext() == null) {
                screenShortPx = 1080;
                screenLongPx = 1920;
                density = 3.0F;
                return;
            }
            int widthPixels = AdManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
            int heightPixels = AdManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
            // Decides by comparing the values, not by reading the orientation: a landscape
            // 2340x1080 and a portrait 1080x2340 both store long 2340 and short 1080.
            if (heightPixels < widthPixels) {
                screenLongPx = widthPixels;
                screenShortPx = heightPixels;
            } else {
                screenLongPx = heightPixels;
                screenShortPx = widthPixels;
            }
            // Density is stored even when validation below fails; a zero density or zero side
            // leaves screenSizeValid false.
            float currentDensity = density = AdManager.getInstance().getContext().getResources().getDisplayMetrics().density;
            if (screenShortPx > 0 && screenLongPx > 0 && currentDensity > 0.0F) {
                screenSizeValid = true;
            }
        } catch (Exception e) {
            LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 180), e);
            screenShortPx = 1080;
            screenLongPx = 1920;
            density = 3.0F;
        }
        // The summary is logged after both the successful read and the exception fallback, but not
        // after the early return for a missing context.
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 246) + screenShortPx + Base64DecryptUtils.decrypt(new byte[]{}, 126) + screenLongPx
                + Base64DecryptUtils.decrypt(new byte[]{}, 107) + density;
        LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{}, 49), msg);
    }


    /**
     * A null context, resources or configuration gives false, and only ORIENTATION_LANDSCAPE gives
     * true.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        } else {
            Resources resources = context.getResources();
            if (resources == null) {
                return false;
            } else {
                Configuration configuration = resources.getConfiguration();
                if (configuration == null) {
                    return false;
                } else {
                    int orientation = configuration.orientation;
                    return orientation == Configuration.ORIENTATION_LANDSCAPE;
                }
            }
        }
    }


    @Nullable
    private static String runShellCommandOne() {
        BufferedReader reader = null;

        String output;
        try {
            Process exec = Runtime.getRuntime().exec(Base64DecryptUtils.decrypt(new byte[]{}, 71));
            reader = new BufferedReader(new InputStreamReader(exec.getInputStream()), 1024);
            String result = reader.readLine();

            output = result;
            return output;
        } catch (Exception e) {
            output = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {

                }

            }

        }

        return output;
    }

    @Nullable
    private static String runShellCommandTwo() {
        BufferedReader reader = null;

        String output;
        try {
            Process exec = Runtime.getRuntime().exec(HexDecryptUtils.decrypt(new byte[]{}, 60));
            reader = new BufferedReader(new InputStreamReader(exec.getInputStream()), 1024);
            String result = reader.readLine();

            output = result;
            return output;
        } catch (Exception e) {
            output = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {

                }

            }

        }

        return output;
    }



    public static String getRomInfo() {
        // Returns the second command's line followed by the first, but only when
        // SystemUtils.isVivoPhone() is true and otherwise "". A null line from either command
        // becomes the text "null" in the concatenation.
        return SystemUtils.isVivoPhone() ? runShellCommandTwo() + runShellCommandOne() : "";
    }

    /**
     * 获取屏幕的宽度，单位是px
     *
     * @param context context
     * @return 屏幕宽PX
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = null;
        Configuration configuration = null;
        if (null == context) {
            // Each missing piece falls back to 1080 dp converted by DisplayUtils.dpToPx, which is
            // passed the same possibly null context.
            return DisplayUtils.dpToPx(context, 1080.0F);
        }
        Resources resources = context.getResources();
        if (null == resources) {
            return DisplayUtils.dpToPx(context, 1080.0F);
        }
        dm = resources.getDisplayMetrics();
        if (null == dm) {
            return DisplayUtils.dpToPx(context, 1080.0F);
        }
        configuration = resources.getConfiguration();
        if (null == configuration) {
            return DisplayUtils.dpToPx(context, 1080.0F);
        }
        // The configuration is only checked for null; the width returned is the one for the
        // current orientation.
        return dm.widthPixels;
    }

    /**
     * 获取屏幕短边的长度，单位是px（横屏取高度，竖屏取宽度）
     *
     * @param context context
     * @return 屏幕短边PX
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = null;
        Configuration configuration = null;
        if (null == context) {
            return DisplayUtils.dpToPx(context, 1080.0F);
        }
        Resources resources = context.getResources();
        if (null == resources) {
            return DisplayUtils.dpToPx(context, 1080.0F);
        }
        dm = resources.getDisplayMetrics();
        if (null == dm) {
            return DisplayUtils.dpToPx(context, 1080.0F);
        }
        configuration = resources.getConfiguration();
        if (null == configuration) {
            return DisplayUtils.dpToPx(context, 1080.0F);
        }
        // Picks the short side: a landscape 2340x1080 returns heightPixels 1080, and a portrait
        // 1080x2340 returns widthPixels 1080.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return dm.heightPixels;
        }
        return dm.widthPixels;
    }

    /**
     * 获取屏幕的高度，单位是px
     */
    public static int getStatusBarHeight() {
        Context context = AdManager.getInstance().getContext();
        int r = DisplayUtils.getScreenHeight(context);
        return r;
    }

    /**
     * 是否为全面屏，通过反射读取系统接口判断
     *
     * @return 系统当前是否为全面屏
     */
    public static boolean isFullScreen(Activity activity) {
        boolean ret = false;
        Method method = null;
        try {
            try {
                // Uses three strategies by API level: from R it reflects on the window's
                // superclass, from P it calls invokeMethod for a boolean, and earlier it reads an
                // int in which only 2 counts as full screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Window window = activity.getWindow();
                    Class clazz = window.getClass();
                    if (clazz != null && clazz.getSuperclass() != null) {
                        Method[] methods = clazz.getSuperclass().getDeclaredMethods();
                        int mLength = methods.length;
                        // The loop does not break, so when several declared methods share the
                        // name, the last one found wins.
                        for (int i = 0; i < mLength; i++) {
                            Method methodTemp = methods[i];
                            if (methodTemp != null) {
                                if (Base64DecryptUtils.decrypt(new byte[]{}, 227).equals(methodTemp.getName())) {
                                    method = methodTemp;
                                }
                            }
                        }
                    }
                    if(method == null){
                        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 134));
                    } else{
                        // The method found is invoked with no arguments on the activity's window,
                        // and its result is searched for a second method to call.
                        Object obj = method.invoke(window);
                        if (null != obj) {
                            Class resultClazz = obj.getClass();
                            Method[] methods = resultClazz.getDeclaredMethods();
                            int mLength = methods.length;
                            for (int i = 0; i < mLength; i++) {
                                Method methodTemp = methods[i];
                                if (methodTemp != null) {
                                    if (Base64DecryptUtils.decrypt(new byte[]{}, 171).equals(methodTemp.getName())) {
                                        method = methodTemp;
                                    }
                                }
                            }
                            // Unboxing cast: a null or non-Boolean result throws, and the catch
                            // below then leaves ret false.
                            ret = (boolean) method.invoke(obj);
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        Object obj = invokeMethod(activity, HexDecryptUtils.decrypt(new byte[]{},228), HexDecryptUtils.decrypt(new byte[]{}, 238));
                        if (obj != null) {
                            ret = (boolean) obj;
                        }
                    } else {
                        Object obj =
                                invokeMethod(activity, HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 7));
                        if (null != obj) {
                            // Unboxing cast to int; any value other than 2 keeps ret false.
                            if ((int) obj == 2) {
                                ret = true;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                LogUtils.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 209), ex);
            }
        } catch (Throwable ignored) {
            // 任何错误都按非全面屏处理
        }
        LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 189) + ret);
        return ret;
    }

    /**
     * Loads the class by name, looks up its public no-argument method and calls it on the
     * instance. Any failure, such as a missing class or an instance of another type, is swallowed
     * and gives null.
     */
    private static Object invokeMethod(Object instant, String name, String methodName) {
        Object obj = null;
        try {
            Class clazz = Class.forName(name);
            Method method = clazz.getMethod(methodName);
            if (null != method) {
                method.setAccessible(true);
                obj = method.invoke(instant);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return obj;
    }


    /**
     * 获取系统亮度值，读取失败时返回-1
     */
    public static int getBrightness(Context context) {
        // This runs outside the try, so a null context throws to the caller rather than returning
        // -1.
        ContentResolver cr = context.getContentResolver();
        try {
            // getInt without a default throws SettingNotFoundException when the setting is absent,
            // and that maps to -1.
            return Settings.System.getInt(cr, HexDecryptUtils.decrypt(new byte[]{}, 195));
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取电池电量
     */
    public static String getBatteryCapacity(Context context) {
        // From API 21 it returns the capacity as a decimal string, for example "85", and "-1" when
        // the service is null. On older APIs, or after an exception has been logged, it returns a
        // fixed fallback string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                BatteryManager batteryManager =
                        (BatteryManager)context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{},156));
                int capacity =
                        batteryManager != null ? batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : -1;
                return String.valueOf(capacity);
            } catch (Exception e) {
                String msg = "" + e.getMessage();
                VOpenLog.w(HexDecryptUtils.decrypt(new byte[]{}, 93), msg);
            }
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 244);
    }

}
