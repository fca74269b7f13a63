/*
 * Gives callers one lazily created entry point to analytics. Event tracking, the listener and the
 * whitelist pass through to the AnalyticsDispatcher singleton. The getters read MmkvStorage under
 * a decrypted prefix followed by the caller's key. Each getter returns its default when nothing is
 * stored: 0 for counts, false for flags and -1 for timestamps.
 */
package app.analytics;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.MmkvStorage;

/**
 * 事件统计入口：转发给 {@link AnalyticsDispatcher}，并读取存储的统计值。
 */
public class AnalyticsProxy {
    public static AnalyticsProxy instance = null;

    public static AnalyticsProxy getInstance() {
        if (instance == null) {
            instance = new AnalyticsProxy();
        }
        return instance;
    }

    public int getEventCount(String eventName) {
        return MmkvStorage.getInt(HexDecryptUtils.decrypt(new byte[]{}, 24) + eventName, 0);
    }

    public void trackEvent(String type, HashMap<String, String> params) {
        AnalyticsDispatcher.getInstance().dispatchEvent(type, params);
    }

    /**
     * The dispatcher calls this only for events of the type it counts whose type is also on the
     * whitelist.
     */
    public interface EventListener {
        void onEvent(String eventType, HashMap<String, String> params);
    }
    public void setEventListener(EventListener listener) {
        AnalyticsDispatcher.getInstance().setListener(listener);
    }

    public boolean getFlag(String key) {
        return MmkvStorage.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 77) + key, false);
    }

    public int getEventTimes(String name) {
        return MmkvStorage.getInt(HexDecryptUtils.decrypt(new byte[]{}, 11) + name, 0);
    }

    public long getTimestamp(String key) {
        return MmkvStorage.getLong(HexDecryptUtils.decrypt(new byte[]{}, 26) + key, -1);
    }

    public void setEventWhitelist(ArrayList<String> arrayList) {
        AnalyticsDispatcher.getInstance().setWhitelist(arrayList);
    }
}
