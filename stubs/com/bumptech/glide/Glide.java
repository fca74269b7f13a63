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

        /** Shows the picture in the view: a resource at once, a file or url once read off the main thread. */
        public void into(final ImageView view) {
            if (model instanceof Integer) {
                view.setImageResource((Integer) model);
                return;
            }
            final Future<Bitmap> bitmap = submit();
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bitmap result = bitmap.get();
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(result);
                            }
                        });
                    } catch (Exception e) {
                        // the picture could not be read: the view stays empty
                    }
                }
            });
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
