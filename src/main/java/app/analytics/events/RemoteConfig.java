package app.analytics.events;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.http.HttpResponse;
import app.http.HttpApi;
import app.task.executor.TaskExecutor;
import app.util.Logger;
import app.util.MmkvStorage;

/**
 * The tracker's event rules, fetched from {@link #configUrl} and cached:
 * {"blocked":[event...], "immediate":[event...], "light":{event: action}}.
 * Immediate events are sent at once; light events are only counted on the device.
 */
public class RemoteConfig {
    private static final String KEY_CACHE = "tracker_remote_config";
    private static final String KEY_LIGHT_COUNT = "tracker_light_";

    public static RemoteConfig instance;

    public static String configUrl = "";

    private Set<String> blocked = new HashSet<>();
    private Set<String> immediate = new HashSet<>();
    private Map<String, Integer> light = new HashMap<>();

    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /** Applies the cached rules. */
    public void preload() {
        apply(MmkvStorage.getString(KEY_CACHE, ""));
    }

    /** Applies the cached rules, then fetches fresh ones. */
    public void load() {
        preload();
        // Without a url only the cached rules apply.
        if (configUrl.isEmpty()) {
            return;
        }
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpApi().get(configUrl);
                // Runs on the task executor. The body is cached only when it is a 200 that parsed,
                // so a bad answer never replaces a good cache.
                if (response.getCode() == 200 && apply(response.body)) {
                    MmkvStorage.putString(KEY_CACHE, response.body);
                }
            }
        });
    }

    /**
     * Synchronized with the readers, so each one sees the old or the new rules whole. null or ""
     * returns false and keeps the current rules.
     */
    private synchronized boolean apply(String json) {
        if (json == null || json.isEmpty()) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Set<String> newBlocked = toSet(obj.optJSONArray("blocked"));
            Set<String> newImmediate = toSet(obj.optJSONArray("immediate"));
            Map<String, Integer> newLight = new HashMap<>();
            JSONObject lightObj = obj.optJSONObject("light");
            if (lightObj != null) {
                Iterator<String> keys = lightObj.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    // getInt throws for a non-numeric action, failing the whole config. Nothing is
                    // swapped until every part has parsed.
                    newLight.put(k, lightObj.getInt(k));
                }
            }
            blocked = newBlocked;
            immediate = newImmediate;
            light = newLight;
            return true;
        } catch (Exception e) {
            Logger.logDebug("RemoteConfig", "bad config: " + e);
            return false;
        }
    }

    private static Set<String> toSet(JSONArray array) {
        Set<String> set = new HashSet<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                set.add(array.optString(i));
            }
        }
        return set;
    }

    public synchronized boolean isBlocked(String event) {
        return blocked.contains(event);
    }

    public synchronized boolean isAllowed(String event) {
        return immediate.contains(event);
    }

    /** The light action of an event, or -1 when it is reported normally. */
    public synchronized int classify(String event) {
        Integer action = light.get(event);
        // E.g. with "light" {"open":2}, classify("open") is 2 and any unlisted event is -1.
        return action == null ? -1 : action;
    }

    public void countEvent(int action, String event, Map<String, Object> values) {
        // E.g. action 2 and event "open" count under "tracker_light_2_open". values is not used.
        // The count is read, then written back plus one.
        String key = KEY_LIGHT_COUNT + action + "_" + event;
        MmkvStorage.putInt(key, MmkvStorage.getInt(key, 0) + 1);
    }
}
