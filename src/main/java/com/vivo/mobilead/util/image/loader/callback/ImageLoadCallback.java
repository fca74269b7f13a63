package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/**
 * A {@link LoadCallback} that ignores what its user does not override.
 */
public abstract class ImageLoadCallback implements LoadCallback {
    /**
     * Every callback is empty, so subclasses override just the results they need.
     */
    @Override
    public void onBitmap(String url, Bitmap bitmap) {
    }

    @Override
    public void onFile(String url, byte[] bytes, File file) {
    }

    @Override
    public void onError(VivoAdError error) {
    }
}
