/*
 * Reads one value from a JSONObject with a fallback. Each method returns dft when the key is
 * absent; when the typed getter throws JSONException, it prints the stack trace and also returns
 * dft.
 */
package app.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static String getStringOrDefault(JSONObject dataJson, String key, String dft) {
        if (dataJson.has(key)) {
            try {
                return dataJson.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dft;
    }

    public static int getIntOrDefault(JSONObject dataJson, String key, int dft) {
        if (dataJson.has(key)) {
            try {
                return dataJson.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dft;
    }
}
