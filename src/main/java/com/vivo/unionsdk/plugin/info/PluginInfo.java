/*
 * Holds the description of one plugin package (package name, version codes, download URL, file
 * name and size, validity flag) and converts it to and from a JSON string. toJson writes each
 * field under a key returned by a decrypt helper, and fromJson reads each field back under a key
 * from a separate decrypt call, so a round trip holds only when both calls yield the same key.
 * compareTo orders instances by versionCode alone, and toString wraps the JSON form between two
 * decrypted strings.
 */
package com.vivo.unionsdk.plugin.info;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class PluginInfo implements Comparable<PluginInfo> {
    public String downloadUrl;
    public String fileName;
    public int fileSize;
    public int minVersion;
    public String pkgName;
    public boolean valid;
    public int versionCode;

    /**
     * Builds a JSONObject with all seven fields and returns its string form. Any exception from a
     * key lookup or a put makes it return an empty string instead of throwing, so callers must
     * treat "" as failure.
     */
    public static String toJson(PluginInfo info) {
        try {
            JSONObject json = new JSONObject();
            try {
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 15), info.pkgName);
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), info.versionCode);
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 243), info.minVersion);
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), info.downloadUrl);
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 51), info.fileName);
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 174), info.fileSize);
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), info.valid);
                return json.toString();
            } catch (Exception e) {
                return "";
            }
        } catch (Exception e2) {
            return "";
        }
    }

    /**
     * Compares by versionCode only. With this at 5 and the other at 3 the result is 2, so this
     * sorts after the other. A null argument always counts as smaller.
     */
    @Override
    public int compareTo(PluginInfo another) {
        if (another == null) {
            return 1;
        }
        return this.versionCode - another.versionCode;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 182) + toJson(this) + HexDecryptUtils.decrypt(new byte[]{}, 106);
    }

    /**
     * Every field is read with a required getter, so malformed JSON or any missing or wrongly
     * typed key makes this return null rather than a partly filled instance.
     */
    public static PluginInfo fromJson(String json) {
        try {
            PluginInfo info = new PluginInfo();
            JSONObject obj = new JSONObject(json);
            info.pkgName = obj.getString(HexDecryptUtils.decrypt(new byte[]{}, 255));
            info.versionCode = obj.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 133));
            info.minVersion = obj.getInt(HexDecryptUtils.decrypt(new byte[]{}, 207));
            info.downloadUrl = obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 76));
            info.fileName = obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 82));
            info.fileSize = obj.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 249));
            info.valid = obj.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 113));
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
