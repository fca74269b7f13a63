/*
 * Converts between a string map and a query string. buildQuery URL-encodes each non-empty key and
 * value, joins them with decoded separators in the map's iteration order, and then URL-encodes the
 * joined string once more. parseQuery takes the text after a decoded marker, splits it into pairs
 * and keeps first-seen order in a LinkedHashMap. parseQuery performs no URL decoding, so it does
 * not reverse buildQuery's encoding.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class QueryStringCodec {
    public static String buildQuery(Map<String, String> map) throws UnsupportedEncodingException {
        List<String> keyList = new ArrayList(map.keySet());
        StringBuilder resultSB = new StringBuilder();
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            // Empty values are appended unchanged. A null value passes the isEmpty check and is
            // appended by StringBuilder as the text "null".
            String value = map.get(key);
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, Base64DecryptUtils.decrypt(new byte[]{}, 84));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, HexDecryptUtils.decrypt(new byte[]{}, 215));
            }
            // The last pair gets its own decoded separator and no trailing delimiter. For example,
            // two entries give key1, separator, value1, delimiter, key2, separator, value2.
            if (i == keyList.size() - 1) {
                resultSB.append(key);
                resultSB.append(HexDecryptUtils.decrypt(new byte[]{}, 190));
                resultSB.append(value);
            } else {
                resultSB.append(key);
                resultSB.append(Base64DecryptUtils.decrypt(new byte[]{}, 47));
                resultSB.append(value);
                resultSB.append(Base64DecryptUtils.decrypt(new byte[]{}, 5));
            }
        }
        // The already-encoded pairs are encoded a second time, so a '%' produced above becomes
        // "%25".
        return URLEncoder.encode(resultSB.toString(), HexDecryptUtils.decrypt(new byte[]{}, 138));
    }

    public static Map<String, String> parseQuery(String queryString) {
        Map<String, String> parameters = new LinkedHashMap();
        // Null or empty input gives an empty map, not null.
        if (TextUtils.isEmpty(queryString)) {
            return parameters;
        }
        String subStr = null;
        // Only the text after the first split on the decoded marker is parsed. Without the marker,
        // or with nothing after it, the empty map is returned.
        if (queryString.contains(HexDecryptUtils.decrypt(new byte[]{}, 208))) {
            String[] fields = queryString.split(HexDecryptUtils.decrypt(new byte[]{}, 18), 2);
            if (fields != null && 2 == fields.length) {
                subStr = fields[1];
            }
        }
        if (!TextUtils.isEmpty(subStr)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(subStr);
                scanner.useDelimiter(HexDecryptUtils.decrypt(new byte[]{}, 85));
                while (scanner.hasNext()) {
                    String queryParams = scanner.next();
                    // Limit 2 keeps any further separators inside the value. A pair with no
                    // separator maps its key to "".
                    String[] kv = queryParams.split(Base64DecryptUtils.decrypt(new byte[]{}, 50), 2);
                    if (kv.length <= 2) {
                        String key = kv[0];
                        String value = kv.length == 1 ? "" : kv[1];
                        // A repeated key throws, and the catch below turns that into a null
                        // result. Callers must therefore tell null, meaning malformed input, apart
                        // from an empty map.
                        if (parameters.containsKey(key)) {
                            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 220), -1000);
                        }
                        parameters.put(key, value);
                    } else {
                        throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 10), -1000);
                    }
                }
            } catch (Exception exception) {
                SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 79) + exception.getMessage());
                parameters = null;
            } finally {
                // The scanner is closed on both success and failure.
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return parameters;
    }
}
