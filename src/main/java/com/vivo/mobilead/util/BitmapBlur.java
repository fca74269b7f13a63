package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.task.SafeRunnable;

/**
 * Crops and blurs pictures; the blur runs in the background and is handed back on the main thread.
 */
public final class BitmapBlur {
    /** Hears the blurred picture (null when it could not be made). */
    public interface BitmapCallback {
        void onBlurred(Bitmap bitmap);
    }

    private BitmapBlur() {
    }

    /** The middle of the picture with the given width/height ratio, scaled to that size. */
    public static Bitmap centerCrop(Bitmap bitmap, int width, int height) {
        // A null picture, or a width or height of zero or less, is returned as it is.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // The larger ratio makes the picture cover the target, and the crop is the middle part
        // that fits. Example: 400x200 to 100x100 gives scale 0.5, so a 200x200 crop from x 100, y
        // 0 is scaled to 100x100.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int w = Math.min(bitmap.getWidth(), Math.round(width / scale));
        int h = Math.min(bitmap.getHeight(), Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    /** Scales the picture by scale and blurs it with a box of the given radius, in the background. */
    public static void blurAsync(final Bitmap bitmap, final float scale, final int radius, final BitmapCallback callback) {
        ThreadHelper.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // A null picture skips the work and hands back null.
                final Bitmap blurred = bitmap == null ? null : blur(bitmap, scale, radius);
                TaskExecutor.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // callback must not be null; it is posted back off the worker thread.
                        callback.onBlurred(blurred);
                    }
                });
            }
        });
    }

    static Bitmap blur(Bitmap bitmap, float scale, int radius) {
        // At least 1x1, so a tiny scale still gives a picture.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        // The copy is mutable ARGB_8888 so setPixels can write into it.
        Bitmap out = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        // Sums read from px and write to res, so pixels already blurred never feed the ones after
        // them.
        int[] res = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The step is radius/4, at least 1. Radius 8 steps by 2 (-8, -6 ... 8), giving 9x9
                // samples, and radius 0 samples only the pixel itself.
                for (int dy = -radius; dy <= radius; dy += Math.max(1, radius / 4)) {
                    for (int dx = -radius; dx <= radius; dx += Math.max(1, radius / 4)) {
                        // Coordinates are clamped, so edge pixels repeat instead of reading
                        // outside the picture.
                        int xx = Math.min(w - 1, Math.max(0, x + dx));
                        int yy = Math.min(h - 1, Math.max(0, y + dy));
                        int c = px[yy * w + xx];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                res[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        out.setPixels(res, 0, w, 0, 0, w, h);
        return out;
    }
}
