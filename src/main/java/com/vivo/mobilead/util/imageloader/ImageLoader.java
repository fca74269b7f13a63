/*
 * Process-wide entry point for loading an image url: a lazily created singleton owns a dedicated
 * handler thread, and each load call hands a FetchRunnable to the thread helper. The static task
 * map tracks downloads in progress by url so that repeated requests can share one download.
 */
package com.vivo.mobilead.util.imageloader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.ThreadHelper;
import com.vivo.mobilead.util.image.loader.callback.LoadCallback;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述 图片下载网络请求类
 */

public class ImageLoader {

    /**
     * Keyed by url and shared by all FetchRunnables, which add entries directly and remove them
     * through the handler.
     */
    private static ConcurrentHashMap<String, ImageLoadTask> tasks = new ConcurrentHashMap<>();

    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    private HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 96));
    private Handler handler;

    public static Handler getHandler(ImageLoader loader) {
        return loader.handler;
    }

    /**
     * A HandlerThread has a looper only after start, so the thread is started before the Handler
     * is built on it.
     */
    private ImageLoader() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Double-checked locking; instance is volatile, so a thread that sees it non-null also sees
     * the started thread and handler.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the url into the cache with no listener.
     */
    public void load(String url) {
        load(url, null);
    }

    public void load(final String url, final LoadCallback callback) {
        // A null or empty url reports error 40219 on the task executor instead of starting a
        // fetch.
        if (TextUtils.isEmpty(url)) {
            TaskExecutor.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onError(new VivoAdError(Base64DecryptUtils.decrypt(new byte[]{}, 184), 40219));
                    }
                }
            });
            return;
        }
        ThreadHelper.execute(new FetchRunnable(this, url, callback));
    }

    private static volatile ImageLoader instance;

}
