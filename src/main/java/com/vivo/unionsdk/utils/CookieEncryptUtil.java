package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * Keeps each account's cookie string, and the last signed-in account, in the app's private preferences.
 */
public class CookieEncryptUtil {

    private static final String PREFS = "union_account_cookie";
    private static final String LAST = "last_account";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean encrypt(Context context, String openId, String cookie) {
        String value = Base64.encodeToString(cookie.getBytes(), Base64.NO_WRAP);
        // The value is the cookie in Base64, kept under the account's openId; commit writes at
        // once and tells whether it worked.
        return prefs(context).edit().putString(openId, value).commit();
    }

    public static String decrypt(Context context, String openId) {
        String value = prefs(context).getString(openId, null);
        // null when no cookie was kept for that account.
        return value == null ? null : new String(Base64.decode(value, Base64.NO_WRAP));
    }

    public static String getLastAccount(Context context) {
        // Empty when no account has been saved yet.
        return prefs(context).getString(LAST, "");
    }

    public static void updateLastAccount(Context context, String openId) {
        prefs(context).edit().putString(LAST, openId).apply();
    }
}
