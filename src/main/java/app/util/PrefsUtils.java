package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.report.AdSdkManager;

/**
 * SharedPreferences helpers: values kept under a key in a named preferences file
 * (the two-argument forms use the app's default file), and string maps kept as JSON.
 */
public final class PrefsUtils {

    private static final String DEFAULT_FILE = "app_prefs";

    private static Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    private static SharedPreferences prefs(String file) {
        Context ctx = context != null ? context : AdSdkManager.getSharedInstance().getContext();
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getString(DEFAULT_FILE, key, defValue);
    }

    public static void putString(String key, String value) {
        putStringKey(DEFAULT_FILE, key, value);
    }

    public static String getString(String file, String key, String defValue) {
        try {
            return prefs(file).getString(key, defValue);
        } catch (ClassCastException e) {
            // the hidden names are empty here, so another part's flag can sit under the same name
            return defValue;
        }
    }

    public static void putStringKey(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public static int getIntKey(String file, String key, int defValue) {
        try {
            return prefs(file).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putIntKey(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static long getLongKey(String file, String key, long defValue) {
        return prefs(file).getLong(key, defValue);
    }

    public static void putLongKey(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public static boolean getBooleanKey(String file, String key, boolean defValue) {
        return prefs(file).getBoolean(key, defValue);
    }

    public static void putBooleanKey(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static boolean containsKey(String file, String key) {
        return prefs(file).contains(key);
    }

    /** Saves a map (its values may be JSON objects) as one JSON text. */
    public static void putMap(String key, Map map) {
        putString(key, new JSONObject(map).toString());
    }

    /** Reads a map of string maps saved by {@link #putMap}; null when none is saved. */
    public static HashMap<String, HashMap<String, String>> getStringMapMap(String key) {
        String json = getString(key, "");
        if (json.isEmpty()) {
            return null;
        }
        HashMap<String, HashMap<String, String>> result = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                result.put(k, parseStringMap(obj.getJSONObject(k).toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /** Parses a JSON object's members into a map of strings. */
    public static HashMap<String, String> parseStringMap(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            map.put(k, obj.getString(k));
        }
        return map;
    }
}
