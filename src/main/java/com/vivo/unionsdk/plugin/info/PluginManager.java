package com.vivo.unionsdk.plugin.info;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

/**
 * The store of the installed plug-in APK: its record (PluginInfo as JSON), and the files that failed
 * verification and must not be downloaded again.
 */
public class PluginManager {
    private static PluginManager instance;
    private final SharedPreferences prefs;

    private PluginManager(Context context) {
        // Only the application context is kept, so the singleton never holds on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("union_plugin", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context picks the store; contexts passed later are ignored.
     */
    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager(context);
        }
        return instance;
    }

    /** the installed plug-in, null when there is none */
    public PluginInfo getPluginInfo() {
        String json = prefs.getString("installed", null);
        return json == null ? null : PluginInfo.fromJson(json);
    }

    public PluginInfo getInstalledInfo() {
        return getPluginInfo();
    }

    public void savePlugin(PluginInfo info) {
        // apply writes to disk in the background, but getPluginInfo sees the new value at once.
        prefs.edit().putString("installed", PluginInfo.toJson(info)).apply();
    }

    public boolean isBlacklisted(String fileName) {
        // When no set is stored, nothing counts as blacklisted.
        return prefs.getStringSet("blacklist", new HashSet<String>()).contains(fileName);
    }
}
