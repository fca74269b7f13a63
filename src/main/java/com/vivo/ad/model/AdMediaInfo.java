package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * The media (images) of an ad: its name, summary, image URLs and image size ("width*height").
 */
public class AdMediaInfo implements Serializable {
    private final String name;
    private final String summary;
    /**
     * The reference is final, but the getter hands out the list itself.
     */
    private final List<String> imageUrls;
    /**
     * The size is kept as text, for example "720*1280"; splitting it is left to readers.
     */
    private final String imageSize;

    public AdMediaInfo(JSONObject json) {
        name = JsonParserUtil.getString("name", json);
        summary = JsonParserUtil.getString("summary", json);
        imageUrls = JsonParserUtil.getStringArray("imageUrls", json);
        imageSize = JsonParserUtil.getString("imageSize", json);
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getImageSize() {
        return imageSize;
    }
}
