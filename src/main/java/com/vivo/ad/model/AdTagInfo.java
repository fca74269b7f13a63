/*
 * Reads a badge's type and text from a JSON object once and exposes them through getters.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 广告Badge对象
 */
public class AdTagInfo implements Serializable {

    private int tagType;
    private String tagText;

    public AdTagInfo(JSONObject jsonObject) {
        // A missing type defaults to -1 rather than 0.
        tagType = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 16), jsonObject, -1);
        // The text uses the parser's own default when absent.
        tagText = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 5), jsonObject);
    }


    public int getTagType() {
        return tagType;
    }


    public String getTagText() {
        return tagText;
    }
}
