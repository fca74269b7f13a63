/*
 * Holds one bitmap of fixed width, height and config, allocated at construction and exposed as a
 * BitmapTarget. recycle frees the pixels and clears the field, so a later allocate can re-create
 * the bitmap with the same settings.
 */
package bitmap.cache;

import android.graphics.Bitmap;

import app.render.bitmap.source.BitmapTarget;

public class BitmapHolder implements BitmapTarget {

    public Bitmap bitmap;

    public int width;
    public int height;

    public Bitmap.Config config;

    public BitmapHolder(int width, int height, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.config = config;
        allocate();
    }

    @Override
    public synchronized int getHeight() {
        return height;
    }

    @Override
    public synchronized Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public synchronized int getWidth() {
        return width;
    }

    /**
     * Returns early when a bitmap already exists, so repeated calls never allocate a second one.
     */
    public synchronized void allocate() {
        if (bitmap != null) {
            return;
        }
        bitmap = Bitmap.createBitmap(width, height, config);
    }

    public synchronized void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
