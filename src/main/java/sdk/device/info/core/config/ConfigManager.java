package sdk.device.info.core.config;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.analytics.events.EventTracker;
import app.util.MmkvStorage;
import app.util.TimeSync;

/**
 * The event tracker's settings and saved state: the user parameters added to every event ({@link #configMap}),
 * the extra parameters of the duration report ({@link #extras}), counters, and the events tracked before it started.
 */
public class ConfigManager {
    private static final String KEY_CONFIG = "tracker_config";
    private static final String KEY_EXTRAS = "tracker_extras";
    private static final String KEY_COUNTER = "tracker_counter_";
    private static final String KEY_START_TIME = "tracker_start_time";

    public static ConfigManager instance;

    public HashMap<String, Object> configMap = new HashMap<>();
    public HashMap<String, Object> extras = new HashMap<>();
    public int retryLimit = 3;
    public int timeoutSeconds = 30;

    /**
     * Each entry is {event name, parameter map}. The list is used only under this object's lock.
     */
    private final List<Object[]> pendingReports = new ArrayList<>();

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void putInt(String key, int value) {
        MmkvStorage.putInt(key, value);
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void recordStartTime() {
        // The time comes from TimeSync, not from the device clock.
        MmkvStorage.putLong(KEY_START_TIME, TimeSync.getInstance().getNow().getTime());
    }

    /**
     * A counter starts at 0 under a prefixed key. For example, key "open" with step 1 and a stored
     * 4 saves and returns 5 under "tracker_counter_open".
     */
    public long incrementCounter(String key, int step) {
        long value = MmkvStorage.getLong(KEY_COUNTER + key, 0) + step;
        MmkvStorage.putLong(KEY_COUNTER + key, value);
        return value;
    }

    public void setConfig(Map<String, Object> config) {
        // This merges: keys that are already set and absent from config keep their values. The
        // whole merged map is then saved, not just config.
        configMap.putAll(config);
        MmkvStorage.putString(KEY_CONFIG, new JSONObject(configMap).toString());
    }

    public void loadConfig() {
        // Stored values replace in-memory ones that have the same key, and keys that exist only in
        // memory stay.
        configMap.putAll(readMap(KEY_CONFIG));
    }

    /**
     * Invalid JSON fails in the parse, before extras or storage is touched, so both stay
     * unchanged.
     */
    public void loadFromJson(String json) {
        try {
            extras.putAll(toMap(new JSONObject(json)));
            MmkvStorage.putString(KEY_EXTRAS, new JSONObject(extras).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadStoredExtras() {
        extras.putAll(readMap(KEY_EXTRAS));
    }

    /** Loads both saved maps, at the app's start. */
    public void loadNestedCache() {
        loadConfig();
        loadStoredExtras();
    }

    /** Keeps an event tracked before the tracker started, for {@link #flushPendingReports}. */
    public synchronized void saveReport(String key, Map<String, Object> values) {
        pendingReports.add(new Object[]{key, values});
    }

    @SuppressWarnings("unchecked")
    public void flushPendingReports() {
        List<Object[]> reports;
        synchronized (this) {
            // The list is copied and cleared under the lock and tracked outside it, so saveReport
            // isn't blocked while events are tracked. A report saved during the flush waits for
            // the next one.
            reports = new ArrayList<>(pendingReports);
            pendingReports.clear();
        }
        for (Object[] report : reports) {
            EventTracker.getInstance().trackEvent((String) report[0], (Map<String, Object>) report[1]);
        }
    }

    public void reportEvent(String event, HashMap<String, String> params) {
        // This copies the string map into the Object-valued map that trackEvent takes.
        EventTracker.getInstance().trackEvent(event, new HashMap<String, Object>(params));
    }

    private static HashMap<String, Object> readMap(String key) {
        try {
            // A missing key reads as empty and gives an empty map. Unreadable JSON also gives an
            // empty map.
            String json = MmkvStorage.getString(key, "");
            if (!json.isEmpty()) {
                return toMap(new JSONObject(json));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    private static HashMap<String, Object> toMap(JSONObject obj) {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            // opt keeps nested objects and arrays as org.json values; they are not turned into
            // maps or lists.
            map.put(k, obj.opt(k));
        }
        return map;
    }
}
