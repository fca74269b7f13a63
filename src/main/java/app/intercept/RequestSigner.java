package app.intercept;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

// Signs an order's parameters with the app key: the non-empty parameters as key=value joined by '&' in key order,
// then '&' and the MD5 of the key, all hashed with MD5 (lower-case hex).
public final class RequestSigner {

    private RequestSigner() {
    }

    public static String sign(Map<String, String> params, String appKey) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts keys in case-sensitive order, so "B" comes before "a". A null key throws.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // A null or empty value drops its key as well.
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        // The last pair's '&' separates the key hash. {b=2, a=1, c=""} signs "a=1&b=2&" +
        // md5(key); with no pairs, only md5(key) is signed. A null key counts as "".
        return md5(text.append(md5(appKey == null ? "" : appKey)).toString());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Each byte gives two lower-case hex digits, so -1 becomes "ff" and the result has
                // 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
