/*
 * Contract for looking up bitmaps and their sizes by path and scale, and for registering load
 * listeners.
 */
package bitmap.cache;

import android.graphics.Bitmap;

public interface BitmapProvider {

    Bitmap getBitmap(String path, float scale, int level);

    int getWidth(String path, float scale);

    int getHeight(String path, float scale);

    void setRetained(String path, float scale, boolean retained);

    void load(String path, float scale, AppContextHolder listener);

}
