/*
 * Adds a priority, a jump link and a macro type to the version fields its parent reads from the
 * same JSON object.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdVersionExtInfo extends AdVersionInfo {

    private int priority;
    private String jumpUrl;
    private int macroType;

    public AdVersionExtInfo(JSONObject jsonObject) {
        // The parent reads versionName and versionCode before the extra fields here.
        super(jsonObject);
        // Priority defaults to 0 when missing; macroType uses the parser's default.
        priority = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 71), jsonObject, 0);
        jumpUrl = JsonParserUtil.getString("jumpUrl", jsonObject);
        macroType = JsonParserUtil.getInt("macroType", jsonObject);
    }


    public int getPriority() {
        return priority;
    }

    /** The link to open, with macros. */
    public String getJumpUrl() {
        return jumpUrl;
    }

    /** 1: the link's macros are left as they are. */
    public int getMacroType() {
        return macroType;
    }
}
