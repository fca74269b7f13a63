/*
 * Holds small JSON helpers: one puts a string into a JSONObject and ignores failures, and one
 * converts JSON text into nested maps down to a given depth. Arrays become maps keyed "0", "1" and
 * so on. Scalars become strings and nested containers become nested maps.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * A null object is ignored, and a JSONException from put is swallowed.
     */
    public static void putJsonValue(JSONObject obj, String k, String v) {
        if (obj == null) return;
        try {
            obj.put(k, v);
        } catch (Exception ignored) {}
    }

    /**
     * Each nesting level uses up one unit of depth, and at depth 0 an empty map is returned. For
     * example, with depth 2, {"a":{"b":{"c":1}}} gives a → {b → empty map}. Text that starts with
     * neither '[' nor '{' is logged and gives an empty map, while a parse failure gives null, so
     * callers must check for both.
     */
    public static Map<String, Object> parseJsonToMap(String jsonStr, int depth) {
        Map<String, Object> map = new HashMap<>();
        if (depth <= 0 || TextUtils.isEmpty(jsonStr)) return map;
        try {
            jsonStr = jsonStr.trim();
            if ('[' == jsonStr.charAt(0)) {
                JSONArray arr = new JSONArray(jsonStr);
                for (int i = 0; i < arr.length(); i++) {
                    Object obj = arr.get(i);
                    if (obj instanceof JSONArray || obj instanceof JSONObject) {
                        map.put(String.valueOf(i), parseJsonToMap(obj.toString().trim(), depth - 1));
                    } else {
                        // Array scalars go through getString untrimmed, while object scalars below
                        // are trimmed.
                        map.put(String.valueOf(i), arr.getString(i));
                    }
                }
            } else if ('{' == jsonStr.charAt(0)) {
                JSONObject json = new JSONObject(jsonStr);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = json.get(key);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        map.put(key, parseJsonToMap(value.toString().trim(), depth - 1));
                    } else {
                        // A JSON null is JSONObject.NULL here, and its toString is stored as
                        // "null".
                        map.put(key, value.toString().trim());
                    }
                }
            } else {
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 47));
            }
        } catch (Exception e) {
            LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 79), e);
            return null;
        }
        return map;
    }
}
