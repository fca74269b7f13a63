package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A sub-ad: its app's developer, description, permission and privacy pages, and the items after it.
 */
public class AdItem implements Serializable {
    /**
     * The no-arg constructor leaves every field null. Title, link and id have no setters.
     */
    private String permissionUrl;
    private String developerName;
    private String appDescription;
    private String privacyUrl;
    private ArrayList<AdItem> extraList;
    /** The reason's key (reported when chosen), the line shown for it, and its icon's address. */
    private String title;
    private String link;
    private String id;

    public AdItem() {
    }

    /**
     * A null json makes no children list.
     */
    public AdItem(JSONObject json) {
        permissionUrl = JsonParserUtil.getString("permissionUrl", json);
        developerName = JsonParserUtil.getString("developerName", json);
        appDescription = JsonParserUtil.getString("appDescription", json);
        privacyUrl = JsonParserUtil.getString("privacyUrl", json);
        title = JsonParserUtil.getString("title", json);
        link = JsonParserUtil.getString("link", json);
        id = JsonParserUtil.getString("id", json);
        // With no "extraList" array, the list stays null rather than empty, so callers must check
        // for null. An array with no objects gives an empty list.
        JSONArray array = json == null ? null : json.optJSONArray("extraList");
        if (array != null) {
            extraList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject child = array.optJSONObject(i);
                // Entries that are not objects are skipped, so positions can differ from the
                // source array.
                if (child != null) {
                    // Children are built recursively, so stack depth follows the nesting of the
                    // JSON.
                    extraList.add(new AdItem(child));
                }
            }
        }
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public ArrayList<AdItem> getExtraList() {
        return extraList;
    }

    public void setExtraList(ArrayList<AdItem> extraList) {
        this.extraList = extraList;
    }

    /** The items under this one (a sub-list opens when it has some). */
    public ArrayList<AdItem> getChildren() {
        // This returns the same list as getExtraList, so changes to it change this item.
        return getExtraList();
    }

    /** The second line shown under the item. */
    public String getContent() {
        return getAppDescription();
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getId() {
        return id;
    }
}
