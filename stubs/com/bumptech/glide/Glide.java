// Stand-in for Glide (com.github.bumptech.glide:glide, an AAR with many AAR dependencies that cannot be made to load
// here): the members the app calls; a picture is decoded from a resource, a file or an http(s) url, plainly.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class Glide {
    private final Context context;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Glide asBitmap() {
        return this;
    }

    public Request load(Object model) {
        return new Request(context, model);
    }

    public static final class Request {
        private final Context context;
        private final Object model;

        Request(Context context, Object model) {
            this.context = context;
            this.model = model;
        }

        Bitmap decode() throws Exception {
            if (model instanceof Integer) {
                return BitmapFactory.decodeResource(context.getResources(), (Integer) model);
            }
            String path = String.valueOf(model);
            if (path.startsWith("http")) {
                try (InputStream in = new URL(path).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return BitmapFactory.decodeFile(path);
        }

        public void into(ImageView view) {
            if (model instanceof Integer) {
                view.setImageResource((Integer) model);
                return;
            }
            try {
                view.setImageBitmap(decode());
            } catch (Exception e) {
                view.setImageDrawable(null);
            }
        }

        public Future<Bitmap> submit() {
            return Executors.newSingleThreadExecutor().submit(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    return decode();
                }
            });
        }
    }
}
