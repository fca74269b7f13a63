/*
 * Presents one path and scale of a BitmapProvider as a BitmapTarget, asking the provider for size
 * and bitmap on every call.
 */
package bitmap.cache;

import android.graphics.Bitmap;

import app.render.bitmap.source.BitmapTarget;

public class ConfigReader implements BitmapTarget, AppContextHolder {

    public BitmapProvider provider;

    public String path;

    public float scale;

    public ConfigReader(BitmapProvider provider, String path, float scale) {
        this.provider = provider;
        this.path = path;
        this.scale = scale;

        // Requests level 1 first, then registers itself so a later load reports back through
        // onLoaded.
        provider.getBitmap(path, scale, 1);
        this.provider.load(path, scale, this);
    }

    @Override
    public int getHeight() {
        return provider.getHeight(path, scale);
    }

    @Override
    public Bitmap getBitmap() {
        return provider.getBitmap(path, scale, 0);
    }

    @Override
    public int getWidth() {
        return provider.getWidth(path, scale);
    }

    @Override
    public void onLoaded(String path, float scale, boolean success) {
        // Forwards the load outcome as the retained flag for the same path and scale.
        provider.setRetained(path, scale, success);
    }
}
