/*
 * Static helpers for building and signing ad request and report URLs. parseQuery turns a URL's
 * query into a map, RequestSigner.sign produces a signature over the URL and that map, and
 * appendParam or a map put attaches the result. replaceMacros fills click, size and touch-area
 * values into URL placeholders, passing text values through urlEncode. The rest covers stream
 * reading and copying, TLS socket setup on an HTTPS connection, header and cookie lookup, and
 * Base64 and JSON conversion. The class has no fields, so no state is kept between calls.
 */
package com.vivo.mobilead.http;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.TouchArea;
import com.vivo.mobilead.cache.IoUtils;
import com.vivo.mobilead.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public class AdStatsUtils extends BaseHttpHelper {

    public AdStatsUtils() {
    }

    /**
     * Reads the stream to its end into memory in 8192-byte chunks and returns the bytes. The input
     * stream is not closed here, so the caller still owns it. Example: a 20000-byte stream yields
     * a 20000-byte array, whatever sizes the individual reads return.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bytes = new byte[8192];

        try {
            int len;
            // read returns -1 only at end of stream; a short count just writes that many bytes and
            // loops again.
            while((len = inputStream.read(bytes, 0, bytes.length)) != -1) {
                byteArrayOutputStream.write(bytes, 0, len);
            }
        } finally {
            byteArrayOutputStream.flush();
        }

        return byteArrayOutputStream.toByteArray() != null ? byteArrayOutputStream.toByteArray() : new byte[0];
    }

    /**
     * Copies all bytes from input to output through a 1024-byte buffer, then flushes and closes
     * the output even when a read or write throws. The input stays open for the caller.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] bs = new byte[1024];

        try {
            int len = 0;
            while((len = inputStream.read(bs, 0, bs.length)) != -1) {
                outputStream.write(bs, 0, len);
            }
        } finally {
            if (outputStream != null) {
                try {
                    // A failed flush is swallowed so that the close below still runs.
                    outputStream.flush();
                } catch (Exception ignored) {
                }

                IoUtils.closeQuietly(outputStream);
            }

        }

    }

    /**
     * Replaces the connection's socket factory with one from a fresh SSLContext. init with three
     * nulls makes the context use the platform's default key managers, trust managers and random
     * source. Any failure is printed or ignored and leaves the connection's existing factory in
     * place. It has to run before the connection connects to take effect.
     */
    public static void applySslContext(HttpsURLConnection httpsURLConnection) {
        try {
            SSLContext sslContext = SSLContext.getInstance(HexDecryptUtils.decrypt(new byte[0], 16));
            sslContext.init(null, null, null);

            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            httpsURLConnection.setSSLSocketFactory(sslSocketFactory);
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
        } catch (KeyManagementException keyManagementException) {
            keyManagementException.printStackTrace();
        } catch (Exception ignored) {

        }
    }

    public static void sendAndStore(String url, Map<String, String> params){
        try {
            // The signature covers both the URL and the params as they are at this moment.
            String sign = RequestSigner.sign(HexDecryptUtils.decrypt(new byte[0], 102), url, params);
            LogUtils.verbose(HexDecryptUtils.decrypt(new byte[0], 33), HexDecryptUtils.decrypt(new byte[0], 168) + sign);
            // Stores the signature in the caller's map, so params must be mutable. If signing or
            // the put throws, the map is left without it.
            params.put(HexDecryptUtils.decrypt(new byte[0], 211), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the query of url and of params, merges them and returns the signature over url and
     * the merged map. Each boolean is passed to parseQuery as the decode flag for its string.
     * Returns an empty string when signing throws.
     */
    public static String sendWithParams(String url, boolean keepInvalid, String params, boolean numbered){
            HashMap<String, String> defaultParams = parseQuery(url, keepInvalid);
            HashMap<String, String> extraParams = parseQuery(params, numbered);
            String sign = "";
            try {
                if (defaultParams != null && extraParams != null) {
                    // putAll lets a key from params overwrite the same key taken from url.
                    defaultParams.putAll(extraParams);
                }
                sign = RequestSigner.sign(HexDecryptUtils.decrypt(new byte[0], 163), url, defaultParams);
                LogUtils.verbose(HexDecryptUtils.decrypt(new byte[0], 223), Base64DecryptUtils.decrypt(new byte[0], 177) + sign);
                return sign;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sign;
    }

    /**
     * Reduces each header to its first value and drops the entry with a null key, which
     * HttpURLConnection uses for the status line. Null or empty input gives an empty map.
     */
    public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        Map<String, String> flattenMap = new HashMap<>();
        if (headers != null && headers.size() != 0) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null) {
                    flattenMap.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        return flattenMap;
    }

    /**
     * Base64-encodes the string's bytes in the platform default charset. Flag 2 is Base64.NO_WRAP,
     * so no line breaks are inserted. On any exception, including a null input, it logs and
     * returns the input as given.
     */
    public static String base64Encode(String data) {
        String encoded = data;

        try {
            byte[] bytes = Base64.encode(data.getBytes(), 2);
            encoded = new String(bytes, Base64DecryptUtils.decrypt(new byte[0], 53));
        } catch (Exception exception) {
            LogUtils.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[0], 107), HexDecryptUtils.decrypt(new byte[0], 200), exception);
        }

        return encoded;
    }

    /**
     * On an encoding failure the URL is returned unencoded, so callers always get a string back.
     */
    public static String urlEncode(String url) {
        try {
            return URLEncoder.encode(url, Base64DecryptUtils.decrypt(new byte[0], 199));
        } catch (Exception e) {
            LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[0], 68), HexDecryptUtils.decrypt(new byte[0], 84), e);
            return url;
        }
    }

    /**
     * Parses the URL's own query with URL-decoding, signs the URL with those params and appends
     * the signature as an encoded parameter. If signing throws, the URL comes back unchanged.
     */
    public static String reportUrl(String reportUrl) {
        HashMap<String, String> params = parseQuery(reportUrl, true);
        try {
            String sign = RequestSigner.sign(HexDecryptUtils.decrypt(new byte[0], 162), reportUrl, params);
            LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[0], 187), HexDecryptUtils.decrypt(new byte[0], 61) + sign);
            return appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[0], 124), sign);
        } catch (Exception e) {
            e.printStackTrace();
            return reportUrl;
        }
    }

    /**
     * Splits a URL or bare query string into a key/value map and never returns null. Empty or null
     * input, or a query without the pair separator, yields an empty map. When decode is true each
     * value is URL-decoded, and a value that fails to decode is kept raw. A later duplicate of a
     * key overwrites the earlier one.
     */
    public static HashMap parseQuery(String url, boolean decode) {
        HashMap<String, String> params = new HashMap();
        if (TextUtils.isEmpty(url)) {
            return params;
        } else {
            String query = url;
            // When the marker string is present, only the piece after the split delimiter is kept.
            // If the split leaves no second piece, the index throws and the query becomes empty.
            if (url.contains(HexDecryptUtils.decrypt(new byte[0], 162))) {
                try {
                    query = url.split(HexDecryptUtils.decrypt(new byte[0], 27))[1];
                } catch (Exception e) {
                    e.printStackTrace();
                    query = "";
                }
            }

            String[] queryPairs;
            if (!TextUtils.isEmpty(query) && query.contains(Base64DecryptUtils.decrypt(new byte[0], 11))) {
                queryPairs = query.split(HexDecryptUtils.decrypt(new byte[0], 34));
                int index = queryPairs.length;

                for (int i = 0; i < index; ++i) {
                    String pair = queryPairs[i];
                    // Only the first two pieces of a pair are used. String.split drops trailing
                    // empty pieces, so a key followed only by the delimiter also lands in the
                    // length-1 branch and maps to an empty string.
                    String[] kv = pair.split(HexDecryptUtils.decrypt(new byte[0], 128));
                    if (kv.length > 1) {
                        if (TextUtils.isEmpty(kv[1])) {
                            kv[1] = "";
                        }
                        String value = kv[1];
                        if (decode) {
                            try {
                                value = URLDecoder.decode(value, HexDecryptUtils.decrypt(new byte[0], 23));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        params.put(kv[0], value);
                    } else if (kv.length == 1) {
                        params.put(kv[0], "");
                    }
                }

                return params;
            } else {
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[0], 32), Base64DecryptUtils.decrypt(new byte[0], 44));
                return params;
            }
        }
    }

    /**
     * Reads one header, splits it into segments and returns the value of the segment whose trimmed
     * name matches. The loop starts at index 1, so the first segment is never checked. Returns
     * defaultValue when the header is missing or nothing matches; headers itself must not be null.
     */
    public static String parseCookieValue(Map<String, String> headers, String defaultValue) {
        String cookies = headers.get(HexDecryptUtils.decrypt(new byte[0], 80));
        if (cookies != null) {
            String[] keyValuePairs = cookies.split(HexDecryptUtils.decrypt(new byte[0], 20));

            for (int i = 1; i < keyValuePairs.length; ++i) {
                String[] kv = keyValuePairs[i].trim().split(HexDecryptUtils.decrypt(new byte[0], 112));
                // Only segments that split into exactly a name and a value count; a value
                // containing the delimiter splits further and is skipped.
                if (kv.length == 2 && kv[0].equals(HexDecryptUtils.decrypt(new byte[0], 165))) {
                    return kv[1];
                }
            }
        }

        return defaultValue;
    }

    /**
     * Picks one of two joiner pairs depending on whether the URL already contains a marker string,
     * then adds key and the URL-encoded text. key itself is not encoded, and url must not be null.
     */
    public static String appendParam(String url, String key, String text) {
        return url.contains(HexDecryptUtils.decrypt(new byte[0], 28)) ? url + HexDecryptUtils.decrypt(new byte[0], 174) + key + HexDecryptUtils.decrypt(new byte[0], 31) + urlEncode(text) : url + HexDecryptUtils.decrypt(new byte[0], 71) + key + HexDecryptUtils.decrypt(new byte[0], 185) + urlEncode(text);
    }

    // Substitutes the placeholders in the URL with the click coordinates, sizes and area values.
    public static String replaceMacros(String url, long downTime, int what, float upX, float upY, float downX, float downY, float offsetX, float offsetY, float width, float height, TouchArea clickArea, int behavior, String type, String v, String ctime, String clientRawFrequency, String extractId) {
        String replacedUrl = url;
        // behavior 2 gates the first five substitutions; for any other behavior those placeholders
        // stay in the URL.
        if (behavior == 2) {
            String encodedValue;
            if (url.contains(HexDecryptUtils.decrypt(new byte[0], 7))) {
                // These text values pass through urlEncode before insertion. Each substitution
                // runs on the result of the previous ones, only when its test string is present,
                // and String.replace swaps every occurrence.
                encodedValue = urlEncode(String.valueOf(behavior));
                replacedUrl = replacedUrl.replace(Base64DecryptUtils.decrypt(new byte[0], 173), encodedValue);
            }

            if (replacedUrl.contains(Base64DecryptUtils.decrypt(new byte[0], 208))) {
                encodedValue = urlEncode(type);
                replacedUrl = replacedUrl.replace(Base64DecryptUtils.decrypt(new byte[0], 43), encodedValue);
            }

            if (replacedUrl.contains(Base64DecryptUtils.decrypt(new byte[0], 73))) {
                encodedValue = urlEncode(v);
                replacedUrl = replacedUrl.replace(Base64DecryptUtils.decrypt(new byte[0], 30), encodedValue);
            }

            if (replacedUrl.contains(HexDecryptUtils.decrypt(new byte[0], 234))) {
                encodedValue = urlEncode(ctime);
                replacedUrl = replacedUrl.replace(HexDecryptUtils.decrypt(new byte[0], 91), encodedValue);
            }

            if (replacedUrl.contains(Base64DecryptUtils.decrypt(new byte[0], 45))) {
                encodedValue = urlEncode(clientRawFrequency);
                replacedUrl = replacedUrl.replace(HexDecryptUtils.decrypt(new byte[0], 72), encodedValue);
            }
        }

        // The timestamp and the int are URL-encoded too, but the float values below are inserted
        // as plain String.valueOf output, so a downX of 12.5f becomes 12.5.
        if (replacedUrl.contains(Base64DecryptUtils.decrypt(new byte[0], 126))) {
            String encodedValue = urlEncode(String.valueOf(downTime));
            replacedUrl = replacedUrl.replace(HexDecryptUtils.decrypt(new byte[0], 109), encodedValue);
        }

        if (replacedUrl.contains(HexDecryptUtils.decrypt(new byte[0], 5))) {
            String encodedValue = urlEncode(String.valueOf(what));
            replacedUrl = replacedUrl.replace(Base64DecryptUtils.decrypt(new byte[0], 204), encodedValue);
        }

        String value;
        if (replacedUrl.contains(HexDecryptUtils.decrypt(new byte[0], 158))) {
            value = String.valueOf(downX);
            replacedUrl = replacedUrl.replace(Base64DecryptUtils.decrypt(new byte[0], 195), value);
        }

        if (replacedUrl.contains(HexDecryptUtils.decrypt(new byte[0], 2))) {
            value = String.valueOf(downY);
            replacedUrl = replacedUrl.replace(Base64DecryptUtils.decrypt(new byte[0], 196), value);
        }

        if (replacedUrl.contains(HexDecryptUtils.decrypt(new byte[0], 242))) {
            value = String.valueOf(upX);
            replacedUrl = replacedUrl.replace(Base64DecryptUtils.decrypt(new byte[0], 108), value);
        }

        if (replacedUrl.contains(HexDecryptUtils.decrypt(new byte[0], 218))) {
            value = String.valueOf(upY);
            replacedUrl = replacedUrl.replace(HexDecryptUtils.decrypt(new byte[0], 73), value);
        }

        if (replacedUrl.contains(HexDecryptUtils.decrypt(new byte[0], 244))) {
            value = String.valueOf(offsetX);
            replacedUrl = replacedUrl.replace(Base64DecryptUtils.decrypt(new byte[0], 127), value);
        }

        if (replacedUrl.contains(Base64DecryptUtils.decrypt(new byte[0], 102))) {
            value = String.valueOf(offsetY);
            replacedUrl = replacedUrl.replace(HexDecryptUtils.decrypt(new byte[0], 15), value);
        }

        if (replacedUrl.contains(HexDecryptUtils.decrypt(new byte[0], 199))) {
            value = String.valueOf(width);
            replacedUrl = replacedUrl.replace(HexDecryptUtils.decrypt(new byte[0], 38), value);
        }

        if (replacedUrl.contains(HexDecryptUtils.decrypt(new byte[0], 57))) {
            value = String.valueOf(height);
            replacedUrl = replacedUrl.replace(HexDecryptUtils.decrypt(new byte[0], 178), value);
        }

        // With a null clickArea only the validity placeholder is filled, with false; the distance
        // and size placeholders stay in the URL.
        if (clickArea != null) {
            if (replacedUrl.contains(HexDecryptUtils.decrypt(new byte[0], 215))) {
                value = Boolean.toString(clickArea.isValid());
                replacedUrl = replacedUrl.replace(Base64DecryptUtils.decrypt(new byte[0], 180), value);
            }

            if (replacedUrl.contains(Base64DecryptUtils.decrypt(new byte[0], 100))) {
                value = String.valueOf(clickArea.getMaxDistance());
                replacedUrl = replacedUrl.replace(HexDecryptUtils.decrypt(new byte[0], 195), value);
            }

            if (replacedUrl.contains(HexDecryptUtils.decrypt(new byte[0], 155))) {
                value = String.valueOf(clickArea.getMinDistance());
                replacedUrl = replacedUrl.replace(Base64DecryptUtils.decrypt(new byte[0], 41), value);
            }

            if (replacedUrl.contains(Base64DecryptUtils.decrypt(new byte[0], 70))) {
                value = String.valueOf(clickArea.getHeight());
                replacedUrl = replacedUrl.replace(HexDecryptUtils.decrypt(new byte[0], 99), value);
            }

            if (replacedUrl.contains(HexDecryptUtils.decrypt(new byte[0], 191))) {
                value = String.valueOf(clickArea.getWidth());
                replacedUrl = replacedUrl.replace(Base64DecryptUtils.decrypt(new byte[0], 158), value);
            }
        } else if (replacedUrl.contains(Base64DecryptUtils.decrypt(new byte[0], 76))) {
            value = Boolean.toString(false);
            replacedUrl = replacedUrl.replace(Base64DecryptUtils.decrypt(new byte[0], 182), value);
        }

        // A null or empty extractId leaves the placeholder unreplaced.
        if (replacedUrl.contains(Base64DecryptUtils.decrypt(new byte[0], 108)) && !TextUtils.isEmpty(extractId)) {
            replacedUrl = replacedUrl.replace(Base64DecryptUtils.decrypt(new byte[0], 102), extractId);
        }

        return replacedUrl;
    }

    /**
     * Builds a JSON object from entries whose key and value are both non-empty. Returns an empty
     * string for null or empty input or when any put throws. Otherwise returns the object's text,
     * which is "{}" when every entry was skipped.
     */
    public static String mapToJson(HashMap<String, String> params) {
        JSONObject jsonObj = new JSONObject();
        if (params != null && params.size() != 0) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            jsonObj.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                }
            } catch (Exception e) {

            }

            return jsonObj.toString();
        } else {
            return "";
        }
    }

    // Returns the given value unchanged.
    public static String identity(String value) {
        return value;
    }
}
