/*
 * Builds cache file paths under the app cache directory from a file name plus a digest of the URL,
 * and checks whether such files exist. startDownload skips work when the target is already cached
 * and otherwise runs the download on a ThreadUtils2 worker. readCachedContent reads the target
 * file, or the first file of a directory when the target is missing, and returns "" when neither
 * exists or reading fails.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.cache.IoUtils;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.http.DownloadCallback;
import com.vivo.mobilead.http.DownloadEntity;
import com.vivo.mobilead.http.NetworkRequest2;
import com.vivo.mobilead.http.RequestException;
import com.vivo.mobilead.util.task.ThreadUtils2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public class FileCache {

    public static void startDownload(final Context context,
                                        final String url,
                                        final String fileName,
                                        final DownloadCallback callback) {
        // Any missing input, or a file already at the built path, means no download is started.
        if (context == null
                || TextUtils.isEmpty(url)
                || TextUtils.isEmpty(fileName)
                || isCached(context, url, fileName)) return;

        ThreadUtils2.submitForResult(new Callable<Object>() {
            @Override
            public Object call() {
                try {
                    DownloadEntity entity = new DownloadEntity(context, url, fileName, callback);
                    NetworkRequest2 request = new NetworkRequest2(entity);
                    // The download runs on the worker thread. A RequestException is swallowed, so
                    // the caller learns the outcome only through the callback, if at all.
                    request.doRequest();
                } catch (RequestException ignored) {}
                return null;
            }
        });
    }

    public static String getCachedFilePath(Context context) {
        StringBuffer builder = new StringBuffer();
        builder.append(context.getCacheDir().getAbsolutePath()).append(File.separator)
                .append(HexDecryptUtils.decrypt(new byte[]{39, 84}, 77)).append(File.separator);
        File dir = new File(builder.toString());
        if (dir.exists() && dir.isDirectory()) {
            // File.listFiles gives no ordering guarantee, so "first" is whichever entry the file
            // system lists first.
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return "";
            }
            return files[0].getAbsolutePath();
        }
        return "";
    }

    // Falls back to the first file of the shared cache directory when the specific file is missing.
    private static String findCachedFile(Context context, String url, String fileName) {
        String path = buildCachePath(context, url, fileName);
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        // Only a regular file counts; a directory at the path falls through to the fallback.
        if (file.exists() && file.isFile()) {
            return path;
        }
        String fallbackPath = getCachedFilePath(context);
        if (TextUtils.isEmpty(fallbackPath)) {
            return "";
        }
        file = new File(fallbackPath);
        if (file.exists() && file.isFile()) {
            return fallbackPath;
        }
        return "";
    }

    public static boolean isCached(Context context, String url, String fileName) {
        String path = buildCachePath(context, url, fileName);
        if (!TextUtils.isEmpty(path)) {
            // exists() is also true for a directory at that path.
            return (new File(path)).exists();
        }
        return false;
    }

    public static boolean ensureCacheDir(Context context) {
        StringBuffer builder = new StringBuffer();
        builder.append(context.getCacheDir().getAbsolutePath()).append(File.separator)
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 197)).append(File.separator);
        File dir = new File(builder.toString());
        // Returns true only when it creates the directory now. It returns false when the directory
        // already exists or mkdir fails. mkdir needs the cache directory itself to exist.
        if (!dir.exists()) {
            return dir.mkdir();
        }
        return false;
    }

    public static String readCachedContent(Context context, String url, String fileName) {
        String path = findCachedFile(context, url, fileName);
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        try {
            return IoUtils.readFileToString(new File(path));
        } catch (IOException e) {
            return "";
        }
    }

    public static String buildCachePath(Context context, String url, String fileName) {
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return "";
        }
        StringBuffer builder = new StringBuffer();
        // Path is cacheDir/<segment>/<fileName><separator><url digest><suffix>, so the same URL
        // saved under another file name lands at a different path.
        builder.append(context.getCacheDir().getAbsolutePath()).append(File.separator)
                .append(HexDecryptUtils.decrypt(new byte[]{}, 34)).append(File.separator)
                .append(fileName).append(HexDecryptUtils.decrypt(new byte[]{-111}, 206))
                .append(IdUtils.digestString(url)).append(Base64DecryptUtils.decrypt(new byte[]{}, 250));
        return builder.toString();
    }

}
