/*
 * Returns the current session id. A new one is created when none is stored or the stored one is
 * older than the store's maximum age. Otherwise the stored session time is moved forward once the
 * refresh interval has passed. Timing values live in a SessionStore, and new ids come from
 * SessionSyncer, which also starts a background provider sync.
 */
package com.vivo.ad.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class SessionIdManager {
    
    public static synchronized String getSessionId(Context context, SharedPreferences providedPrefs) {
        SessionStore store = SessionStore.from(context, providedPrefs);
        long now = System.currentTimeMillis();
        String sessionId = store.getStoredSessionId();
        long sessionTime = store.getSessionTime();
        // Math.abs keeps the age positive even if the stored time is ahead of the clock. With the
        // default maximum age of 28800, an id last stamped 30000 seconds ago is replaced.
        long diffSec = Math.abs(now - sessionTime) / 1000;

        if (TextUtils.isEmpty(sessionId) || diffSec > store.getMaxAge()) {
            sessionId = SessionSyncer.createSessionId(context, store, now);
            if (DebugLog.enabled) {
                String info = Base64DecryptUtils.decrypt(new byte[]{}, 132) + sessionId + HexDecryptUtils.decrypt(new byte[]{}, 34) + sessionTime + Base64DecryptUtils.decrypt(new byte[]{}, 26) + store.getMaxAge();
                DebugLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 219), info);
            }
            return sessionId;
        }

        // If the age is past the refresh interval (default 14400 seconds) but within the maximum
        // age, only the time is restamped and the same id is returned.
        if (diffSec > store.getRefreshInterval()) {
            store.setSessionTime(now);

            if (DebugLog.enabled) {
                String message = HexDecryptUtils.decrypt(new byte[]{}, 64) + sessionId + HexDecryptUtils.decrypt(new byte[]{}, 38) + sessionTime + Base64DecryptUtils.decrypt(new byte[]{}, 217) + store.getRefreshInterval();
                DebugLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 103), message);
            }
        } else if (DebugLog.enabled) {
            String message = HexDecryptUtils.decrypt(new byte[]{}, 117) + sessionId + HexDecryptUtils.decrypt(new byte[]{}, 117) + sessionTime + HexDecryptUtils.decrypt(new byte[]{}, 139) + store.getRefreshInterval();
            DebugLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 169), message);
        }
        return sessionId;
    }
}
