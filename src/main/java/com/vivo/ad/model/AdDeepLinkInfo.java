/*
 * Reads the display style, texts, icon, deep link and action link of a deep-link item from a JSON
 * object once in the constructor. The getters only hand back those parsed values, and nothing here
 * changes them afterwards.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * DeepLink item
 */

public class AdDeepLinkInfo implements Serializable {

    private int showStyle;

    private String nameText;
    private String subtitle;
    private String iconUrl;

    private String deeplink;

    private String actionUrl;


    /**
     * All six fields come from the one object passed in. Nothing here checks it for null, so
     * behaviour on null rests on JsonParserUtil.
     */
    public AdDeepLinkInfo(JSONObject jsonObject) {
        // The style falls back to 3 when the JSON lacks it; the string fields use the parser's own
        // default.
        showStyle = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 223), jsonObject, 3);
        nameText = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 41), jsonObject);
        subtitle = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 49), jsonObject);
        iconUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 41), jsonObject);
        deeplink = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 27), jsonObject);
        actionUrl = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 158), jsonObject);
    }


    public String getIconUrl() {
        return iconUrl;
    }


    public String getActionUrl() {
        return actionUrl;
    }


    public String getSubtitle() {
        return subtitle;
    }


    public String getDeeplink() {
        return deeplink;
    }


    public String getNameText() {
        return nameText;
    }


    public int getShowStyle() {
        return showStyle;
    }

}
