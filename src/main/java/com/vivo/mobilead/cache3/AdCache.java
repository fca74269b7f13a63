/*
 * Keeps one ProxyCacheServer in static state behind a single shared instance, so callers can
 * proxy, query, clear and watch cached URLs through one disk cache. init must run first: it builds
 * the server only once, and until then the instance methods do nothing or return null or an empty
 * string. The cache folder is picked from the storage permissions and a permission strategy. It
 * uses the external cache directory when storage is allowed and the internal one otherwise. Count
 * and size limits given to init are applied only when they are positive.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.proxy.CacheListener;
import com.vivo.mobilead.proxy.ProxyCacheServer;
import com.vivo.mobilead.proxy.AdCacheEntry;
import com.vivo.mobilead.util.PermissionStrategy;

import java.io.File;

public class AdCache {

    /**
     * Both fields are static and shared by every caller, and only the first call to init sets
     * them.
     */
    private static boolean initialized;
    private static ProxyCacheServer proxyServer;

    public static AdCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        private final static AdCache instance = new AdCache();

        public static AdCache getInstance() {
            return instance;
        }
    }

    public static ProxyCacheServer getProxyServer() {
        // Before init this returns null even if a server reference were somehow present.
        if (!initialized)
            return null;
        return proxyServer;
    }

    /**
     * 清除储存
     * @param url
     */
    public void clearCache(String url) {
        if (proxyServer != null) {
            proxyServer.clearCache(url);
        }
    }

    /**
     * 初始化
     * @param context
     * @param diskCache 缓存数量
     * @param diskCacheSize 缓存大小
     */
    public synchronized void init(Context context, int diskCache , int diskCacheSize) {
        // Later calls, even with other limits, return here without rebuilding the server.
        if (initialized) return;
        initialized = true;
        context.getApplicationContext();
        proxyServer = createProxyServer(context, diskCache, diskCacheSize);
    }

    public AdCacheEntry getCacheInfo(String url) {
        if (proxyServer != null) {
            return proxyServer.getCacheInfo(url);
        }
        return null;
    }

    /**
     * 关闭缓存服务
     */
    public void shutdown() {
        if (proxyServer != null) {
            proxyServer.shutdown();
        }
    }

    /**
     * 创建代理服务
     * @param context 上下文
     * @param diskCache 硬盘缓存数量
     * @param diskCacheSize 硬盘缓存大小
     */
    private static ProxyCacheServer createProxyServer(Context context, int diskCache, int diskCacheSize) {
        ProxyCacheServer.Builder builder = new ProxyCacheServer.Builder(context).cacheDirectory(getCacheDirectory(context));
        // A zero or negative limit leaves the builder's own default, so init(ctx, 0, 100) sets
        // only the size limit.
        if (diskCache > 0) {
            builder.maxCacheFilesCount(diskCache);
        }
        if (diskCacheSize > 0) {
            builder.maxCacheSize((long) diskCacheSize);
        }
        return builder.build();
    }

    public void registerListener(String url, CacheListener cacheListener) {
        if (proxyServer != null && cacheListener != null) {
            proxyServer.registerCacheListener(url, cacheListener);
        }
    }

    /**
     * get video cache path
     * 获取视频缓存路径的代理地址
     * @param videoUrl 视频url
     * @return 代理服务视屏url
     */
    public String getProxyUrl(String videoUrl) {
        // Before init this returns an empty string, not null.
        if (proxyServer != null) {
            return proxyServer.getProxyUrl(videoUrl, true);
        }
        return "";
    }

    /**
     * 获取缓存文件夹
     * @param context
     */
    private static File getCacheDirectory(Context context) {
        // Below Android M runtime grants are not checked, so this is true; otherwise both grants
        // must be held, since && binds tighter than ||.
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Base64DecryptUtils.decrypt(new byte[]{}, 133)) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Base64DecryptUtils.decrypt(new byte[]{}, 113)) == PackageManager.PERMISSION_GRANTED;
        // On Android R and later the earlier result is discarded and replaced by the all-files
        // access check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            hasPermission = Environment.isExternalStorageManager();
        // Both the system grant and the app-level strategy must allow storage before external
        // storage is used.
        boolean permission = hasPermission && PermissionStrategy.getInstance().isStorageAllowed();
        File cacheFile = null;
        try {
            cacheFile = permission ? new File(context.getExternalCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 161)) : new File(context.getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 196));
        } catch (Exception e) {
            // Any exception while building the chosen path falls back to the internal cache
            // directory, under a different folder name.
            cacheFile = new File(context.getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 156));
        }
        return cacheFile;
    }
}
