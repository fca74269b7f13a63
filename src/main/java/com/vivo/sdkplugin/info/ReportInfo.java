/*
 * Carries the fields of one report, such as app version, package name, app key, report type,
 * device and session ids, ad and slot ids, SDK version, URLs and extra info, and converts them to
 * and from a flat string map. putFields writes each non-empty field under its own decoded key.
 * parseFields reads keys back and overwrites a field only when the map holds a non-empty value.
 * The URL list travels as one string built by joinUrls and split again by splitUrls.
 * resolveDeviceId and resolveSessionId look up a record in the PluginManager singleton under
 * pkgName.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.Map;

public class ReportInfo {
    /**
     * Also the key under which PluginManager.register stores a PluginInfo.
     */
    public String appVersion;
    public String pkgName;
    public String appKey;
    public ArrayList<String> urls;

    public String reportType;

    public String deviceId;
    public String appName;
    public String sessionId;
    public String slotId;
    public String adId;
    public String sdkVer;
    public String extraInfo;
    public String eventTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }


    /**
     * Null or empty names are ignored, so once set, the name cannot be cleared through this
     * setter.
     */
    public void setAppName(String appName) {
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        this.appName = appName;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Adds to the caller's map without clearing it. An existing entry under the same key is
     * overwritten, and null or empty fields are left out rather than written as empty strings.
     */
    public void putFields(Map<String, String> map) {
        if (!TextUtils.isEmpty(appVersion)) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 199), appVersion);
        }

        if (!TextUtils.isEmpty(pkgName)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 21), pkgName);
        }

        if (!TextUtils.isEmpty(appKey)) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 205), appKey);
        }

        if (!TextUtils.isEmpty(reportType)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 141), reportType);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), deviceId);
        }

        if (!TextUtils.isEmpty(appName)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 75), appName);
        }

        if (!TextUtils.isEmpty(sessionId)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 204), sessionId);
        }

        if (!TextUtils.isEmpty(eventTime)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), eventTime);
        }

        if (!TextUtils.isEmpty(adId)) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 109), adId);
        }

        if (!TextUtils.isEmpty(slotId)) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 49), slotId);
        }

        if (!TextUtils.isEmpty(sdkVer)) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 152), sdkVer);
        }

        // joinUrls gives null for a null or empty list and an empty string when every entry is
        // empty; both cases skip the entry.
        String urlsString = joinUrls(urls);
        if (!TextUtils.isEmpty(urlsString)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 92), urlsString);
        }

        if (!TextUtils.isEmpty(extraInfo)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 225), extraInfo);
        }
    }

    /**
     * Uses pkgName as the key into PluginManager and takes the registered record's device id when
     * it is non-empty. With no pkgName, no record, or an empty id there, it falls back to this
     * object's own deviceId.
     */
    public String resolveDeviceId() {
        if (!TextUtils.isEmpty(pkgName)) {
            PluginInfo info = PluginManager.getInstance().getPluginByKey(pkgName);
            if (info != null) {
                String deviceId = info.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    return deviceId;
                }
            }
        }
        return deviceId;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Unlike resolveDeviceId, a found record's sessionId is returned even when null or empty. This
     * object's own value is used only when there is no pkgName or no record under it.
     */
    public String resolveSessionId() {
        if (!TextUtils.isEmpty(pkgName)) {
            PluginInfo info = PluginManager.getInstance().getPluginByKey(pkgName);
            if (info != null) {
                return info.sessionId;
            }
        }
        return sessionId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    /**
     * A null or empty map changes nothing. Values already set on info are kept for every key that
     * is missing or empty, so parsing twice merges rather than resets.
     */
    public static void parseFields(Map<String, String> metaData, ReportInfo info) {
        if (metaData == null || metaData.size() <= 0) {
            return;
        }

        String appVer = metaData.get(HexDecryptUtils.decrypt(new byte[]{}, 178));
        if (!TextUtils.isEmpty(appVer)) {
            info.setAppVersion(appVer);
        }

        String pkgname = metaData.get(HexDecryptUtils.decrypt(new byte[]{}, 5));
        if (!TextUtils.isEmpty(pkgname)) {
            info.setPkgName(pkgname);
        }

        String appkey = metaData.get(Base64DecryptUtils.decrypt(new byte[]{}, 251));
        if (!TextUtils.isEmpty(appkey)) {
            info.setAppKey(appkey);
        }

        String reportType = metaData.get(Base64DecryptUtils.decrypt(new byte[]{}, 139));
        if (!TextUtils.isEmpty(reportType)) {
            info.setReportType(reportType);
        }

        String deviceId = metaData.get(Base64DecryptUtils.decrypt(new byte[]{}, 1));
        if (!TextUtils.isEmpty(deviceId)) {
            info.setDeviceId(deviceId);
        }

        String appName = metaData.get(HexDecryptUtils.decrypt(new byte[]{}, 120));
        if (!TextUtils.isEmpty(appName)) {
            info.setAppName(appName);
        }

        String sessionId = metaData.get(Base64DecryptUtils.decrypt(new byte[]{}, 42));
        if (!TextUtils.isEmpty(sessionId)) {
            info.setSessionId(sessionId);
        }

        String eventTime = metaData.get(Base64DecryptUtils.decrypt(new byte[]{}, 174));
        if (!TextUtils.isEmpty(eventTime)) {
            info.setEventTime(eventTime);
        }

        String adId = metaData.get(Base64DecryptUtils.decrypt(new byte[]{}, 29));
        if (!TextUtils.isEmpty(adId)) {
            info.setAdId(adId);
        }

        String slotId = metaData.get(HexDecryptUtils.decrypt(new byte[]{}, 234));
        if (!TextUtils.isEmpty(slotId)) {
            info.setSlotId(slotId);
        }

        String sdkVer = metaData.get(HexDecryptUtils.decrypt(new byte[]{}, 64));
        if (!TextUtils.isEmpty(sdkVer)) {
            info.setSdkVer(sdkVer);
        }

        String urlsString = metaData.get(HexDecryptUtils.decrypt(new byte[]{}, 199));
        if (!TextUtils.isEmpty(urlsString)) {
            // The URL list is replaced only when splitting yields at least one non-empty entry.
            ArrayList<String> urls = splitUrls(urlsString);
            if (urls != null && urls.size() > 0) {
                info.setUrls(urls);
            }
        }

        String extraInfo = metaData.get(HexDecryptUtils.decrypt(new byte[]{}, 233));
        if (!TextUtils.isEmpty(extraInfo)) {
            info.setExtraInfo(extraInfo);
        }
    }

    /**
     * Appends the decoded separator after every non-empty URL, so the result ends with one. For
     * ["a", "", "b"] it holds a, separator, b, separator, and the empty middle entry is dropped.
     */
    private static String joinUrls(ArrayList<String> urls) {
        if (urls != null && urls.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                builder.append(url);
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 148));
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * String.split treats the decoded separator as a regular expression. Empty pieces, such as the
     * leading one when the string starts with a separator, are skipped, so input made only of
     * separators gives an empty list rather than null.
     */
    private static ArrayList<String> splitUrls(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }

        ArrayList<String> urls = new ArrayList<>();
        String[] urlArr = urlStr.split(HexDecryptUtils.decrypt(new byte[]{}, 15));
        if (urlArr != null && urlArr.length > 0) {
            for (String s : urlArr) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                urls.add(s);
            }
        }

        return urls;
    }
}
