package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-tolerant reads of JSON fields: a missing key or a null object gives the default.
 */
public final class JsonParserUtil {
    private JsonParserUtil() {
    }

    public static String getString(String key, JSONObject json) {
        return getString(key, json, null);
    }

    public static String getString(String key, JSONObject json, String def) {
        // A key holding JSON null gives the default, not the text "null" that optString would
        // give.
        return json == null || json.isNull(key) ? def : json.optString(key, def);
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int def) {
        // A value that cannot be read as a number gives the default.
        return json == null ? def : json.optInt(key, def);
    }

    public static long getLong(String key, JSONObject json) {
        return getLong(key, json, 0L);
    }

    public static long getLong(String key, JSONObject json, long def) {
        return json == null ? def : json.optLong(key, def);
    }

    public static float getFloat(String key, JSONObject json) {
        return getFloat(key, json, 0F);
    }

    public static float getFloat(String key, JSONObject json, float def) {
        return json == null ? def : (float) json.optDouble(key, def);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static List<String> getStringArray(String key, JSONObject json) {
        JSONArray array = getJSONArray(key, json);
        // Null, not an empty list, when the key is missing or not an array; callers must check for
        // it.
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Elements that are not strings are turned into their text form.
            list.add(array.optString(i));
        }
        return list;
    }
}
