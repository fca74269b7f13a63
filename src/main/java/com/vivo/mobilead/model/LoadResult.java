package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/**
 * What an image load gave: a bitmap, a file (or its bytes), or an error.
 */
public class LoadResult {
    /**
     * Every field starts null. Nothing here makes exactly one of them set.
     */
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
