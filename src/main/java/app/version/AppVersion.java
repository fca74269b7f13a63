/*
 * Caches the installed app's version code and name in static fields and compares them with copies
 * saved in preferences to detect that the app was updated. getVersionCode fills both caches lazily
 * from PackageManager; isVersionChanged and saveVersion both call it first, so versionName is
 * populated before it is compared or stored.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.PrefsUtils;

/**
 * App版本类，管理App版本信息
 */
public class AppVersion {

    public static String versionName = "";//版本名称的缓存
    public static long versionCode = -1L;//版本号的缓存

    /**
     * 获取App版本号
     */
    public static long getVersionCode(Context context) {
        // -1 marks an empty cache, so after a lookup failure the next call tries PackageManager
        // again.
        if (versionCode == -1L) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // From API 28 the long code includes the major version; older releases only offer
                // the int field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1L;
            }
        }
        return versionCode;
    }

    /**
     * 当前版本号和缓存版本不一样—版本号已变更;否则版本号不变
     */
    public static boolean isVersionChanged(Context context) {
        // If either saved entry is missing, the version is reported as changed, which is also the
        // case on first run.
        boolean noSaveVersion = !PrefsUtils.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 175), "")
                || !PrefsUtils.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 251), "");
        if (noSaveVersion) {
            return true;
        } else {
            //当前版本
            long versionCode = getVersionCode(context);
            //SP保存的版本code
            long lastVersionCode = PrefsUtils.getLongKey(Base64DecryptUtils.decrypt(new byte[]{}, 247), "", -1L);
            //SP保存的版本名称
            String lastVersionName = PrefsUtils.getString(Base64DecryptUtils.decrypt(new byte[]{}, 55), "", "");
            // versionName is valid here only because getVersionCode was called just above and
            // filled the cache.
            return versionCode != lastVersionCode || !versionName.equals(lastVersionName);
        }
    }

    /**
     * 存储App版本号
     */
    public static void saveVersion(Context context) {
        // Called first so both cached fields are loaded before they are written to preferences.
        long versionCode = getVersionCode(context);
        PrefsUtils.putLongKey(Base64DecryptUtils.decrypt(new byte[]{}, 149), "", versionCode);
        PrefsUtils.putStringKey(Base64DecryptUtils.decrypt(new byte[]{}, 55), "", versionName);
    }
}
