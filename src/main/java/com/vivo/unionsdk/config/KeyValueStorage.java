package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The cloud config's values, kept between runs.
 */
public class KeyValueStorage {
    private final SharedPreferences prefs;

    public KeyValueStorage(Context context) {
        // The application context avoids holding an activity. Every instance shares the one
        // "union_config" file.
        prefs = context.getApplicationContext().getSharedPreferences("union_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void saveAll(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // A null value removes its key, since SharedPreferences treats putString with null
            // that way.
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply writes to disk in the background, but reads right after already see the new
        // values.
        editor.apply();
    }
}
