package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved settings and switches, kept in its shared preferences.
 */
public class ConfigManager {
    private static final String PREFS = "mobilead_config";
    private static final String KEY_REPORT_SWITCH = "report_switch";
    private static final String KEY_HTTPDNS_SWITCH = "httpdns_switch";
    private static final String KEY_CACHE_TIME = "applist_cache_time";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_ANDROID_ID = "android_id";
    private static volatile ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public static SharedPreferences getPrefs() {
        Context context = AdManager.getInstance().getContext();
        // Null before AdManager has a context; every read then gives its default and every write
        // is dropped.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        SharedPreferences prefs = getPrefs();
        return prefs == null ? def : prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            // apply() writes to disk in the background; the same preferences can read the value at
            // once.
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    private String getString(String key) {
        SharedPreferences prefs = getPrefs();
        // Missing values read as an empty string, never null.
        return prefs == null ? "" : prefs.getString(key, "");
    }

    /** Bits telling which statistics reports are sent. */
    public int getReportSwitch() {
        // No bits set until a value is saved.
        return getInt(KEY_REPORT_SWITCH, 0);
    }

    public int getHttpDnsSwitch() {
        // 0 until a value is saved.
        return getInt(KEY_HTTPDNS_SWITCH, 0);
    }

    /**
     * Kept on disk, unlike setCacheTime, which only lives in memory.
     */
    public void saveCacheTime(long time) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            prefs.edit().putLong(KEY_CACHE_TIME, time).apply();
        }
    }

    public long getCacheTime() {
        SharedPreferences prefs = getPrefs();
        return prefs == null ? 0L : prefs.getLong(KEY_CACHE_TIME, 0L);
    }

    public String getCachedImei() {
        return getString(KEY_IMEI);
    }

    public String getAndroidId() {
        return getString(KEY_ANDROID_ID);
    }

    /**
     * These values live only in memory and are lost with the process.
     */
    private volatile long adCacheTime = -1L;
    private volatile int reportPosition;
    private volatile int reportValue;
    private volatile boolean sdkEnabled = true;

    /** How long the server lets an ad be kept, -1 when it does not say. */
    public void setCacheTime(long time) {
        adCacheTime = time;
    }

    public long getAdCacheTime() {
        return adCacheTime;
    }

    public void setReportPosition(int position) {
        reportPosition = position;
    }

    public int getReportPosition() {
        return reportPosition;
    }

    public void setReportValue(int value) {
        reportValue = value;
    }

    public int getReportValue() {
        return reportValue;
    }

    /** Whether the SDK may serve its own material; on unless the config turns it off. */
    public boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public void setSdkEnabled(boolean enabled) {
        sdkEnabled = enabled;
    }
}
