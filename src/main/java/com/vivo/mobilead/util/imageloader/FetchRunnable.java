/*
 * Resolves one url request on a worker thread: a cache hit goes straight to the callback on the
 * task executor, a url already being downloaded gets the callback attached to the running task,
 * and otherwise a new ImageLoadTask is registered in the shared ImageLoader task map, run on the
 * thread helper and waited on for up to ten seconds. Attaching a callback to a running task and
 * removing a finished task both run on the loader's handler thread, one at a time in posting
 * order.
 */
package com.vivo.mobilead.util.imageloader;

import android.graphics.Bitmap;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.ThreadHelper;
import com.vivo.mobilead.util.image.loader.callback.LoadCallback;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 描述 加载图片的任务
 */

public class FetchRunnable extends SafeRunnable {

    public final LoadCallback callback;
    public final String url;
    /**
     * Loader whose handler thread receives the attach and cleanup steps.
     */
    public final ImageLoader outer;

    /**
     * 任务结束
     */
    private class FinishRunnable extends SafeRunnable {
        /**
         * Posted from the finally block, so the url leaves the task map after success, error or
         * timeout, and a later request for it starts a new download.
         */
        @Override
        public void safelyRun() {
            // 移除 task 返回
            ImageLoader.getTasks().remove(url);
        }
    }

    /**
     * 回调任务
     */
    private class CallbackRunnable extends SafeRunnable {
        /**
         * Adds this request's callback to the task already downloading the url, so one download
         * serves every caller that attached to it.
         */
        @Override
        public void safelyRun() {
            ImageLoadTask existedTask = (ImageLoadTask) ImageLoader.getTasks().get(url);
            existedTask.addCallback(callback);
        }
    }

    /**
     * Carries a cache hit to the callback; safelyRun fills at most one of the three values and the
     * others stay null.
     */
    private class DeliverRunnable extends SafeRunnable {
        private byte[] bytes;
        private Bitmap bitmap;
        private File file;

        DeliverRunnable(byte[] bytes, File file, Bitmap bitmap) {
            this.bytes = bytes;
            this.file = file;
            this.bitmap = bitmap;
        }

        @Override
        public void safelyRun() {
            if (!url.endsWith(Base64DecryptUtils.decrypt(new byte[]{45,17,-113,23,-50,-45}, 0))) {
                callback.onBitmap(url, bitmap);
            } else {
                callback.onFile(url, bytes, file);
            }
        }
    }

    public FetchRunnable(ImageLoader loader, String url, LoadCallback callback) {
        super();
        this.outer = loader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        // Urls ending in the suffix decoded here are handled as files, all others as bitmaps.
        boolean isFile = url.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 208));
        Bitmap bitmap = null;
        byte[] bytes = null;
        File file = null;
        if (!isFile) {
            bitmap = ResourceCache.getInstance().getBitmap(url);
        } else {
            // From API 28 (P) on, the cached File is handed over; below that, the cached content
            // is read into a byte array instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                file = ResourceCache.getInstance().getFile(url);
            } else {
                bytes = ResourceCache.getInstance().readBytes(url);
            }
        }
        // A cache hit skips the task map entirely.
        if (bitmap != null || bytes != null || file != null) {
            TaskExecutor.getInstance().execute(new DeliverRunnable(bytes, file, bitmap));
            return;
        }
        ImageLoadTask existedTask = (ImageLoadTask) ImageLoader.getTasks().get(url);
        // With no callback to attach, a request for a url already in progress falls through and
        // starts its own task, replacing the map entry.
        if (existedTask != null && callback != null) {
            ImageLoader.getHandler(outer).post(new CallbackRunnable());
        } else {
            // 创建请求任务
            final ImageLoadTask task = new ImageLoadTask.Builder(url)
                    .setCallback(callback)
                    .build();
            // Registered before submission so that concurrent requests for the same url find this
            // task and attach to it.
            ImageLoader.getTasks().put(url, task);
            Future<LoadResult> future = ThreadHelper.submit(task);
            try {
                // Blocks this worker thread for at most 10000 ms; a timeout, an interruption or an
                // exception inside the task lands in the catch below.
                LoadResult result = future.get(10000, TimeUnit.MILLISECONDS);
                if (result.error == null) {
                    if (!url.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 0))) {
                        task.deliverBitmap(result.bitmap);
                    } else {
                        task.deliverFile(result.bytes, result.file);
                    }
                } else {
                    task.deliverError(result.error);
                }
            } catch (Exception e) {
                // Each registered callback then gets error code 402110.
                if (task != null) {
                    task.deliverError(new VivoAdError(HexDecryptUtils.decrypt(new byte[]{}, 153), 402110));
                }
            } finally {
                ImageLoader.getHandler(outer).post(new FinishRunnable());
            }
        }
    }

}
