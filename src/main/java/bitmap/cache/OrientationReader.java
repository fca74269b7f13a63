package bitmap.cache;

import android.media.ExifInterface;

import java.io.IOException;
import java.util.HashMap;

/** Reads (and remembers) how many degrees an image file must be turned to stand upright, from its EXIF data. */
public class OrientationReader {
    private final HashMap<String, Integer> degrees = new HashMap<>();

    public synchronized int readOrientation(String path) {
        Integer known = degrees.get(path);
        if (known != null) {
            return known;
        }
        int rotation;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
            }
        } catch (IOException e) {
            rotation = 0;
        }
        degrees.put(path, rotation);
        return rotation;
    }

    public synchronized void clear() {
        degrees.clear();
    }
}
