/*
 * Reads and writes WebView cookies through the shared CookieManager, to pass device, app and order
 * parameters to web pages and to read order and plugin details back. refreshCookies and
 * reportDeviceInfo check the URL with UrlHostChecker and build a parameter map, and setCookies
 * writes each entry of that map as its own cookie. buildCommonParams fills that map with device
 * ids, product name, elapsed time and a signature from RequestSigner. parseOrderInfo and
 * parsePluginInfo go the other way: parseCookieMap splits the current cookie string for a URL, and
 * they pick fixed keys from the result. All state lives in the process-wide CookieManager, so
 * clearAllCookies removes what the other methods wrote.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.OaidInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.OrderInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class CookieHelper {

    /**
     * Returns false without writing anything when the context is null, the URL fails the host
     * check, or no cookie exists yet for it. Otherwise it pulls the vaid and openid values out of
     * the existing cookie, rebuilds the common parameters around them, writes them back and
     * returns true.
     */
    public static boolean refreshCookies(Context context, String url) {
        if (context == null || !UrlHostChecker.isTrustedUrl(url)) {
            return false;
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }

        String vaid = "";
        String openid = "";
        // The cookie string is split into pairs and each pair into key and value. A pair whose
        // split does not give exactly two parts is ignored, and a later matching key overwrites an
        // earlier one.
        String[] pairs = cookie.split(HexDecryptUtils.decrypt(new byte[]{}, 105));
        for (String pair : pairs) {
            if (!TextUtils.isEmpty(pair)) {
                String[] keyValue = pair.split(HexDecryptUtils.decrypt(new byte[]{}, 245));
                if (keyValue.length == 2) {
                    if (TextUtils.equals(keyValue[0].trim(), HexDecryptUtils.decrypt(new byte[]{}, 63))) {
                        vaid = keyValue[1];
                    } else if (TextUtils.equals(keyValue[0].trim(), Base64DecryptUtils.decrypt(new byte[]{}, 19))) {
                        openid = keyValue[1];
                    }
                }
            }
        }
        // When the URL contains this marker, the cookies are written under a fixed URL instead of
        // the requested one, so they land in a different cookie scope.
        if (url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 56))) {
            url = HexDecryptUtils.decrypt(new byte[]{}, 32);
        }
        setCookies(url, buildCommonParams(context, vaid, openid));
        return true;
    }

    /**
     * Writes a wider set of device and app parameters as cookies under a fixed URL. Does nothing
     * for a null context or a URL that fails the host check.
     */
    public static void reportDeviceInfo(Context context, String url) {
        if (context == null || !UrlHostChecker.isTrustedUrl(url)) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();

        // When the existing cookies could not be refreshed, start from freshly built common parameters
        if (!refreshCookies(context, url)) {
           params = buildCommonParams(context, null, null);
        }

        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 12), sdkVersion);
        String systemVersion = Build.VERSION.RELEASE;
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 241), systemVersion);

        String packageName = context.getPackageName();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 227), packageName);

        // An order number is copied from the URL's query only when the URL contains a marker and
        // its query map has the checked key; otherwise no order entry is added.
        if (!TextUtils.isEmpty(url) && url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
            Map<String, String> orderMap = UrlHelpers.getUriQueryMap(url);
            if (orderMap != null && orderMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 47))) {
                String orderNo = orderMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 72));
                String localOrderKey = HexDecryptUtils.decrypt(new byte[]{}, 97);
                params.put(localOrderKey, orderNo);
            }
        }

        // The value stored here is the string "0".
        String bundleId = String.valueOf(0);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 1), bundleId);

        String appVer = Helpers.formatPackageVersion(context);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 115), appVer);

        String paras = ChannelInfoManager.getInstance().getChannelParams();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 86), paras);

        String pluginFlagKey = Base64DecryptUtils.decrypt(new byte[]{}, 142);
        String pluginFlagValue;
        // The plugin flag takes one of two fixed values, chosen by the device check in Helpers.
        if (Helpers.isVivoMobile()) {
            pluginFlagValue = HexDecryptUtils.decrypt(new byte[]{}, 39);
        } else {
            pluginFlagValue = HexDecryptUtils.decrypt(new byte[]{}, 87);
        }
        params.put(pluginFlagKey, pluginFlagValue);

        String upgradeFlagKey = Base64DecryptUtils.decrypt(new byte[]{}, 85);
        String upgradeFlagValue = HexDecryptUtils.decrypt(new byte[]{}, 230);
        params.put(upgradeFlagKey, upgradeFlagValue);

        // The target URL is replaced by a fixed one before writing, so the cookies are not set on
        // the URL that was passed in.
        url = Base64DecryptUtils.decrypt(new byte[]{}, 72);
        setCookies(url, params);
    }

    /**
     * Any key missing from the cookie gives a null field in the returned OrderInfo. With no cookie
     * at all, all three fields are null.
     */
    public static OrderInfo parseOrderInfo(String url) {
        Map<String, String> map = parseCookieMap(url);
        String orderToken = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 51));
        String tn = map.get(HexDecryptUtils.decrypt(new byte[]{}, 111));
        String orderAmount = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 202));
        return new OrderInfo(orderToken, tn, orderAmount);
    }


    /**
     * Builds a PluginInfo from cookie values and logs them first. The alternative package name is
     * set only when it differs from the main one. TextUtils.equals treats two nulls as equal, so a
     * missing pair also leaves it unset.
     */
    public static PluginInfo parsePluginInfo(String url) {
        Map<String, String> map = parseCookieMap(url);
        String identifier = map.get(HexDecryptUtils.decrypt(new byte[]{}, 56));
        String key = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 142));
        String pkgName = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 224));
        String version = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 141));
        String altPkgName = map.get(HexDecryptUtils.decrypt(new byte[]{}, 140));
        String message = HexDecryptUtils.decrypt(new byte[]{}, 244) + pkgName + HexDecryptUtils.decrypt(new byte[]{}, 26) + key + Base64DecryptUtils.decrypt(new byte[]{}, 204)
                + version + Base64DecryptUtils.decrypt(new byte[]{}, 190) + identifier;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 194), message);

        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.setVersion(version);
        pluginInfo.setPkgName(pkgName);
        pluginInfo.setAppKey(key);
        pluginInfo.setIdentifier(identifier);
        if (!TextUtils.equals(altPkgName, pkgName)) {
            pluginInfo.setAltPkgName(altPkgName);
        }
        return pluginInfo;
    }

    /**
     * Every value except the signature passes through Constants.encodeValue before it is stored. A
     * null vaid or openid is handed to encodeValue as is.
     */
    private static HashMap<String, String> buildCommonParams(Context context, String vaid, String openid) {
        HashMap<String, String> params = new HashMap<String, String>();
        addDeviceIds(params, context);

        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 10), Constants.encodeValue(Device.getProductName()));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 201), Constants.encodeValue(openid));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 143), Constants.encodeValue(vaid));
        // Elapsed realtime since boot makes this value change on every call; for example, one hour
        // after boot it is 3600000.
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 101), Constants.encodeValue(String.valueOf(SystemClock.elapsedRealtime())));

        // Runs after every other entry is in place, so RequestSigner receives the filled map.
        // Entries that reportDeviceInfo adds later are put in only after this call returns.
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 179), RequestSigner.buildSignedParams(context,params));

        return params;
    }


    /**
     * Returns an empty map, not null, when there is no cookie. Like refreshCookies, it keeps only
     * pairs that split into exactly two parts, trims the key but not the value, and keeps the last
     * value for a repeated key.
     */
    private static Map<String, String> parseCookieMap(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(cookie)) {
            return map;
        }

        String[] pairs = cookie.split(Base64DecryptUtils.decrypt(new byte[]{}, 8));

        for (String pair : pairs) {
            if (!TextUtils.isEmpty(pair)) {
                String[] keyValue = pair.split(Base64DecryptUtils.decrypt(new byte[]{}, 211));
                if (keyValue.length == 2) {
                    map.put(keyValue[0].trim(), keyValue[1]);
                }
            }
        }
        return map;
    }


    /**
     * On Android 9 (P) and later, id entries are always added, with empty values when no IdInfo is
     * available. Below P this branch adds nothing. The IMEI is added only when a flag in the
     * default preferences is true and the platform is below Android 10 (Q).
     */
    private static void addDeviceIds(HashMap<String, String> params, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android 9+
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (idInfo != null) {
                if (idInfo instanceof OaidInfo) {
                    String oaid = Constants.encodeValue(((OaidInfo) idInfo).getOaid());
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), oaid);
                } else {
                    // When the IdInfo is not an OaidInfo, an empty value is still stored under a
                    // key instead of the entry being left out.
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 34), "");
                }
                String vaid = Constants.encodeValue(idInfo.getVaid());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 248), vaid);
            } else {
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 37), "");
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 103), "");
            }
        }

        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            boolean reportImei = sp.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 250), false);
            if (reportImei && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String imei = Constants.encodeValue(Device.getImei(context));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 113), imei);
            }
        }

    }

    /**
     * Ignores a null URL and a null or empty map. Otherwise it turns on cookie acceptance and
     * makes one setCookie call per entry, each built from key, separator, value and a trailing
     * suffix.
     */
    private static void setCookies(String url, Map<String, String> map) {
        if (url == null || map == null || map.size() <= 0) {
            return;
        }

        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        Iterator<Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            cm.setCookie(url, key + HexDecryptUtils.decrypt(new byte[]{}, 144) + value + Base64DecryptUtils.decrypt(new byte[]{}, 91));
        }
    }


    /**
     * On API 21 and above it uses the asynchronous removeAllCookies with no callback, otherwise
     * the older removeAllCookie. flush then persists the cookie store.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        cookieManager.flush();
    }

    /**
     * Returns the raw cookie string for the URL, which may be null when no cookie is set.
     */
    public static String getCookie2(String url) {
        return CookieManager.getInstance().getCookie(url);

    }


}
