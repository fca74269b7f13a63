/*
 * Parses an ad slot's type and id from a JSON object in the constructor and exposes them
 * read-only; neither field changes afterwards.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdSlotInfo {
    private int slotType;
    private String slotId;

    public AdSlotInfo(JSONObject jsonObject) {
        // The type uses the parser's default when the key is missing.
        slotType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 144), jsonObject);
        slotId = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 235), jsonObject);
    }


    public String getSlotId() {
        return slotId;
    }


    public int getSlotType() {
        return slotType;
    }
}
