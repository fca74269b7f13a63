/*
 * Counts and forwards analytics events through a lazily created shared instance. dispatchEvent
 * acts on only one event type, whose name is a decrypted string. For that type it increments two
 * persistent counters in MmkvStorage, keyed by fields of the event's custom map. It then passes
 * the event to the listener if the type is on the whitelist. The whitelist and listener are set
 * beforehand through setWhitelist and setListener; until both are set, events are still counted
 * but not forwarded.
 */
package app.analytics;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.Logger;
import app.util.MmkvStorage;

public class AnalyticsDispatcher {
    public AnalyticsProxy.EventListener listener; // 事件监听
    public ArrayList<String> whitelist; // 事件白名单
    public static AnalyticsDispatcher instance = null;

    public AnalyticsDispatcher() {

    }

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static AnalyticsDispatcher getInstance() {
        if (instance == null) {
            instance = new AnalyticsDispatcher();
        }
        return instance;
    }

    /**
     * 对匹配的事件累加计数，并分发给白名单内的监听。
     */
    public void dispatchEvent(String eventType, HashMap<String, String> eventCustom) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 75) + eventType + Base64DecryptUtils.decrypt(new byte[]{}, 41) + eventCustom);
        String event_kay = Base64DecryptUtils.decrypt(new byte[]{}, 160);
        // Events of any other type, or with a null map, are ignored entirely: they are neither
        // counted nor forwarded.
        if (event_kay.equals(eventType) && null != eventCustom) {

            // Both counters run before the whitelist check, so an event is counted even when no
            // listener receives it.
            countEventByName(eventCustom);
            countEventByType(eventCustom);

            if (null != whitelist && whitelist.contains(eventType) && null != listener) {
                listener.onEvent(eventType, eventCustom);//只分发白名单内的事件
            }
        }
    }

    /**
     * Reads the stored count for the map's name field, defaulting to 0, and stores that count plus
     * one. A missing name field appends the text "null" to the key, since Java string
     * concatenation renders null that way.
     */
    private void countEventByName(HashMap<String, String> eventCustom) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 97) + eventCustom);
        String eventName = eventCustom.get(HexDecryptUtils.decrypt(new byte[]{}, 45));
        int count = MmkvStorage.getInt(HexDecryptUtils.decrypt(new byte[]{}, 187) + eventName, 0);
        ++count;
        MmkvStorage.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 183) + eventName, count);
    }

    private void countEventByType(HashMap<String, String> eventCustom) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 68) + eventCustom);
        String typeName = eventCustom.get(HexDecryptUtils.decrypt(new byte[]{}, 137));
        String eventValue = eventCustom.get(HexDecryptUtils.decrypt(new byte[]{}, 41));
        // Counts by type only when the value field is non-empty and differs from a decrypted
        // comparison string. For example, an event whose value field is empty leaves the type
        // count unchanged.
        if (!TextUtils.isEmpty(eventValue) && !HexDecryptUtils.decrypt(new byte[]{}, 50).equals(eventValue)) {
            int count = MmkvStorage.getInt(HexDecryptUtils.decrypt(new byte[]{}, 108) + typeName, 0);
            ++count;
            MmkvStorage.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 160) + typeName, count);
        }
    }

    /**
     * 设置事件白名单，空列表不覆盖已有白名单。
     */
    public void setWhitelist(ArrayList<String> whitelist) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 34) + whitelist);
        // A null or empty list is ignored, so once set, the whitelist can be replaced but not
        // cleared.
        if (null != whitelist && whitelist.size() > 0) {
            this.whitelist = whitelist;
        }
    }


    public void setListener(AnalyticsProxy.EventListener listener) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 222) + listener);
        // A null listener is ignored, so through this method the listener can be replaced but
        // never removed.
        if (null != listener) {
            this.listener = listener;
        }
    }
}
