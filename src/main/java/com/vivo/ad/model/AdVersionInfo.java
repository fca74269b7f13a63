/*
 * Reads a version name and code from a JSON object and exposes them. getType and getVersionCode
 * return the same stored code.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdVersionInfo implements Serializable {

    private int versionCode;
    private String versionName;

    public AdVersionInfo(JSONObject jsonObject) {
        // Nothing is validated; a missing name or code takes the parser's default.
        versionName = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 192), jsonObject);
        versionCode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 250), jsonObject);
    }


    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Same field as getVersionCode; there is no separate type field.
     */
    public int getType() {
        return versionCode;
    }


    public String getVersionName() {
        return versionName;
    }
}
