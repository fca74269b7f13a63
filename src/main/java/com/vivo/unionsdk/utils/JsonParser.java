package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/**
 * Reads a field of a JSONObject, giving a default when the object or field is absent.
 */
public class JsonParser {

    public static String getString(JSONObject o, String key) {
        return o == null ? null : o.optString(key, null);
    }

    /**
     * A null object, a missing field and a value that can't be read as a number all give -1, so a
     * stored -1 looks the same as an absent one.
     */
    public static int getInt(JSONObject o, String key) {
        return o == null ? -1 : o.optInt(key, -1);
    }

    public static long getLong(JSONObject o, String key) {
        return o == null ? -1L : o.optLong(key, -1L);
    }

    public static boolean getBoolean(JSONObject o, String key) {
        return o != null && o.optBoolean(key, false);
    }

    public static JSONObject getJSONObject(JSONObject o, String key) {
        return o == null ? null : o.optJSONObject(key);
    }
}
