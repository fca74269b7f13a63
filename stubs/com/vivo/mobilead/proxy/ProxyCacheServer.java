// Stand-in for the video cache library the ad SDK carries repackaged (a local proxy that caches videos while they
// play). This plain stand-in runs no proxy: a video already in the cache directory (named by its URL's hash) is
// played from its file, any other from its own URL; the cache can be inspected and cleared.
package com.vivo.mobilead.proxy;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ProxyCacheServer {
    private final File cacheDirectory;
    private final Map<String, CacheListener> listeners = new HashMap<>();

    private ProxyCacheServer(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }

    private File fileOf(String url) {
        return new File(cacheDirectory, Integer.toHexString(url.hashCode()));
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        File file = fileOf(url);
        return allowCachedFileUri && file.exists() ? Uri.fromFile(file).toString() : url;
    }

    public AdCacheEntry getCacheInfo(String url) {
        File file = fileOf(url);
        return file.exists() ? new AdCacheEntry(url, file.length(), "video/mp4") : null;
    }

    public void clearCache(String url) {
        fileOf(url).delete();
    }

    public synchronized void registerCacheListener(String url, CacheListener listener) {
        listeners.put(url, listener);
        File file = fileOf(url);
        if (file.exists()) {
            listener.onCacheAvailable(file, url, 100);
        }
    }

    public synchronized void shutdown() {
        listeners.clear();
    }

    /** Builds the server over a cache directory. */
    public static class Builder {
        private File cacheDirectory;

        public Builder(Context context) {
            cacheDirectory = context.getCacheDir();
        }

        public Builder cacheDirectory(File directory) {
            cacheDirectory = directory;
            return this;
        }

        /**
         * Both limits are ignored here, so nothing is evicted; the library's builder bounds its
         * cache with them.
         */
        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        public Builder maxCacheSize(long bytes) {
            return this;
        }

        public ProxyCacheServer build() {
            cacheDirectory.mkdirs();
            return new ProxyCacheServer(cacheDirectory);
        }
    }
}
