/*
 * Holds video metadata read once from a string-to-string map. The constructor pulls the text
 * fields and three numeric fields by key, each falling back to a default when the key is absent,
 * and the getters then return the stored values. The enabled and visible flags are set only
 * through their setters and start false.
 */
package app.update.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class VideoMetadata {
    public boolean enabled;
    public String title;
    public String description;
    public String author;
    public String thumbnailUrl;
    public boolean visible;
    public int duration;
    public String url;
    public int width;
    public int height;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTimeout(long timeout) {
    }

    /**
     * With a null map every field keeps its Java default: null strings and zero numbers. Keys and
     * numeric defaults are produced at runtime by the decrypt helpers.
     */
    public VideoMetadata(HashMap<String, String> params) {
        if (params != null) {
            title = getValueOrDefault(params, HexDecryptUtils.decrypt(new byte[]{}, 75), "");
            url = getValueOrDefault(params, HexDecryptUtils.decrypt(new byte[]{}, 230), "");
            thumbnailUrl = getValueOrDefault(params, Base64DecryptUtils.decrypt(new byte[]{}, 82), "");
            description = getValueOrDefault(params, Base64DecryptUtils.decrypt(new byte[]{}, 185), "");
            author = getValueOrDefault(params, Base64DecryptUtils.decrypt(new byte[]{}, 144), "");

            // Integer.parseInt throws NumberFormatException if the stored value or its default is
            // not a plain integer, so a bad width stops construction before height and duration
            // are read.
            String widthStr = getValueOrDefault(params, HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 10));
            width = Integer.parseInt(widthStr);

            String heightStr = getValueOrDefault(params, Base64DecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 194));
            height = Integer.parseInt(heightStr);

            String durationStr = getValueOrDefault(params, HexDecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 201));
            duration = Integer.parseInt(durationStr);
        }
    }

    /**
     * A key mapped to null returns null rather than the default, because containsKey is checked
     * instead of the value.
     */
    public final String getValueOrDefault(HashMap<String, String> params, String key, String defaultValue) {
        return params.containsKey(key) ? params.get(key) : defaultValue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthor() {
        return author;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
