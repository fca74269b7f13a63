/*
 * Holds one plugin's record on top of the report fields inherited from ReportInfo: an enabled
 * flag, a plugin key, and account data such as open id, tokens and user name. parse builds a
 * record from a string map, setting the flag and key itself and handing the shared fields to
 * ReportInfo.parseFields. toMap writes the flag, the key and, through putFields, the shared fields
 * into a new map. Several accessors are aliases over one field, such as the version getters over
 * appVersion and the token getters over authToken.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginInfo extends ReportInfo {
    private String pluginKey;
    /**
     * Starts false and stays false unless parse sees exactly "1" or setEnabled is called.
     */
    public boolean enabled = false;
    // the signed-in account this record holds
    private String openId;
    private String authToken;
    private String accessToken;
    private String userName;
    private String parentKey;
    private String altPkgName;
    private String source;
    private String extra;


    /**
     * Returns null, after logging an error, for a null or empty map. The flag becomes true only
     * for the value "1"; any other non-empty value, such as "true", sets it false, and a missing
     * value leaves the default false.
     */
    public static PluginInfo parse(Map<String, String> metaData) {
        if (metaData == null || metaData.size() <= 0) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 137));
            return null;
        }
        PluginInfo info = new PluginInfo();
        String enabled = metaData.get(HexDecryptUtils.decrypt(new byte[]{}, 134));
        if (!TextUtils.isEmpty(enabled)) {
            info.setEnabled(String.valueOf(1).equals(enabled));
        }

        String pkgKey = metaData.get(Base64DecryptUtils.decrypt(new byte[]{}, 70));
        if (!TextUtils.isEmpty(pkgKey)) {
            info.setPluginKey(pkgKey);
        }

        // Fills the inherited fields; keys absent from the map leave those fields unset.
        parseFields(metaData, info);
        return info;
    }

    public boolean hasPkgName() {
        return !TextUtils.isEmpty(pkgName);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The enabled flag is always written, as "1" or "0", while the plugin key and the inherited
     * fields are added only when non-empty.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 240), String.valueOf(enabled ? 1 : 0));
        if (!TextUtils.isEmpty(pluginKey)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 55), pluginKey);
        }
        putFields(map);
        return map;
    }

    /**
     * Prefers the package name and falls back to appVersion when pkgName is null or empty, so a
     * record with neither returns appVersion even if that is null.
     */
    public String getIdentifier() {
        if (!TextUtils.isEmpty(pkgName)) {
            return pkgName;
        }
        return appVersion;
    }

    public void setPluginKey(String pluginKey) {
        this.pluginKey = pluginKey;
    }

    public String getPluginKey() {
        return pluginKey;
    }

    /**
     * Writes pkgName, so a later getIdentifier returns this value whenever it is non-empty.
     */
    public void setIdentifier(String identifier) {
        this.pkgName = identifier;
    }

    public String getPluginName() {
        return appName;
    }

    public String getVersion() {
        return appVersion;
    }

    public void setVersion(String version) {
        this.appVersion = version;
    }

    public String getPluginVersion() {
        return appVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAltPkgName(String altPkgName) {
        this.altPkgName = altPkgName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** the account a game registers is its open id */
    public void setAccount(String account) {
        this.openId = account;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * getToken, getPluginToken and getAuthToken all read authToken, and setToken overwrites
     * whatever setAuthToken stored.
     */
    public String getToken() {
        return authToken;
    }

    public void setToken(String token) {
        this.authToken = token;
    }

    public String getPluginToken() {
        return authToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Alias of getUserName.
     */
    public String getNickName() {
        return userName;
    }

    public String getParentKey() {
        return parentKey;
    }

    /** a child account is kept under its parent's key */
    public boolean isChild() {
        return !TextUtils.isEmpty(parentKey);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // The detailed form, listing appVersion, pkgName, reportType, enabled and adId between
        // decoded labels, is built only when LOG.DEBUG is set; otherwise the inherited toString is
        // used.
        if (LOG.DEBUG) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 178) + appVersion + HexDecryptUtils.decrypt(new byte[]{}, 1) + pkgName
                    + Base64DecryptUtils.decrypt(new byte[]{}, 52) + reportType + Base64DecryptUtils.decrypt(new byte[]{}, 220) + enabled
                    + Base64DecryptUtils.decrypt(new byte[]{}, 118) + adId + Base64DecryptUtils.decrypt(new byte[]{}, 248);
        }
        return super.toString();
    }
}
