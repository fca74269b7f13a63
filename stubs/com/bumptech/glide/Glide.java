// Stand-in for the Glide image library (com.github.bumptech.glide). Its AAR needs androidx.fragment 1.3,
// exifinterface, tracing, vectordrawable and its generated R, which this build does not merge. Only the chain
// the app calls is here: with(context).asBitmap().load(url).submit() fetches the url and decodes it on a
// background thread; the future gives the bitmap, or fails when it cannot be fetched or decoded.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class Glide {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide asBitmap() {
        return this;
    }

    private String url;

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public Future<Bitmap> submit() {
        final String source = url;
        return executor.submit(() -> {
            try (InputStream in = new URL(source).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("not an image: " + source);
                }
                return bitmap;
            }
        });
    }
}
