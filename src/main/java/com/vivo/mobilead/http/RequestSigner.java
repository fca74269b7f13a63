/*
 * Computes a request signature by passing the upper-cased HTTP method, the URL path and a
 * canonical parameter string, joined by carriage returns, to HashUtils.hexDigest. The parameter
 * string URL-encodes non-empty values and sorts the entries by key in a TreeMap, so equal maps
 * sign alike whatever their iteration order. It joins the entries with separators and ends with
 * fixed trailing text.
 */
package com.vivo.mobilead.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class RequestSigner {
    // Hashes the upper-case method, the URL path and the sorted, encoded parameters
    public static String sign(String method,
                              String url,
                              Map<String, String> params) throws Exception {
        // An unparsable url throws MalformedURLException, which leaves sign() through its throws
        // Exception clause.
        URL urlObj = new URL(url);
        // This prefixed path is only logged; the digest uses the bare urlObj.getPath().
        String path = HexDecryptUtils.decrypt(new byte[]{}, 30) + urlObj.getPath();
        LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{}, 203), path);
        return HashUtils.hexDigest(method.toUpperCase() + "\r" +
                urlObj.getPath() + "\r" + buildParamString(params));
    }

    private static String buildParamString(Map<String, String> params) throws Exception {
        SortedMap<String, String> tree = new TreeMap<>();
        StringBuilder sb = new StringBuilder();

        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null or empty values are stored unencoded; a null key makes TreeMap.put throw
                // NullPointerException.
                String encryptValue = TextUtils.isEmpty(entry.getValue()) ? entry.getValue()
                        : URLEncoder.encode(entry.getValue(), Base64DecryptUtils.decrypt(new byte[]{}, 27));
                tree.put(entry.getKey(), encryptValue);
            }
            for (Map.Entry<String, String> entry : tree.entrySet()) {
                // The separator goes only between entries, so the string never starts with one.
                if (sb.length() > 0) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 191));
                }
                sb.append(entry.getKey()).append(HexDecryptUtils.decrypt(new byte[]{}, 38)).append(entry.getValue());
            }
            return sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 131))
                    .append(Base64DecryptUtils.decrypt(new byte[]{}, 144))
                    .append(Base64DecryptUtils.decrypt(new byte[]{}, 232))
                    .append(HexDecryptUtils.decrypt(new byte[]{}, 161)).toString();
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name from URLEncoder is rethrown wrapped in a plain
            // Exception.
            throw new Exception(e);
        }
    }
}
