/*
 * Applies provider-specific rules to DNS requests. Only HttpRequest instances are checked against
 * the configured provider number, and every other request gets the permissive answer.
 */
package com.vivo.httpdns.device;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.config.Config;

import java.util.Map;

public class HttpRequestUtils {

    private static final String TAG = null;

    /**
     * https request
     */
    public static boolean isHttpsRequired(@NonNull com.vivo.httpdns.http.DnsRequest sDKRequest, @NonNull Config config) {
        // Non-HttpRequest requests and providers other than 3 always require HTTPS. Only an
        // HttpRequest under provider 3 follows config.isHttps().
        if (!(sDKRequest instanceof com.vivo.httpdns.http.HttpRequest) || config.getProvider() != 3) {
            return true;
        } else {
            return config.isHttps();
        }
    }

    /**
     * httpdns request header check
     */
    public static boolean isHeaderCheckPassed(@NonNull com.vivo.httpdns.http.DnsRequest sDKRequest, Map<String, String> headers, @NonNull Config config) {
        if (!(sDKRequest instanceof com.vivo.httpdns.http.HttpRequest) || config.getProvider() != 1) {
            return true;
        }

        // The check passes only when the map is non-null and contains all four decoded header
        // names as keys. The header values are not inspected.
        if (headers != null && headers.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 61)) && headers.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 185)) && headers.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 29)) && headers.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 207))) {
            return true;
        } else {
            return false;
        }
    }
}
