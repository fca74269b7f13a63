package bitmap.cache;

/** Told on the main thread when the bitmap cache has loaded (or dropped) the bitmap of a path and scale. */
public interface AppContextHolder {
    void onLoaded(String path, float scale, boolean success);
}
