/*
 * Runs on the task executor to read a cached image file back into a bitmap. It looks up the file
 * path for its key in the loader's pathCache, decodes that file, and posts a DeliverBitmapRunnable
 * to the main handler so the success callback runs there. A missing file or a thrown error goes
 * straight to the callback's onError on the worker thread.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

import app.task.executor.Task;
import app.util.Logger;
import app.util.MainHandler;

/**
 *
 * @apiNote 磁盘加载任务
 */
public class LoadFromDiskTask extends Task {

    /**
     * The loader whose pathCache maps key to the cached file path.
     */
    public final ImageLoader imageLoader;
    public final String key;
    public final ImageLoader.ImageLoadCallback callback;

    public LoadFromDiskTask(ImageLoader imageLoader, String key, ImageLoader.ImageLoadCallback callback) {
        this.imageLoader = imageLoader;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void doWork() {
        // The path is looked up again at run time rather than when the task was submitted.
        if (new File(imageLoader.pathCache.get(key)).exists()) {
            try {
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 247),
                        Base64DecryptUtils.decrypt(new byte[]{}, 61) + imageLoader.pathCache.get(key));
                Bitmap bitmap = BitmapFactory.decodeFile(imageLoader.pathCache.get(key));
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 25),
                        Base64DecryptUtils.decrypt(new byte[]{}, 11) + (bitmap == null));
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 117),
                        HexDecryptUtils.decrypt(new byte[]{}, 179) + bitmap.getByteCount()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 148) + ImageLoader.formatByteCount(bitmap.getByteCount()));
                if (bitmap != null) {
                    // Only the success path moves to the main thread; the error calls below stay
                    // on the executor thread.
                    MainHandler.getHandler().post(new DeliverBitmapRunnable(LoadFromDiskTask.this, bitmap));
                }
            } catch (Throwable e) {
                callback.onError(key, Base64DecryptUtils.decrypt(new byte[]{}, 16));
                e.printStackTrace();
            }
        } else {
            callback.onError(key, HexDecryptUtils.decrypt(new byte[]{}, 243));
        }
    }
}
