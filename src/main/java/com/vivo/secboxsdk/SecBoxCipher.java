/*
 * Wraps a native AES and RSA layer in string, map and byte helpers that turn caller data into a
 * framed packet and back again. Every encryption path (encryptString, encryptMap, mapToBytes,
 * formatEncrypted, decryptToMap and decryptToJson) ends in encryptBytes, which calls
 * encryptPacket: a fresh 16-byte IV, SecBoxNative.aesEncrypt with the caller's key,
 * SecBoxNative.rsaEncrypt of that key, and Packet.toBytes. The decryption paths (decryptString,
 * decodeAndDecrypt and decryptBytes) go through decryptPacket, which checks the packet type,
 * parses the packet with PacketReader and calls SecBoxNative.aesDecrypt. Results that travel as
 * text use URL-safe Base64 with no padding and no line breaks. Failures surface as
 * SecBoxCipherException with a numeric code, and in most methods any other Throwable is logged
 * through SecLog and rewrapped with -1000.
 */
package com.vivo.secboxsdk;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.Packet;
import com.vivo.secboxsdk.protocol.PacketReader;
import com.vivo.secboxsdk.protocol.ProtocolUtils;
import com.vivo.secboxsdk.util.DigestUtils;
import com.vivo.secboxsdk.util.QueryStringCodec;
import com.vivo.secboxsdk.util.SecLog;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecBoxCipher {

    /**
     * Lazily created shared instance. It is the class's only field, so no state is carried from
     * one operation to the next.
     */
    private static SecBoxCipher instance;

    /**
     * Creates the instance on first use. It checks for null once outside the class lock and again
     * inside it, so two threads that race on the first call do not both construct one.
     */
    public static SecBoxCipher getInstance() {
        if (instance == null) {
            synchronized (SecBoxCipher.class) {
                if (instance == null) {
                    instance = new SecBoxCipher();
                }
            }
        }
        return instance;
    }


    /**
     * Encrypts a whole parameter map as a single unit. QueryStringCodec.buildQuery serializes the
     * entries into one query string, which is encoded with a named charset and passed to
     * encryptBytes. The Base64 text of the resulting packet becomes the only value of a new
     * one-entry map. A null or empty map is rejected with -19 before anything is encoded.
     */
    private Map<String, String> encryptMapInternal(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        if (params == null || params.size() == 0) {
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 170), -19);
        }
        try {
            String query = QueryStringCodec.buildQuery(params);
            byte[] queryBytes = query.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 6));

            byte[] cipher = encryptBytes(queryBytes, key);
            // The null return below is reached only when the packet bytes come back null or empty.
            // mapToBytes does not check for it, so there a null ends up as the -1000 wrapper.
            if (cipher != null && cipher.length > 0) {
                Map<String, String> result = new HashMap<String, String>();

                // The URL-safe alphabet has no padding and no line breaks. For example, a 40-byte
                // packet becomes 54 characters (ceil(40*8/6) = 54) with no trailing "=", where
                // padded Base64 would give 56.
                String dataValue = Base64.encodeToString(cipher, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                result.put(HexDecryptUtils.decrypt(new byte[]{}, 103), dataValue);
                return result;
            }
            return null;
        } catch (UnsupportedEncodingException ex) {
            String errMsg = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 131)).append(ex.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 143), errMsg);
            throw new SecBoxCipherException(ex.getMessage(), ex, -26);
        } catch (SecBoxCipherException ex) {
            String errMsg = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 212)).append(ex.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 208), errMsg);
            throw ex;
        } catch (Throwable ex) {
            String errMsg = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 37)).append(ex.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 54), errMsg);
            throw new SecBoxCipherException(ex.getMessage(), ex, -1000);
        }
    }


    /**
     * Passes the URL's bytes to encryptBytes and returns the Base64 text of the resulting packet
     * under a single key. The output has the same shape as encryptMapInternal's, but the string is
     * encrypted exactly as given rather than rebuilt from a map. A null or empty url is rejected
     * with -19.
     */
    private Map<String, String> decryptToMap(String url, byte[] key) throws SecBoxCipherException {
        if (TextUtils.isEmpty(url)) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 191), -19);
        }
        try {
            byte[] urlBytes = url.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 22));
            byte[] out = encryptBytes(urlBytes, key);
            if (out == null || out.length <= 0) {
                return null;
            }
            Map<String, String> result = new HashMap<String, String>();
            String data = Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 197), data);
            return result;

        } catch (UnsupportedEncodingException ex) {
            String errMsg = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 185)).append(ex.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 253), errMsg);
            throw new SecBoxCipherException(ex.getMessage(), ex, -26);
        } catch (SecBoxCipherException ex) {
            String errMsg = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 148)).append(ex.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 254), errMsg);
            throw ex;
        } catch (Throwable ex) {
            String errMsg = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 177)).append(ex.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 92), errMsg);
            throw new SecBoxCipherException(ex.getMessage(), ex, -1000);
        }
    }


    /**
     * Takes a query-like string and keeps the part before the first separator as a leading token.
     * It then re-serializes the whole input through parseQuery and buildQuery, encrypts it, and
     * formats the token and the Base64 packet into one string with a two-argument pattern.
     */
    private String buildEncryptedForm(String input, byte[] key) throws SecBoxCipherException {
        String encToken = null;
        if (TextUtils.isEmpty(input)) {
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 91), -1);
        }
        // The token is extracted only when the input contains the marker. With a limit of 2, split
        // cuts only at the first match, and the unused second element keeps the rest. If the
        // marker is absent, encToken stays null; if the input starts with the separator, split[0]
        // is "". Either way the next check throws -19.
        if (!TextUtils.isEmpty(input) && input.contains(HexDecryptUtils.decrypt(new byte[]{}, 180))) {
            String[] split = input.split(HexDecryptUtils.decrypt(new byte[]{}, 100), 2);
            encToken = split[0];
        }
        if (TextUtils.isEmpty(encToken)) {
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 116), -19);
        }
        // The whole input, token included, goes to parseQuery. A null result or one with no
        // entries is rejected with -19.
        Map<String, String> data = QueryStringCodec.parseQuery(input);
        if (data == null || data.size() == 0) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 163), -19);
        }
        byte[] _data = null;

        try {
            // Because the query is rebuilt from the parsed map, the encrypted text is buildQuery's
            // form of the entries, not the caller's exact string.
            String query = QueryStringCodec.buildQuery(data);
            _data = query.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 228));
            byte[] cipher = encryptBytes(_data, key);
            if (cipher != null && cipher.length > 0) {
                // The first format argument is the token and the second is the Base64 packet text.
                // An empty packet yields "" instead.
                return String.format(HexDecryptUtils.decrypt(new byte[]{}, 120), encToken, Base64.encodeToString(cipher, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
            }
            return "";
        } catch (UnsupportedEncodingException ex) {
            String errMsg = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 38)).append(ex.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 237), errMsg);
            throw new SecBoxCipherException(ex.getMessage(), ex, -26);
        } catch (SecBoxCipherException ex) {
            String errMsg = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 133)).append(ex.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 226), errMsg);
            throw ex;
        } catch (Throwable ex) {
            String errMsg = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 196)).append(ex.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 254), errMsg);
            throw new SecBoxCipherException(ex.getMessage(), ex, -1000);
        }
    }


    /**
     * Encrypts the map through encryptMap and flattens the returned map into text, then into bytes
     * with the platform default charset. Each pair except the last is the key, a separator, the
     * value and a trailing separator; the last pair has no trailing separator.
     */
    public byte[] mapToBytes(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        if (params == null || params.size() == 0) {
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 48), -19);
        }

        try {
            Map<String, String> encParams = encryptMap(params, key);
            // If encryptMap returns null, keySet throws NullPointerException, and the Throwable
            // catch turns that into -1000.
            List<String> keyList = new ArrayList<String>(encParams.keySet());

            StringBuilder sb = new StringBuilder();

            // encryptMap returns a single entry, so the loop normally runs once. For example, with
            // one entry, i = 0 equals size - 1 = 0, so only the last-pair branch runs.
            for (int i = 0; i < keyList.size(); i++) {
                String k = keyList.get(i);
                String v = encParams.get(k);
                if (i == keyList.size() - 1) {
                    sb.append(k);
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 235));
                    sb.append(v);
                } else {
                    sb.append(k);
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 109));
                    sb.append(v);
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 147));
                }
            }
            String data = sb.toString();
            // getBytes() without a charset argument uses the platform default, unlike the named
            // charsets used in the other methods.
            return data.getBytes();

        } catch (SecBoxCipherException e) {
            String errMsg = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 240)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 188), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 62)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 240), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }


    /**
     * Runs url through decryptToMap and renders the one-entry map as a JSON object without sorting
     * keys. A null map is logged and null is returned instead of throwing. Exceptions from
     * decryptToMap propagate unchanged.
     */
    public String decryptToJson(String url, byte[] key) throws SecBoxCipherException {
        Map<String, String> map = decryptToMap(url, key);

        if (map != null)
            return toJson(map, false);
        SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 246));
        return null;
    }


    /**
     * Public entry to buildEncryptedForm, with the same validation and error codes.
     */
    public String formatEncrypted(String input, byte[] key) throws SecBoxCipherException {
        return buildEncryptedForm(input, key);
    }


    /**
     * Public entry to encryptMapInternal. The result is either null or a new map with exactly one
     * entry.
     */
    public Map<String, String> encryptMap(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        return encryptMapInternal(params, key);
    }


    /**
     * Encrypts the string's default-charset bytes and returns the packet as unpadded URL-safe
     * Base64. An empty string is rejected by encryptBytes with -1, which passes through. A null
     * string throws NullPointerException, which is wrapped as -1000.
     */
    public String encryptString(String data, byte[] key) throws SecBoxCipherException {
        try {
            byte[] origin = data.getBytes();
            byte[] cipher = encryptBytes(origin, key);
            return encodeBase64(cipher);
        } catch (SecBoxCipherException e) {
            String errMsg = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 149)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 188), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 115)).append(e.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 223), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }

    }


    /**
     * Builds the outgoing packet from three parts: a fresh IV from randomBytes, the AES ciphertext
     * of data under the caller's key, and that key passed through SecBoxNative.rsaEncrypt. All
     * three go into a Packet, and toBytes gives the returned form.
     */
    private byte[] encryptPacket(byte[] data, byte[] key) throws SecBoxCipherException {
        // A new IV on each call means the same data encrypted twice gives different packets. The
        // IV travels inside the packet, and decryptPacket reads it back from there.
        byte[] iv = randomBytes(16);


        byte[] cipher = SecBoxNative.aesEncrypt(data, key, iv);

        byte[] encKey = SecBoxNative.rsaEncrypt(key);

        // The values 1 and 19 sit in the stream-type and algorithm positions, the same constructor
        // order decryptPacket uses when it rebuilds a Packet from a parsed header.
        Packet sp = new Packet(HexDecryptUtils.decrypt(new byte[]{}, 0),
                1,
                19,
                cipher,
                iv,
                encKey);
        return sp.toBytes();
    }


    /**
     * Validates and parses a received packet, then AES-decrypts its payload with the key passed
     * in. The encrypted key found in the packet is copied into the rebuilt Packet, but only the
     * caller's key is used for decryption. Null or empty data or key fails with -1.
     */
    private byte[] decryptPacket(byte[] data, byte[] key) throws SecBoxCipherException {

        if (DigestUtils.isEmptyBytes(data) || DigestUtils.isEmptyBytes(key)) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 84), -1);
        }

        byte[] head = new byte[2];
        // Data shorter than 12 bytes cannot hold the two-byte field at offsets 10 and 11. It is
        // rejected with -20 before the copy could run past the end.
        if (data.length < 12) {
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 51), -20);
        }

        // two-byte type field at offset 10; only type 500 is accepted here
        System.arraycopy(data, 10, head, 0, 2);
        int type = ProtocolUtils.bytesToInt(head);
        // Any other type value fails with code -21, and the value read is embedded in the message.
        if (type != 500) {
            throw new SecBoxCipherException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 164)).append(type).append(HexDecryptUtils.decrypt(new byte[]{}, 178)).toString(), -21);

        }
        // From here the checks run in order: header, then id, then payload. A missing header or an
        // empty id gives -20, and a null payload gives -23.
        PacketReader sr = new PacketReader(data);

        CryptoHeader cryptoHeader = sr.getCryptoHeader();
        if (cryptoHeader == null) {
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 245));
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 46), -20);

        }
        String id = cryptoHeader.getId();

        if (TextUtils.isEmpty(id)) {
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 124));
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 46), -20);

        }
        byte[] out = sr.getPayload();
        if (out == null) {
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 104));
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 50), -23);

        }


        // The Packet is rebuilt from the parsed header and sections, and the payload and IV handed
        // to aesDecrypt are read back from it.
        Packet crypto = new Packet(id, cryptoHeader.getStreamType(), cryptoHeader.getAlgorithm(), out, sr.getIv(), sr.getEncryptedKey());
        crypto.setOption(sr.getOption());
        crypto.setReserved(sr.getReserved());
        crypto.setExtra(sr.getExtra());
        byte[] payload = crypto.getPayload();
        byte[] iv = crypto.getIv();
        return SecBoxNative.aesDecrypt(payload, key, iv);
    }


    /**
     * Shared entry point for every encryption path. Null or empty data or key is rejected with -1
     * before the try, so that code reaches callers unchanged. Anything thrown while building the
     * packet that is not a SecBoxCipherException becomes -1000.
     */
    public byte[] encryptBytes(byte[] data, byte[] key) throws SecBoxCipherException {
        if (DigestUtils.isEmptyBytes(data) || DigestUtils.isEmptyBytes(key)) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 17), -1);
        }
        try {
            return encryptPacket(data, key);
        } catch (SecBoxCipherException e) {
            String errMsg = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 48)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 41), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 65)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 46), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }


    /**
     * Copies each entry into a JSONObject. Sorting only changes the order in which keys are put. A
     * JSONException is logged and turned into an empty string rather than thrown.
     */
    private String toJson(Map<String, String> params, boolean sortKeys) {
        try {
            List<String> keyList = new ArrayList<String>(params.keySet());
            if (sortKeys) {
                Collections.sort(keyList);
            }


            JSONObject object = new JSONObject();
            for (int i = 0; i < keyList.size(); i++) {
                String k = keyList.get(i);

                String v = params.get(k);
                object.put(k, v);
            }
            return object.toString();
        } catch (JSONException e) {
            String errMsg = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 59)).append(e.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 204), errMsg, e);
        }
        return "";
    }


    /**
     * Delegates to decodeAndDecrypt, with the same checks and codes.
     */
    public String decryptString(String encData, byte[] key) throws SecBoxCipherException {
        return decodeAndDecrypt(encData, key);
    }


    /**
     * Rejects null or empty input with -1. The returned string comes from DigestUtils.hashBytes,
     * not from a Base64 encoder.
     */
    private String toBase64Checked(byte[] data) throws SecBoxCipherException {
        if (DigestUtils.isEmptyBytes(data)) {
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 16), -1);
        }

        return DigestUtils.hashBytes(data);
    }


    /**
     * Reverses encryptString. It decodes unpadded URL-safe Base64, runs decryptBytes, and builds a
     * String with the platform default charset. Empty or undecodable input fails in decodeBase64
     * with -1 or -17 before any decryption.
     */
    public String decodeAndDecrypt(String encData, byte[] key) throws SecBoxCipherException {
        try {
            byte[] out = decryptBytes(decodeBase64(encData), key);
            return new String(out);
        } catch (SecBoxCipherException e) {
            String errMsg = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 194)).append(e.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 50), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 31)).append(e.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 228), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }


    /**
     * Thin wrapper over decryptPacket that logs failures. SecBoxCipherException codes pass
     * through, and anything else becomes -1000.
     */
    public byte[] decryptBytes(byte[] data, byte[] key) throws SecBoxCipherException {
        try {
            byte[] origin = decryptPacket(data, key);

            return origin;
        } catch (SecBoxCipherException e) {
            String errMsg = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 25)).append(e.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 218), errMsg);
            throw e;
        } catch (Throwable e) {

            String errMsg = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 207)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 151), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }


    /**
     * Returns 16 random bytes, a 128-bit key, the same size as the IV that encryptPacket draws.
     */
    public byte[] generateKey() throws SecBoxCipherException {
        byte[] aesKey = randomBytes(16);


        return aesKey;
    }


    /**
     * Fills count bytes from a newly created SecureRandom. A count of zero or less fails with -2,
     * with the count appended to the message.
     */
    public byte[] randomBytes(int count) throws SecBoxCipherException {
        if (count <= 0) {
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 103).concat(String.valueOf(count)), -2);
        }

        SecureRandom secureRandom = new SecureRandom();
        byte[] cipherBytes = new byte[count];
        secureRandom.nextBytes(cipherBytes);

        return cipherBytes;
    }


    /**
     * Wraps toBase64Checked with logging, so the result is DigestUtils.hashBytes output for data.
     */
    public String encryptToBase64(byte[] data) throws SecBoxCipherException {
        try {
            return toBase64Checked(data);
        } catch (SecBoxCipherException e) {
            String errMsg = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 215)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 43), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 14)).append(e.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 16), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }


    /**
     * Uses the same flags as decodeBase64 and the map encoders, so its output decodes there. For
     * example, 16 bytes become 22 characters instead of 24 with "==" padding.
     */
    public String encodeBase64(byte[] data) throws SecBoxCipherException {
        try {

            if (DigestUtils.isEmptyBytes(data)) {
                throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 117), -1);
            }
            return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (SecBoxCipherException e) {
            String errMsg = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 253)).append(e.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 148), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 186)).append(e.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 235), errMsg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }


    /**
     * A null or empty string fails with -1. Any failure inside Base64.decode, such as characters
     * outside the URL-safe alphabet, is logged and then reported as -17 with a fixed message,
     * without the original exception as cause.
     */
    public byte[] decodeBase64(String data) throws SecBoxCipherException {
        try {
            if (DigestUtils.isNullOrEmpty(data)) {
                throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 189), -1);
            }
            return Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (SecBoxCipherException e) {
            String errMsg = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 189)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 223), errMsg);
            throw e;
        } catch (Throwable e) {
            String errMsg = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 194)).append(e.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 125), errMsg);
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 26), -17);
        }
    }


    /**
     * Returns a fixed version string.
     */
    public static String getVersion() {
        return HexDecryptUtils.decrypt(new byte[]{}, 112);
    }


    /**
     * A constant that is not derived from getVersion's string.
     */
    public static int getVersionCode() {
        return 1;
    }

}
