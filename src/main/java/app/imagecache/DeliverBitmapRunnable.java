/*
 * Hands a bitmap decoded by a disk-load task to that task's callback under the task's key; any
 * throwable from the callback is caught and printed instead of propagating.
 */
package app.imagecache;

import android.graphics.Bitmap;

/**
 * @ApiNote 图片派送任务
 */
public  class DeliverBitmapRunnable implements Runnable {

    public final LoadFromDiskTask  loadTask;
    public final Bitmap bitmap;

    public DeliverBitmapRunnable(LoadFromDiskTask loadFromDiskTask, Bitmap bitmap) {
        this.loadTask = loadFromDiskTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            loadTask.callback.onSuccess(loadTask.key, bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
