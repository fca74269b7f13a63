/*
 * Wraps a SharedPreferences instance with typed getters and setters for the session id, session
 * time, refresh interval and maximum age, returning defaults when a value is absent. Writes go
 * through apply, so the in-memory values change at once while the disk write is queued.
 */
package com.vivo.ad.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SessionStore {

    @NonNull
    private SharedPreferences preferences;

    private SessionStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A null preferences argument falls back to the shared instance from SessionPrefs; passing a
     * non-null one makes this store read and write that file instead.
     */
    public static SessionStore from(Context context, @Nullable SharedPreferences preferences) {
        if (preferences == null) {
            preferences = SessionPrefs.getPreferences(context);
        }
        return new SessionStore(preferences);
    }

    private SharedPreferences getPrefs() {
        return preferences;
    }

    /**
     * Defaults to 14400 when nothing is stored; SessionIdManager compares it with an age in
     * seconds.
     */
    public long getRefreshInterval() {
        return getPrefs().getLong(
                Base64DecryptUtils.decrypt(new byte[]{}, 151),
                14400
        );
    }

    @Nullable
    public String getStoredSessionId() {
        return getPrefs().getString(HexDecryptUtils.decrypt(new byte[]{}, 176), null);
    }

    public long getSessionTime() {
        return getPrefs().getLong(
                HexDecryptUtils.decrypt(new byte[]{}, 231),
                0
        );
    }

    /**
     * Values of zero or below are skipped, so a provider reply missing a field (read as -1) leaves
     * that value untouched. If both values are non-positive, no editor is opened at all.
     */
    public void saveTimestamps(long sessionTime, long refreshInterval) {
        if (sessionTime <= 0 && refreshInterval <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        if (sessionTime > 0) {
            editor.putLong(
                    Base64DecryptUtils.decrypt(new byte[]{}, 71),
                    sessionTime
            );
        }
        if (refreshInterval > 0) {
            editor.putLong(
                    HexDecryptUtils.decrypt(new byte[]{}, 126),
                    refreshInterval
            );
        }
        editor.apply();
    }

    public void setSessionTime(long sessionTime) {
        getPrefs().edit()
                .putLong(
                        HexDecryptUtils.decrypt(new byte[]{}, 187),
                        sessionTime
                )
                .apply();
    }

    /**
     * Defaults to 28800 when nothing is stored, and is compared against an age in seconds.
     */
    public long getMaxAge() {
        return getPrefs().getLong(HexDecryptUtils.decrypt(new byte[]{}, 245), 28800);
    }

    public void saveSession(String sessionId, long sessionTime) {
        getPrefs().edit()
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 240), sessionId)
                .putLong(Base64DecryptUtils.decrypt(new byte[]{}, 103), sessionTime)
                .apply();
    }
}
