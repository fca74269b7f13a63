package bitmap.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Decodes an image file upright: to fit within width x height when those are given (the screen),
 * else at the given scale.
 */
public class BitmapDecoder {

    public Bitmap decode(String path, float scale, int width, int height, int orientation) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        float factor = width > 0 && height > 0
                ? Math.min(1f, Math.min((float) width / bounds.outWidth, (float) height / bounds.outHeight))
                : scale;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (factor * options.inSampleSize * 2 <= 1f) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        float rest = factor * options.inSampleSize;
        matrix.postScale(rest, rest);
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
    }
}
