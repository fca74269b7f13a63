/*
 * Records the first-run time and the start of the current session through the storage field
 * inherited from BaseSingleton, and reports the time elapsed since each. init must run first;
 * before that both fields are 0, and the getters measure from the epoch.
 */
package app.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.sdk.net.http.base.BaseSingleton;

public class UsageTimer extends BaseSingleton {

    public long installTime;
    public long sessionStartTime;

    public static UsageTimer getShared() {
        return (UsageTimer) BaseSingleton.getInstance(UsageTimer.class);
    }

    public void init() {

        long time = System.currentTimeMillis();
        installTime = storage.getLong(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 135), 0L);
        // A stored value of 0 means nothing was saved yet, so the current time is written and used
        // as the install time.
        if (0L == installTime) {
            storage.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 12), time);
            installTime = time;
        }

        // the previous value is read and compared, but the result is not used
        long lastSessionTime = storage.getLong(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 168), 0L);
        int order = 0L < lastSessionTime ? -1 : 0L == lastSessionTime ? 0 : 1;
        storage.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 152), time);
        sessionStartTime = time;
    }

    public long getMillisSinceInstall() {
        long now = System.currentTimeMillis();
        // If the clock reads earlier than installTime, the result is 0 rather than a negative
        // value.
        if (now > installTime) {
            return now - installTime;
        }
        return 0;
    }

    public int getSecondsSinceSessionStart() {
        long now = System.currentTimeMillis();
        if (now > sessionStartTime) {
            // Integer division truncates, so 2,999 ms gives 2 seconds; the result is then cast to
            // int.
            return (int)((now - sessionStartTime)/1000);
        }
        return 0;
    }

}
