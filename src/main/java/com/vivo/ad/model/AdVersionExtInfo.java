package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdVersionExtInfo extends AdVersionInfo {

    private int priority;

    public AdVersionExtInfo(JSONObject jsonObject) {
        super(jsonObject);
        priority = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 71), jsonObject, 0);
    }


    public int getPriority() {
        return priority;
    }
}
