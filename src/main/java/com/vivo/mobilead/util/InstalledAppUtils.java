/*
 * Builds a delimited string of up to 300 non-system installed package names, and answers whether
 * one package is installed through a small access-ordered cache. It also keeps a timestamp used to
 * judge whether a cached app list is older than one hour. The timestamp is held in a static field,
 * mirrored into ConfigManager, and read back from there while the field is zero. Whether listing
 * is allowed is exposed separately through isSdkEnabled; the listing method itself does not
 * consult it.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.ConfigManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取已安装的App列表
 */
public class InstalledAppUtils {

    /**
     * Zero means it has not been set in this process, and getCacheTime then falls back to
     * ConfigManager.
     */
    private static long cacheTime = 0;
    /**
     * Created lazily by isPackageInstalled on its first call with valid arguments.
     */
    private static PackageExistsCache existsCache;

    /**
     * Returns "" for a null context or package manager. Any exception during the scan keeps the
     * names already appended.
     */
    public static String getInstalledPackageNames(Context context) {
        if (context == null || context.getPackageManager() == null) {
            return "";
        }
        StringBuilder pkgNames = new StringBuilder();
        try {
            PackageManager pm = context.getPackageManager();
            // 获取系统中安装的数据
            List<PackageInfo> packageInfos = pm.getInstalledPackages(5);
            // 最多取300个应用
            int count = 0;
            if (packageInfos != null && packageInfos.size() > 0) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    // count rises only for accepted packages, so skipped system apps do not use up
                    // the 300 limit.
                    if (count >= 300) {
                        break;
                    }
                    PackageInfo info = packageInfos.get(i);
                    // 排除系统应用
                    if (info != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0
                            && !TextUtils.isEmpty(info.packageName)) {
                        count++;
                        if (pkgNames.length() == 0) {
                            // A decrypted prefix is written once, just before the first accepted
                            // name, so an empty scan leaves the builder empty.
                            pkgNames.append(Base64DecryptUtils.decrypt(new byte[]{}, 235));
                        }
                        // Every accepted name is followed by a decrypted separator, so after the
                        // loop the string ends with one.
                        pkgNames.append(info.packageName).append(HexDecryptUtils.decrypt(new byte[]{90}, 118));
                    }
                }
            }
        } catch (Exception e) {
        }
        if (pkgNames.length() > 1) {
            // Overwrites the final character with a decrypted closing string. When no names were
            // accepted, the builder is empty and "" is returned unchanged.
            pkgNames.replace(pkgNames.length() - 1, pkgNames.length(), HexDecryptUtils.decrypt(new byte[]{-24}, 149));
        }
        return pkgNames.toString();
    }

    /**
     * 是否允许读取应用列表
     */
    public static boolean isSdkEnabled() {
        boolean isAllow = PermissionStrategy.getInstance().isApplistAllowed();
        return isAllow;
    }

    /**
     * 缓存是否过期
     */
    public static boolean isCacheExpired() {
        // Expired means more than 3,600,000 ms (one hour) since getCacheTime(). A gap of exactly
        // one hour does not yet count as expired.
        return System.currentTimeMillis() - getCacheTime() > 60 * 60 * 1000;
    }

    /**
     * 检查某个包是否安装
     */
    public static int isPackageInstalled(Context context, String pkgName) {
        // Returns 0 (not installed) for an empty name or null context without touching the cache.
        if (TextUtils.isEmpty(pkgName) || context == null) {
            return 0;
        }
        if (existsCache == null) {
            existsCache = new PackageExistsCache();
        }
        return existsCache.isPackageInstalled(context, pkgName);
    }

    /**
     * Keeps at most 10 package-name to 0/1 results in access order, so the least recently read or
     * written entry is evicted first.
     */
    public static class PackageExistsCache extends LinkedHashMap<String, Integer> {

        public PackageExistsCache() {
            // The third argument, accessOrder true, makes get and put move an entry to the
            // most-recent end.
            super(11, 1f, true);
        }

        public int isPackageInstalled(Context context, String pkgName) {
            // A cached 0 is returned too, so an app installed after its first check is still
            // reported as missing until its entry is evicted.
            if (containsKey(pkgName)) {
                return get(pkgName);
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = null;
            if (pm != null) {
                try {
                    // A missing package makes getPackageInfo throw. That exception, or any other,
                    // leaves packageInfo null and gives 0.
                    packageInfo = pm.getPackageInfo(pkgName, 0);
                } catch (Exception e) {
                }
            }
            int installed = packageInfo != null ? 1 : 0;
            put(pkgName, installed);
            return installed;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<String, Integer> eldest) {
            // Runs after each put. When the 11th entry arrives, size is 11, which is greater than
            // 10, so the eldest entry is dropped.
            return size() > 10;
        }

    }

    /**
     * Updates both the field and the ConfigManager copy, so later getCacheTime calls agree.
     */
    public static void setCacheTime(long cTime) {
        InstalledAppUtils.cacheTime = cTime;
        ConfigManager.getInstance().saveCacheTime(cTime);
    }

    private static long getCacheTime() {
        // A nonzero field wins. After setCacheTime(0), reads fall back to ConfigManager's stored
        // value.
        if (cacheTime != 0L) {
            return cacheTime;
        } else {
            return ConfigManager.getInstance().getCacheTime();
        }
    }
}
