/*
 * Estimates a string's display width in units where an ASCII character counts as half and any
 * other character counts as one, and truncates strings to fit a given width.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class TextWidthUtils {

    private static boolean isAsciiChar(char ch) {
        // Integer division by 128 is 0 exactly when the code unit is below 128.
        return (ch / 128) == 0;
    }

    /**
     * Null gives 0; the half units are summed and rounded up. For example, "ab" plus one CJK
     * character gives 0.5 + 0.5 + 1 = 2, and "abc" gives 1.5, which rounds up to 2.
     */
    public static double measureWidth(String text) {
        if (text == null) {
            return 0;
        }
        double width = 0;
        char[] chars = text.toCharArray();
        for (char ch : chars) {
            width += isAsciiChar(ch) ? 0.5 : 1.0;
        }
        return Math.ceil(width);
    }

    public static String truncateToWidth(String text, int maxWidth) {
        try {
            if (!TextUtils.isEmpty(text) && maxWidth >= 1) {
                // The text is returned unchanged only when maxWidth is strictly larger. Text
                // measuring exactly maxWidth still goes through the loop.
                if (maxWidth > measureWidth(text)) {
                    return text;
                }
                StringBuffer stringBuffer = new StringBuffer();
                double curMeasureWidth = 0.0D;
                char[] chars = text.toCharArray();
                for (char ch : chars) {
                    // Counts 1 for a character whose encoding in the decrypted charset takes 3
                    // bytes and 0.5 otherwise, so this width can differ from measureWidth.
                    int bytesLen = String.valueOf(ch).getBytes(HexDecryptUtils.decrypt(new byte[]{}, 68)).length;
                    curMeasureWidth += (bytesLen == 3 ? 1 : 0.5);
                    if (curMeasureWidth <= (double) maxWidth) {
                        stringBuffer.append(ch);
                    } else {
                        break;
                    }
                }
                return stringBuffer.toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the text is cut by character count instead of width.
            if (text.length() > maxWidth) {
                return text.substring(0, maxWidth);
            } else {
                return text;
            }
        }
    }

}
