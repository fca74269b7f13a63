/*
 * Hashes a string with a MessageDigest and returns the digest as lowercase hex, two characters per
 * byte.
 */
package com.vivo.mobilead.http;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    public HashUtils() {
    }

    /**
     * Hashes the bytes of data in the default charset, and any exception is rethrown unchanged.
     * The output is twice the digest length, so a 16-byte digest gives 32 characters.
     */
    public static final String hexDigest(String data) throws NoSuchAlgorithmException {
        char[] digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            byte[] bytes = data.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{-18, -86, -97}, 163));
            messageDigest.update(bytes);
            bytes = messageDigest.digest();
            int len = bytes.length;
            char[] result = new char[len << 1];
            int k = 0;

            for(int i = 0; i < len; ++i) {
                byte b = bytes[i];
                // >>> on the sign-extended byte, followed by & 15, still yields the high nibble:
                // byte -1 gives F twice, lowercased to ff.
                result[k++] = digits[b >>> 4 & 15];
                result[k++] = digits[b & 15];
            }

            return (new String(result)).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
