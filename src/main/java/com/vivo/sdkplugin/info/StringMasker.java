/*
 * Masks a string for display by keeping a few leading characters and the last one and putting a
 * decoded mask in between. One of three layouts is chosen by the PatternUtils checks. Null or
 * empty input gives an empty string.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.check.PatternUtils;

public class StringMasker {
    public static String maskString(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        if (PatternUtils.isValidFormat(input)) {
            String[] parts = input.split(HexDecryptUtils.decrypt(new byte[]{-69}, 251));

            // Only the part before the separator is masked, and parts[1] is appended unchanged, so
            // at least two parts must exist or the index throws. The kept prefix is min(length -
            // 3, 4): a part of 8 characters keeps 4 plus the last, a part of 5 keeps 2 plus the
            // last, and a part of 3 or fewer leaves the whole input unchanged.
            int firstLen = parts[0].length();
            if (firstLen > 3) {
                int overflow = firstLen - 3;
                int startLength;
                if (overflow > 4) {
                    startLength = 4;
                } else {
                    startLength = overflow;
                }
                input = parts[0].substring(0, startLength) + Base64DecryptUtils.decrypt(new byte[]{}, 113) +
                        parts[0].substring(parts[0].length() - 1) + HexDecryptUtils.decrypt(new byte[]{-9}, 183) + parts[1];
            }
        } else if (PatternUtils.matchesFormat(input)) {
            // Characters 3 to 6 are replaced and everything from index 7 is kept, so the input
            // needs at least seven characters or substring throws.
            input = input.substring(0, 3) + Base64DecryptUtils.decrypt(new byte[]{}, 28) +
                    input.substring(7);
        } else {
            int length = input.length();

            // Same prefix rule as above: length 6 keeps 3 leading characters plus the last, and
            // length 10 keeps 4 plus the last.
            if (length > 3) {
                int overflow = length - 3;
                int startLength;
                if (overflow > 4) {
                    startLength = 4;
                } else {
                    startLength = overflow;
                }
                input = input.substring(0, startLength) + Base64DecryptUtils.decrypt(new byte[]{}, 129) +
                        input.substring(input.length() - 1);
            } else if (length == 3) {
                input = input.substring(0, 1) + HexDecryptUtils.decrypt(new byte[]{-23}, 195) + input.substring(input.length() - 1);
            } else if (length == 2) {
                input = input.substring(0, 1) + HexDecryptUtils.decrypt(new byte[]{-45}, 249);
            }
        }
        return input;
    }

}
