package bitmap.cache;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** One cached bitmap of a path at a scale: its size once known, the bitmap once decoded, and who waits for it. */
public class BitmapEntry {
    public final String path;
    public final float scale;
    private Bitmap bitmap;
    private int width = -1;
    private int height = -1;
    private final List<AppContextHolder> listeners = new ArrayList<>();

    public BitmapEntry(String path, float scale) {
        this.path = path;
        this.scale = scale;
    }

    public synchronized Bitmap getBitmap() {
        return bitmap;
    }

    // a decoded bitmap also gives the entry its size
    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setSize(bitmap.getWidth(), bitmap.getHeight());
    }

    public synchronized boolean hasSize() {
        return width >= 0 && height >= 0;
    }

    public synchronized void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public synchronized int getWidth() {
        return width;
    }

    public synchronized int getHeight() {
        return height;
    }

    // drops the decoded bitmap; the size stays known
    public synchronized void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public synchronized void addListener(AppContextHolder listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }

    public void notifyListeners(boolean loaded) {
        List<AppContextHolder> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (AppContextHolder listener : current) {
            listener.onLoaded(path, scale, loaded);
        }
    }
}
