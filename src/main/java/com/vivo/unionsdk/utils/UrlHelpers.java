package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.AppContext;
import com.vivo.unionsdk.cookie.RequestSigner;

import java.util.HashMap;
import java.util.Map;

public class UrlHelpers {

    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder b = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value is sent as an empty parameter, not as the text "null". Uri.Builder
            // encodes keys and values.
            b.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return b.build().toString();
    }

    /** the url without its query and fragment */
    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        int cut = url.length();
        int q = url.indexOf('?');
        int f = url.indexOf('#');
        if (q >= 0) {
            cut = q;
        }
        // A '#' that comes before the '?' ends the url there, e.g. "a/b#f?x" gives "a/b", and
        // "a/b?x=1#f" also gives "a/b".
        if (f >= 0 && f < cut) {
            cut = f;
        }
        return url.substring(0, cut);
    }

    /**
     * A null or malformed url gives an empty map rather than an error. When a name repeats, only
     * its first value is kept.
     */
    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        try {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                map.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            LOG.e("UrlHelpers", "bad url " + url, e);
        }
        return map;
    }

    /** the signature of a POST body's parameters, as {name, value} */
    public static String[] getSignParamForPostRequest(Map<String, String> params) {
        // The signer gets a copy, so the caller's map is left as it was. A null map throws
        // NullPointerException here.
        String sign = RequestSigner.buildSignedParams(AppContext.getContext(), new HashMap<>(params));
        return new String[]{"s", sign};
    }

    /** adds the device and host-app parameters every account request carries */
    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        // These four keys overwrite any values the caller already set under the same names.
        params.put("model", Device.getProductName());
        params.put("pkgName", context.getPackageName());
        params.put("appVersion", Helpers.formatPackageVersion(context));
        params.put("nt", NetworkUnit.getConnectionType(context));
    }
}
