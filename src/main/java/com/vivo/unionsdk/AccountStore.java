package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account's local record: its uid and identifier, the last account, the assist view's
 * position and the time of the last version check.
 */
public class AccountStore {
    private static AccountStore instance;
    private final SharedPreferences prefs;

    /**
     * The application context, so the singleton holds no activity.
     */
    private AccountStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_account", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context creates the one instance; later contexts are ignored.
     */
    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountStore(context);
        }
        return instance;
    }

    public void saveUid(String uid) {
        // Saving a uid also makes it the last account, so getLastAccount follows every sign-in.
        prefs.edit().putString("uid", uid).putString("last_account", uid).apply();
    }

    public void setIdentifier(String identifier) {
        prefs.edit().putString("identifier", identifier).apply();
    }

    public String getLastAccount() {
        // Empty string, never null, when nothing is stored.
        return prefs.getString("last_account", "");
    }

    /** the account the service app is told to sign in again */
    public String getLoginParams() {
        return prefs.getString("identifier", "");
    }

    public void setLastCheckTime(long time) {
        prefs.edit().putLong("last_check", time).apply();
    }

    public int[] getAssistViewPosition() {
        // Both default to 0, so an unsaved position reads as (0, 0).
        return new int[]{prefs.getInt("assist_x", 0), prefs.getInt("assist_y", 0)};
    }

    public void saveAssistViewPosition(int x, int y) {
        prefs.edit().putInt("assist_x", x).putInt("assist_y", y).apply();
    }
}
