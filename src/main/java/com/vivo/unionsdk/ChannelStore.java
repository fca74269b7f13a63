package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's local settings: the channel read from the APK and its state, device flags from the cloud
 * config, the install uuid and the time of the last config refresh.
 */
public class ChannelStore {
    private static ChannelStore instance;
    private final Context context;
    private final SharedPreferences prefs;

    /**
     * Keeps the application context so the singleton holds no activity.
     */
    private ChannelStore(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("union_channel", Context.MODE_PRIVATE);
    }

    /**
     * Lazily created once; the first caller's context is used for good.
     */
    public static synchronized ChannelStore getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelStore(context);
        }
        return instance;
    }

    /**
     * Same instance as getInstance.
     */
    public static ChannelStore get(Context context) {
        return getInstance(context);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Same as putBoolean; written asynchronously through apply.
     */
    public void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * Keys never set read as false.
     */
    public boolean isEnabled(String key) {
        return getBoolean(key, false);
    }

    public String getChannelParams() {
        return prefs.getString("channel_params", "");
    }

    public void saveChannelParams(String params) {
        prefs.edit().putString("channel_params", params).apply();
    }

    /**
     * 0 when no state was saved.
     */
    public int getChannelState() {
        return prefs.getInt("channel_state", 0);
    }

    public void saveChannelState(int state) {
        prefs.edit().putInt("channel_state", state).apply();
    }

    /** the last account signed in on this device */
    public String getCachedAccount() {
        // Read from AccountStore's preferences, not this file: the uid stored by the last saveUid.
        return AccountStore.getInstance(context).getLastAccount();
    }

    public String getStoredUuid() {
        // Empty string until a uuid is saved.
        return prefs.getString("uuid", "");
    }

    public void saveUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }

    public long getLastRefreshTime() {
        // 0 until the first refresh is recorded.
        return prefs.getLong("last_refresh", 0L);
    }

    public void setLastRefreshTime(long time) {
        prefs.edit().putLong("last_refresh", time).apply();
    }
}
