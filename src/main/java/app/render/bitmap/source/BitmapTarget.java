package app.render.bitmap.source;

import android.graphics.Bitmap;

/** Something that hands out a bitmap of a known size (a held bitmap, or one read from the bitmap cache). */
public interface BitmapTarget {
    int getWidth();

    int getHeight();

    Bitmap getBitmap();
}
