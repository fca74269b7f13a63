/*
 * Provides string helpers: null and empty checks, random lowercase letters, a time-plus-random id,
 * and hex conversion that flips every bit of each byte before encoding or after decoding.
 * toInvertedHex and hexToText are inverses. toInvertedHex turns text into bit-flipped bytes and
 * then into hex pairs. hexToText parses the pairs back to bytes, flips them again and decodes the
 * text. All of them use the platform default charset.
 */
package com.vivo.mobilead.antifraud.log;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Locale;
import java.util.Random;

public final class StringUtils {

    private static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /**
     * The value is trimmed first, so a whitespace-only string counts as blank, and null stays null
     * and also counts as blank.
     */
    private static boolean isBlank(String s) {
        return isEmpty(trimToNull(s));
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Returns null only for null input; whitespace-only input becomes "" rather than null.
     */
    private static String trimToNull(String s) {
        return s == null ? null : s.trim();
    }

    /**
     * Each char is 'a' plus a value in [0, 25], so only a to z appear; a size of 0 gives "" and a
     * negative size throws when the array is allocated.
     */
    private static String randomLetters(int size) {
        char[] chars = new char[size];
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int randomNum = random.nextInt(26);
            chars[i] = (char) ('a' + randomNum);
        }
        return new String(chars);
    }

    /**
     * Fills a decrypted format pattern with the current millis and a random int in [0, 99999]; the
     * fixed locale keeps number formatting the same on every device.
     */
    public static String generateUniqueId() {
        return String.format(
                Locale.CHINA,
                HexDecryptUtils.decrypt(new byte[]{}, 76),
                System.currentTimeMillis(),
                new Random().nextInt(100000)
        );
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte byteVal : bytes) {
            // Masking turns negative bytes into 128..255, e.g. -13 becomes 243, written "f3".
            int value = byteVal & 0xFF;
            // Values below 16 give only one hex digit, so a decrypted prefix is appended first to
            // keep two characters per byte.
            if (value < 16) {
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 227));
            }
            sb.append(Integer.toString(value, 16));
        }
        return sb.toString();
    }

    /**
     * Reads two characters per byte, e.g. "7e41" gives {0x7e, 0x41}; odd-length input makes the
     * last slice run past the end and throw, and non-hex characters throw NumberFormatException.
     */
    private static byte[] hexToBytes(String hex) {
        byte[] hexBytes = hex.getBytes();
        byte[] bytes = new byte[hexBytes.length / 2];
        for (int i = 0; i < hexBytes.length; i += 2) {
            String piece = new String(hexBytes, i, 2);
            bytes[i / 2] = (byte) Integer.parseInt(piece, 16);
        }
        return bytes;
    }

    private static String toInvertedHex(String input) {
        // Example: 'A' is 0x41, flipped to 0xBE, written "be".
        byte[] invertedBytes = invertBytes(input.getBytes());
        StringBuilder sb = new StringBuilder(invertedBytes.length * 2);
        for (byte byteVal : invertedBytes) {
            int value = byteVal & 0xFF;
            if (value < 16) {
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 81));
            }
            sb.append(Integer.toString(value, 16));
        }
        return sb.toString();
    }

    public static String hexToText(String hex) {
        // Example: "be" parses to 0xBE, flips to 0x41 and decodes to "A".
        return new String(invertBytes(hexToBytes(hex)));
    }

    private static byte[] invertBytes(byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Applying ~ twice restores the byte, which is what makes the two hex directions
            // inverse; a new array is returned and the input is left unchanged.
            result[i] = (byte) ~data[i];
        }
        return result;
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static boolean equals(String str1, String str2) {
        // TextUtils.equals treats two nulls as equal and null versus non-null as unequal.
        return TextUtils.equals(str1, str2);
    }
}
