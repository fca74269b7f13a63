/*
 * Holds one bid result parsed from a JSON object. Price, token and URL are read once in the
 * constructor and exposed through getters, while the two public flags are left for callers to set.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdBidInfo implements Serializable {

    private Integer bidPrice;
    private String bidToken;
    private String url;
    /** Whether the shake is turned on (the URL says so). */
    public boolean enabled;

    public boolean bidWon;

    public AdBidInfo(JSONObject jsonObject) {
        // A missing price falls back to 0 through the default passed to getInt.
        bidPrice = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 192), jsonObject, 0);
        bidToken = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 185), jsonObject);
        url = JsonParserUtil.getString("url", jsonObject);
    }


    public String getBidToken() {
        return bidToken;
    }


    public Integer getBidPrice() {
        return bidPrice;
    }

    public String getUrl() {
        return url;
    }
}
