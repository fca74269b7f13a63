/*
 * Parses a detail-page ad from JSON into a timestamp, title, icon, action link, type and an HTML
 * description. The getters return the raw values, except getDescription, which turns the stored
 * HTML into plain text on each call. toString and getBaseString both flatten the fields into one
 * string.
 */
package com.vivo.ad.model;

import android.text.Html;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 详情页广告对象信息
 */
public class AdDetailInfo implements Serializable {
    private long timestamp;

    private String title;
    private String iconUrl;
    private String htmlDescription;
    private String actionUrl;
    private int type;


    public AdDetailInfo(JSONObject jsonObject) {
        // A missing timestamp or type takes whatever default the parser's two-argument getLong and
        // getInt give.
        timestamp = JsonParserUtil.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 162), jsonObject);
        title = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 46), jsonObject);
        iconUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 210), jsonObject);
        actionUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 170), jsonObject);
        type = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 184), jsonObject);
        htmlDescription = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 215), jsonObject);
    }

    /**
     * 获取广告Icon地址
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * 获取HTML描述
     */
    public String getDescription() {
        // An empty or null description yields "" instead of being passed to Html.fromHtml, so
        // callers never get null here. For "<b>Hi</b>" the result is "Hi".
        if (!TextUtils.isEmpty(htmlDescription)) {
            return Html.fromHtml(htmlDescription).toString();
        }
        return "";
    }


    /**
     * 获取广告跳转地址
     */
    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * 获取广告的返回timeStamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 获取广告标题
     */
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Joins fixed label pieces with each field in turn. Title, iconUrl and actionUrl are each
        // followed by a quote, and the string ends with '}'.
        return Base64DecryptUtils.decrypt(new byte[]{}, 231) +
                timestamp +
                Base64DecryptUtils.decrypt(new byte[]{}, 149) +
                title + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 254) +
                iconUrl + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 251) +
                actionUrl + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 98) +
                type +
                HexDecryptUtils.decrypt(new byte[]{}, 241) +
                htmlDescription +
                '}';
    }

    /** The fields of the detail page, for toString of the kinds that extend it. */
    public String getBaseString() {
        // Unlike toString, this leaves out htmlDescription and quotes nothing. A null field prints
        // as "null", as in title=null.
        return "title=" + title + ", iconUrl=" + iconUrl + ", actionUrl=" + actionUrl + ", type=" + type + ", timestamp=" + timestamp;
    }
}
