/*
 * Downloads one url into the resource cache when it is not cached yet and then reads it back as a
 * Bitmap, File or byte array, reporting download failures as VivoAdError code 40214 in the
 * returned LoadResult. The task keeps a list of callbacks, seeded from its Builder and extended by
 * addCallback. Each deliver method posts one call per listener to the task executor and then
 * empties the list. FetchRunnable runs call on a thread pool and picks the deliver method from the
 * result.
 */
package com.vivo.mobilead.util.imageloader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.http.NetworkRequest2;
import com.vivo.mobilead.http.DownloadRequest2;
import com.vivo.mobilead.http.RequestException;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.image.loader.callback.LoadCallback;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

/**
 * 描述 图片下载任务类
 */

public class ImageLoadTask implements Callable<LoadResult> {

    /**
     * Holds the url and first callback; read through the static Builder accessors.
     */
    public Builder builder;

    // 未缓存时先下载，再从缓存中读取
    @Override
    public LoadResult call() {
        String url = Builder.getUrl(builder);
        // A null or empty url is never treated as a file; otherwise the url suffix decides.
        boolean isFile = !TextUtils.isEmpty(url) && url.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 107));
        // Only an uncached url triggers a network request; either way the returned data is read
        // from the cache, not taken from the response.
        boolean cached = ResourceCache.getInstance().containsData(url);
        LoadResult result = new LoadResult();
        if (!cached) {
            DownloadRequest2 request2 = new DownloadRequest2(url, null);
            NetworkRequest2 request = new NetworkRequest2(request2);
            try {
                Object response = request.requestWithRetry(1);
                // A response that is not a ResponseInfo skips the success check and goes on to the
                // cache read.
                if (response instanceof DownloadRequest2.ResponseInfo) {
                    DownloadRequest2.ResponseInfo responseModel = (DownloadRequest2.ResponseInfo) response;
                    // An unsuccessful download returns early with error 40214 and no data.
                    if (!responseModel.success) {
                        result.error = new VivoAdError(Base64DecryptUtils.decrypt(new byte[]{}, 79), 40214);
                        return result;
                    }
                }
            } catch (RequestException e) {
                // The exception's message is logged before the same 40214 error is returned.
                String message = HexDecryptUtils.decrypt(new byte[]{}, 14) + e.getMessage();
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 233), message);
                result.error = new VivoAdError(Base64DecryptUtils.decrypt(new byte[]{}, 230), 40214);
                return result;
            }
        }
        // For example, a file url on API 27 yields result.bytes and on API 28 result.file; if the
        // cache read returns nothing, the field stays null and no error is set.
        if (!isFile) {
            result.bitmap = ResourceCache.getInstance().getBitmap(url);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result.file = ResourceCache.getInstance().getFile(url);
            } else {
                result.bytes = ResourceCache.getInstance().readBytes(url);
            }
        }
        return result;
    }

    /**
     * A null builder callback is left out; addCallback does not filter nulls, so the deliver loops
     * skip them instead.
     */
    public ImageLoadTask(Builder builder) {
        this.builder = builder;
        callbacks = new Vector<>();
        if (Builder.getCallback(builder) != null) {
            callbacks.add(Builder.getCallback(builder));
        }
    }

    /**
     * Fluent setup for url and callback; the static getters let the task read the private fields.
     */
    public static class Builder {

        public Builder(String url) {
            setUrl(url);
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static LoadCallback getCallback(Builder builder) {
            return builder.callback;
        }

        @NonNull
        private String url;
        private LoadCallback callback;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(LoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public ImageLoadTask build() {
            return new ImageLoadTask(this);
        }
    }

    /**
     * Listeners waiting on this download; every deliver method clears it afterwards, so a listener
     * added later is not called by an earlier delivery.
     */
    public List<LoadCallback> callbacks;

    public void addCallback(LoadCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Each non-null callback is invoked on the task executor rather than the calling thread, all
     * with the same url and bitmap; exceptions from the loop are logged and swallowed.
     */
    public void deliverBitmap(final Bitmap bitmap) {
        try {
            for (final LoadCallback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmap(Builder.getUrl(builder), bitmap);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 158), message);
        }
    }

    /**
     * Same fan-out as deliverBitmap, passing whichever of bytes or file was filled while the other
     * stays null.
     */
    public void deliverFile(final byte[] bytes, final File file) {
        try {
            for (final LoadCallback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onFile(Builder.getUrl(builder), bytes, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 253), message);
        }
    }

    /**
     * Posts onError to each non-null callback, then clears the list; it has no try block of its
     * own.
     */
    public void deliverError(final VivoAdError error) {
        for (final LoadCallback callback : callbacks) {
            if (callback != null) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    /**
     * All listener calls run on the shared TaskExecutor.
     */
    private void post(SafeRunnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }

}
