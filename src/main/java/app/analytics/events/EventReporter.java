/*
 * Keeps a few identifiers and a JSON list of typed entries in static fields, saves them through
 * PrefsUtils, and attaches them to an event sent through EventTracker. Data comes in through
 * onEvent, which either stores an advertising id itself or passes the map to applyMessage.
 * applyMessage updates the static fields and the entry list and writes each non-empty value to
 * preferences. restore reloads those fields from preferences. report collects them, prunes dated
 * entries through removeExpired, merges ConfigManager extras and tracks the event. All state is
 * static, so every instance shares it.
 */
package app.analytics.events;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sdk.device.info.core.config.ConfigManager;
import app.util.Logger;
import app.util.TimeSync;
import app.util.PrefsUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    public static String advertisingId;
    public static String channelCode;
    /**
     * Set once removeExpired has run with a synced clock, so pruning happens at most once while
     * the class stays loaded.
     */
    public static boolean expiryChecked;
    public static EventReporter instance;
    public static String installId;
    /**
     * Array of JSON objects, null until applyMessage or restore creates it. applyMessage updates
     * the first entry with a matching type rather than adding another.
     */
    public static JSONArray entries;
    public static String sessionId = "";

    static {
        expiryChecked = false;
        advertisingId = "";
        channelCode = "";
        installId = "";
    }

    /**
     * Null or empty values are skipped. Clearing a field in memory therefore leaves the old
     * preference in place, and a later restore brings that old value back.
     */
    public static void putIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            PrefsUtils.putString(key, value);
        }
    }

    public static void removeExpired() {
        // A time of 0 from TimeSync counts as not yet synced. The flag stays false, so a later
        // call tries again.
        if (TimeSync.getInstance().getNow().getTime() != 0L && !expiryChecked) {
            expiryChecked = true;
            if (entries != null) {
                JSONObject entry;
                String dateStrStart;
                String[] entryDate;
                String dateStr;
                String[] today;
                if (entries.length() > 0) {
                    int i = 0;
                    while (i < entries.length()) {
                        try {
                            entry = (JSONObject) entries.get(i);
                            // Entries without the date key are never pruned.
                            if (entry.has(Base64DecryptUtils.decrypt(new byte[0], 219))) {
                                dateStrStart = entry.getString(HexDecryptUtils.decrypt(new byte[0], 120));
                                entryDate = dateStrStart.split(Base64DecryptUtils.decrypt(new byte[0], 86));
                                Date curDate = new Date(TimeSync.getInstance().getNow().getTime());
                                dateStr = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[0], 225)).format(curDate);
                                // The three split parts are compared in order, so the first part
                                // is the most significant. For example, today 5,3,10 against an
                                // entry of 5,3,9 ties on the first two parts and wins on the
                                // third, so the entry is removed.
                                today = dateStr.split(Base64DecryptUtils.decrypt(new byte[0], 145));
                                // Removes the entry once the current date is past its stored date
                                if ((Integer.parseInt(today[0]) > Integer.parseInt(entryDate[0])
                                        || Integer.parseInt(today[0]) == Integer.parseInt(entryDate[0]) && Integer.parseInt(today[1]) > Integer.parseInt(entryDate[1])
                                        || Integer.parseInt(today[0]) == Integer.parseInt(entryDate[0]) && Integer.parseInt(today[1]) == Integer.parseInt(entryDate[1]) && Integer.parseInt(today[2]) > Integer.parseInt(entryDate[2]))
                                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    // JSONArray.remove exists only from API 19, hence the KitKat
                                    // guard. Decrementing i cancels the increment below, so the
                                    // element that shifted into slot i is checked next.
                                    entries.remove(i);
                                    --i;
                                }
                            }
                        } catch (Throwable ex) {
                            // A malformed entry, such as a date with fewer than three parts or
                            // non-numeric parts, is logged and kept, and the loop continues.
                            ex.printStackTrace();
                        }
                        ++i;
                    }
                }
            }
        }
    }

    /**
     * Creates the shared instance on first use. Its methods still work on the static fields.
     */
    public static EventReporter getInstance() {
        if (EventReporter.instance == null) {
            EventReporter.instance = new EventReporter();
        }
        return EventReporter.instance;
    }

    /**
     * Handles three independent sections of the map, each behind its own containsKey check. A
     * failed cast or JSON error anywhere is caught at the end, and changes made before it stay in
     * effect.
     */
    public static void applyMessage(Map<String, Object> map) {
        try {
            if (map.containsKey(Base64DecryptUtils.decrypt(new byte[0], 177))) {
                EventReporter.advertisingId = (String) map.get(Base64DecryptUtils.decrypt(new byte[0], 5));
                putIfNotEmpty(Base64DecryptUtils.decrypt(new byte[0], 161), EventReporter.advertisingId);
            }
            if (map.containsKey(HexDecryptUtils.decrypt(new byte[0], 54))) {
                // The type string chooses which of sessionId, channelCode or installId receives
                // the value. A type that matches none of them changes nothing.
                final String keyType = (String) map.get(Base64DecryptUtils.decrypt(new byte[0], 195));
                final String keyValue = (String) map.get(Base64DecryptUtils.decrypt(new byte[0], 24));
                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[0], 176), keyType)) {
                    EventReporter.sessionId = keyValue;
                    putIfNotEmpty(HexDecryptUtils.decrypt(new byte[0], 59), EventReporter.sessionId);
                } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[0], 24), keyType)) {
                    EventReporter.channelCode = keyValue;
                    putIfNotEmpty(HexDecryptUtils.decrypt(new byte[0], 102), EventReporter.channelCode);
                } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[0], 254), keyType)) {
                    EventReporter.installId = keyValue;
                    putIfNotEmpty(HexDecryptUtils.decrypt(new byte[0], 2), EventReporter.installId);
                }
            }
            if (map.containsKey(HexDecryptUtils.decrypt(new byte[0], 71))) {
                final String objType = (String) map.get(HexDecryptUtils.decrypt(new byte[0], 101));
                String objClass = "";
                String objCode = "";
                // Optional fields default to empty strings, so a stored entry always carries all
                // four fields.
                String objClassifCode = "";
                if (map.containsKey(HexDecryptUtils.decrypt(new byte[0], 69))) {
                    objClass = (String) map.get(Base64DecryptUtils.decrypt(new byte[0], 8));
                }
                if (map.containsKey(HexDecryptUtils.decrypt(new byte[0], 158))) {
                    objClassifCode = (String) map.get(HexDecryptUtils.decrypt(new byte[0], 217));
                }
                if (map.containsKey(HexDecryptUtils.decrypt(new byte[0], 84))) {
                    objCode = (String) map.get(HexDecryptUtils.decrypt(new byte[0], 131));
                }
                boolean addNewEntry = true;
                // Only the first entry with the same type is overwritten. For example, a second
                // message with an existing type replaces that entry's fields instead of growing
                // the array.
                if (EventReporter.entries != null && EventReporter.entries.length() > 0) {
                    for (int i = 0; i < EventReporter.entries.length(); ++i) {
                        final JSONObject entry = (JSONObject) EventReporter.entries.get(i);
                        if (entry.has(HexDecryptUtils.decrypt(new byte[0], 181)) && TextUtils.equals(entry.getString(HexDecryptUtils.decrypt(new byte[0], 30)), objType)) {
                            addNewEntry = false;
                            entry.put(Base64DecryptUtils.decrypt(new byte[0], 37), objType);
                            entry.put(HexDecryptUtils.decrypt(new byte[0], 1), objClass);
                            entry.put(HexDecryptUtils.decrypt(new byte[0], 102), objClassifCode);
                            entry.put(HexDecryptUtils.decrypt(new byte[0], 204), objCode);
                            break;
                        }
                    }
                } else if (EventReporter.entries == null) {
                    EventReporter.entries = new JSONArray();
                }
                if (addNewEntry) {
                    final JSONObject newEntry = new JSONObject();
                    newEntry.put(HexDecryptUtils.decrypt(new byte[0], 152), objType);
                    newEntry.put(HexDecryptUtils.decrypt(new byte[0], 86), objClass);
                    newEntry.put(HexDecryptUtils.decrypt(new byte[0], 94), objClassifCode);
                    newEntry.put(HexDecryptUtils.decrypt(new byte[0], 153), objCode);
                    EventReporter.entries.put(newEntry);
                }
                // The whole array is saved as one JSON string, which is the form restore parses
                // back.
                putIfNotEmpty(Base64DecryptUtils.decrypt(new byte[0], 136), EventReporter.entries.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the three arguments into a new map, with dataType boxed as an Integer.
     */
    public HashMap<String,Object> buildParams(int dataType, String sourcePage, String targetPage) {
        HashMap<String,Object> params = new HashMap<String,Object>();
        params.put(HexDecryptUtils.decrypt(new byte[0], 86), dataType);
        params.put(HexDecryptUtils.decrypt(new byte[0], 35), sourcePage);
        params.put(Base64DecryptUtils.decrypt(new byte[0], 20), targetPage);
        return params;
    }

    /**
     * The first check stores an advertising id directly. The second routes either of two event
     * names to applyMessage, which expects the same map layout.
     */
    public void onEvent(final String eventName, final Map<String, Object> params) {
        if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[0], 229), eventName) && params.containsKey(HexDecryptUtils.decrypt(new byte[0], 176))) {
            EventReporter.advertisingId = (String) params.get(HexDecryptUtils.decrypt(new byte[0], 164));
            putIfNotEmpty(HexDecryptUtils.decrypt(new byte[0], 144), EventReporter.advertisingId);
        }
        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[0], 149), eventName) || TextUtils.equals(Base64DecryptUtils.decrypt(new byte[0], 146), eventName)) {
            applyMessage(params);
        }
    }

    public void report(int abTestA) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[0], 1), HexDecryptUtils.decrypt(new byte[0], 187));
        final HashMap<String, Object> eventExtras = new HashMap<String, Object>();
        // The int is turned into a string by concatenation, so 3 becomes "3".
        eventExtras.put(Base64DecryptUtils.decrypt(new byte[0], 132), "" + abTestA);
        // Each identifier is added only when non-empty, so a value that was never set or restored
        // is left out.
        if (!TextUtils.isEmpty(EventReporter.advertisingId)) {
            eventExtras.put(Base64DecryptUtils.decrypt(new byte[0], 177), EventReporter.advertisingId);
        }
        if (!TextUtils.isEmpty(EventReporter.sessionId)) {
            eventExtras.put(Base64DecryptUtils.decrypt(new byte[0], 23), EventReporter.sessionId);
        }
        if (!TextUtils.isEmpty(EventReporter.channelCode)) {
            eventExtras.put(HexDecryptUtils.decrypt(new byte[0], 182), EventReporter.channelCode);
        }
        if (!TextUtils.isEmpty(EventReporter.installId)) {
            eventExtras.put(Base64DecryptUtils.decrypt(new byte[0], 23), EventReporter.installId);
        }
        if (EventReporter.entries != null && EventReporter.entries.length() > 0) {
            // Pruning runs before the size is checked again. If every entry has expired, the
            // entries key is left out entirely.
            removeExpired();
            if (EventReporter.entries.length() > 0) {
                eventExtras.put(Base64DecryptUtils.decrypt(new byte[0], 111), EventReporter.entries.toString());
            }
        }
        HashMap<String, Object> cfgMap = ConfigManager.getInstance().extras;
        if (cfgMap != null && cfgMap.size() > 0) {
            // Config extras are merged last, so any key they share with the values above replaces
            // them.
            eventExtras.putAll(cfgMap);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[0], 217), Base64DecryptUtils.decrypt(new byte[0], 27) + cfgMap.size());
        }
        // The assembled map goes to EventTracker under a single event name.
        EventTracker.getInstance().trackEvent(HexDecryptUtils.decrypt(new byte[0], 29), eventExtras);
    }

    public void restore() {
        // Missing preferences come back as empty strings, which report then skips.
        EventReporter.advertisingId = PrefsUtils.getString(Base64DecryptUtils.decrypt(new byte[0], 218), "");
        EventReporter.sessionId = PrefsUtils.getString(Base64DecryptUtils.decrypt(new byte[0], 196), "");
        EventReporter.channelCode = PrefsUtils.getString(HexDecryptUtils.decrypt(new byte[0], 231), "");
        EventReporter.installId = PrefsUtils.getString(Base64DecryptUtils.decrypt(new byte[0], 21), "");
        final String entriesHistoryStr = PrefsUtils.getString(HexDecryptUtils.decrypt(new byte[0], 51), "");
        // entries is replaced only when the stored string is non-empty and parses. On a
        // JSONException the current in-memory list is kept.
        if (entriesHistoryStr.length() > 0) {
            try {
                EventReporter.entries = new JSONArray(entriesHistoryStr);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
}
