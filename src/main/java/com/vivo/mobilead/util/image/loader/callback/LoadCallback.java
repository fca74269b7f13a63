package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/**
 * Hears a loaded image: as a bitmap, or as a file (its bytes, or the file itself), or the error.
 */
public interface LoadCallback {
    void onBitmap(String url, Bitmap bitmap);

    void onFile(String url, byte[] bytes, File file);

    /**
     * The error carries no URL, so a shared callback cannot tell which load failed.
     */
    void onError(VivoAdError error);
}
