/*
 * Stores an account's cookie string encrypted under an identifier through CookieEncryptUtil and
 * later writes it into the WebView CookieManager. saveAccountCookie encrypts the cookie under the
 * plugin info's identifier and records that identifier as the last account. syncCookies finds an
 * identifier, decrypts its cookie string, splits it with parseCookies and sets each pair on one
 * cookie URL. The shared appContext is set only by getInstance(Context), so that must run before
 * any other method or CookieEncryptUtil gets a null context.
 */
package com.vivo.unionsdk.control;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AccountCookieManager {

    /**
     * Static, so each getInstance call overwrites it for the one shared instance.
     */
    private static Context appContext;

    public static AccountCookieManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        return AccountCookieHolder.getInstance();
    }

    /**
     * The instance is created when this holder class is first loaded, which the JVM does once, so
     * no locking is needed.
     */
    public static final class AccountCookieHolder {

        private static final AccountCookieManager instance = new AccountCookieManager();
        public static AccountCookieManager getInstance() {
            return instance;
        }

    }

    private AccountCookieManager() {

    }

    /**
     * Splits into pairs, then each pair into key and value; keys are trimmed but values are not.
     * Pairs that do not split into exactly two parts are dropped, a later duplicate key replaces
     * an earlier one, and null or empty input gives an empty map.
     */
    private static Map<String, String> parseCookies(String cookieString) {
        Map<String, String> cookiesMap = new HashMap<>();
        if (TextUtils.isEmpty(cookieString)) {
            return cookiesMap;
        }
        String[] cookiePairs = cookieString.split(HexDecryptUtils.decrypt(new byte[]{}, 115));
        for (String pair : cookiePairs) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            String[] keyValue = pair.split(HexDecryptUtils.decrypt(new byte[]{}, 255));
            if (keyValue.length == 2) {
                String key = keyValue[0].trim();
                String value = keyValue[1];
                cookiesMap.put(key, value);
            }
        }
        return cookiesMap;
    }

    /**
     * Returns false without storing when info, its identifier or the cookie is empty. The last
     * account is updated whenever encrypt does not throw, even if it returns false; an exception
     * is logged and gives false.
     */
    public boolean saveAccountCookie(PluginInfo info, String accountCookie) {
        String openid = info != null ? info.getIdentifier() : null;

        if (TextUtils.isEmpty(openid)) {
            return false;
        }
        if (TextUtils.isEmpty(accountCookie)) {
            return false;
        }
        boolean result = false;
        try {
            boolean encrypted = CookieEncryptUtil.encrypt(appContext, openid, accountCookie);
            CookieEncryptUtil.updateLastAccount(appContext, openid);
            result = encrypted;
        } catch (Exception e) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 243) + e.toString());
        }
        return result;
    }

    public void syncCookies(CookieManagerOptions options) {
        String openid = null;
        if (options == null) {
            return;
        }
        // The fallback to the last account below runs only when this info is non-null with an
        // empty identifier; a null info leaves openid null.
        PluginInfo info = CookieHelper.parsePluginInfo(Base64DecryptUtils.decrypt(new byte[]{}, 213));

        if (info != null) {
            openid = info.getIdentifier();

            if (TextUtils.isEmpty(openid)) {
                openid = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 231) + openid);
                // The login event is reported only on this fallback path.
                LoginManager.getInstance().reportLoginEvent(openid);
            }
        }
        if (TextUtils.isEmpty(openid)) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 129));
            // The try/finally below is not reached here, so onComplete must be called directly.
            options.onComplete();
            return;
        }
        try {
            String accountCookieString = CookieEncryptUtil.decrypt(appContext, openid);
            // Returning inside try still runs finally, so onComplete is called on this path too.
            if (TextUtils.isEmpty(accountCookieString)) {
                return;
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            Map<String, String> cookiesMap = parseCookies(accountCookieString);
            for (Map.Entry<String, String> entry : cookiesMap.entrySet()) {
                // Every pair is set against the same URL as key, separator and value.
                CookieManager.getInstance().setCookie(Base64DecryptUtils.decrypt(new byte[]{}, 240), entry.getKey() + HexDecryptUtils.decrypt(new byte[]{}, 48) + entry.getValue());
            }
            // flush exists only from API 21; on older levels the cookies are not flushed here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            }
        } catch (Exception e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 139) + e.toString());
        } finally {
            options.onComplete();
        }
    }

    /**
     * Reads the identifier recorded by saveAccountCookie, so appContext must already be set.
     */
    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }

}
