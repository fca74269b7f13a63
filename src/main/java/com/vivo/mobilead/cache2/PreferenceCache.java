/*
 * Wraps one private SharedPreferences file, opened through the AdManager context, behind a lazily
 * created singleton. All reads and writes go through getInstance. Every method does nothing, or
 * returns an empty string, when no context existed at construction.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.AdManager;

public class PreferenceCache {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile PreferenceCache instance = null;
    private SharedPreferences preferences;

    /**
     * The constructor runs once, so if the context is null on first access, preferences stays null
     * for this instance and all later calls are no-ops.
     */
    private PreferenceCache() {
        if (AdManager.getInstance().getContext() != null) {
            preferences = AdManager.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 172), Context.MODE_PRIVATE);
        }
    }

    public static PreferenceCache getInstance() {
        if (instance == null) {
            synchronized (PreferenceCache.class) {
                if (instance == null) {
                    instance = new PreferenceCache();
                }
            }
        }
        return instance;
    }

    public void putString2(String key, String value) {
        if (preferences == null) {
            return;
        }
        // commit writes synchronously and blocks the caller until the write finishes.
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        if (preferences == null){
            return "";
        }
        // A missing key and an unavailable preferences file both yield "", so callers cannot tell
        // them apart.
        return preferences.getString(key, "");
    }

    public void removeCachedValue() {
        if (preferences == null) {
            return;
        }
        // The entry is overwritten with "" rather than removed, so getString on it returns the
        // same "" as for a missing key.
        if (!TextUtils.isEmpty(preferences.getString(HexDecryptUtils.decrypt(new byte[]{}, 220), ""))) {
            preferences.edit().putString(HexDecryptUtils.decrypt(new byte[]{}, 148), "").commit();
        }
    }
}
