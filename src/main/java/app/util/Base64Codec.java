/*
 * Converts between bytes and standard Base64 text that uses the A-Z, a-z, 0-9, '+' and '/'
 * alphabet with '=' padding. A static initializer fills decodeTable (character to 6-bit value, -1
 * for anything else) and encodeTable (6-bit value to character) before any method can run, and the
 * conversion methods look values up in them. Decoding strips whitespace with removeWhitespace,
 * then checks each 4-character group and turns it into up to 3 bytes. Encoding works the other way
 * and pads the last group with '='.
 */
package app.util;

public final class Base64Codec {

    /**
     * Indexed by character code below 128. It holds 0-63 for alphabet characters and -1 for all
     * others, so a char must be checked to be below 128 before indexing, as isBase64Char does.
     */
    public static final byte[] decodeTable = new byte[128];
    public static final char[] encodeTable = new char[64];

    static {
        int i, j;
        for (i = 0; i < 128; ++i) {
            // Every code is marked invalid first, so only the entries set below decode to a value.
            decodeTable[i] = -1;
        }
        for (i = 'Z'; i >= 'A'; --i) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; --i) {
            // Lowercase follows uppercase, so 'a' maps to 26 and 'z' to 51; the digits then take
            // 52-61.
            decodeTable[i] = (byte) (26  + i - 'a');
        }
        for (i = '9'; i >= '0'; --i) {
            decodeTable[i] = (byte) (52  + i - '0');
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        /* Build the character array */
        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    public static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

    public static boolean isPadding(char c) {
        return (c == '=');
    }

    public static boolean isBase64Char(char c) {
        // The c < 128 test runs first, so characters outside the table, such as non-ASCII letters,
        // return false instead of indexing past its end.
        return (c < 128 && decodeTable[c] != -1);
    }

    /**
     * Compacts in place, and entries after the returned count keep their old values, so callers
     * must read only the first newSize chars. A null array gives 0.
     */
    public static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }

        // move the characters that are not whitespace to the front and count them
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }

    public static byte[] decodeBase64(String s) {
        if (s == null) {
            return null;
        }
        int i, j = 0;
        char[] data = s.toCharArray();
        // remove all whitespace characters
        int length = removeWhitespace(data);
        // After whitespace is dropped, the text must fall into whole 4-character groups; for
        // example, 6 characters gives null rather than a partial decode.
        if (length % 4 != 0) {
            return null;
        }
        int blocks = length / 4;

        // An empty or all-whitespace string leaves nothing to decode and gives an empty array.
        if (blocks == 0) {
            return new byte[0];
        }
        // initialize values
        byte[] out = new byte[blocks * 3];
        char d1, d2, d3, d4;
        byte b1, b2, b3, b4;

        // every 4 chars from input represent 3 byte output
        for (i = 0, j = 0; i < blocks - 1; i++) {
            // Every group except the last is decoded in this loop and may not contain '='. Padding
            // is accepted only in the final group, which is handled after the loop.
            d1 = data[j++];
            d2 = data[j++];
            d3 = data[j++];
            d4 = data[j++];
            if (!isBase64Char(d1)
                    || !isBase64Char(d2)
                    || !isBase64Char(d3)
                    || !isBase64Char(d4)) {
                return null;
            }
            b1 = decodeTable[d1];
            b2 = decodeTable[d2];
            b3 = decodeTable[d3];
            b4 = decodeTable[d4];
            // Packs four 6-bit values into three bytes: all of b1 with the top 2 bits of b2, then
            // the low 4 bits of b2 with the top 4 of b3, then the low 2 bits of b3 with all of b4.
            out[i * 3 + 0] = (byte) (b1 << 2 | b2 >> 4);
            out[i * 3 + 1] = (byte) ((b2 & 0x0F) << 4 | (b3 >> 2) & 0x0F);
            out[i * 3 + 2] = (byte) (b3 << 6 | b4);
        }

        // handle the last block of 4 base64 chars
        d1 = data[j++];
        // j continues from the loop and i now equals blocks - 1, so i * 3 is where the last
        // group's bytes go.
        d2 = data[j++];
        if (!isBase64Char(d1) || !isBase64Char(d2)) {
            return null;
        }
        b1 = decodeTable[d1];
        b2 = decodeTable[d2];

        d3 = data[j++];
        d4 = data[j++];

        if (!isBase64Char(d3) || !isBase64Char(d4)) {
            // Two '=' signs mean one output byte; for "TQ==", T=19 and Q=16, so 19 << 2 | 16 >> 4
            // = 77.
            if (isPadding(d3) && isPadding(d4)) {
                // check that the 4 low bits are 0
                if ((b2 & 0x0F) != 0) {
                    return null;
                }
                // The result keeps the bytes of the full groups and adds the single byte from this
                // group.
                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(out, 0, tmp, 0, i * 3);
                tmp[i * 3] = (byte) (b1 << 2 | b2 >> 4);
                return tmp;
            } else if (!isPadding(d3) && isPadding(d4)) {
                // One '=' means two output bytes; the low 2 bits of b3 fall outside them and must
                // be zero.
                b3 = decodeTable[d3];
                // check that the 2 low bits of b3 are 0
                if ((b3 & 0x03) != 0) {
                    return null;
                }
                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(out, 0, tmp, 0, i * 3);
                tmp[i * 3] = (byte) (b1 << 2 | b2 >> 4);
                tmp[i * 3 + 1] = (byte) ((b2 & 0x0F) << 4 | (b3 >> 2) & 0x0F);
                return tmp;
            } else {
                // Covers '=' followed by a data char, and any other non-alphabet char in the last
                // two places.
                return null;
            }

        } else {
            // Four data chars, so the full group is written into out as in the loop.
            b3 = decodeTable[d3];
            b4 = decodeTable[d4];
            out[i * 3 + 0] = (byte) (b1 << 2 | b2 >> 4);
            out[i * 3 + 1] = (byte) ((b2 & 0x0F) << 4 | (b3 >> 2) & 0x0F);
            out[i * 3 + 2] = (byte) (b4 | b3 << 6);
        }

        return out;

    }

    public static String encodeBase64(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }
        // Works in bits: each 24-bit triplet becomes 4 chars, and the remainder is 0, 8 or 16
        // bits. For example, 5 bytes give 40 bits, which is one triplet with 16 left over, so 2
        // chunks and 8 chars.
        int lengthDataBits = binaryData.length * 8;
        int i, j = 0, k = 0;
        // A null array returns null, while an empty one returns an empty string.
        if (lengthDataBits == 0) {
            return "";
        }
        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        byte b1, b2, b3, tmp;
        int chunksRequired = (fewerThan24bits != 0) ? numberTriplets + 1 : numberTriplets;
        char[] encodedData = new char[chunksRequired * 4];
        for (i = 0, j = 0; i < numberTriplets; i++) {
            b1 = binaryData[j++];
            b2 = binaryData[j++];
            b3 = binaryData[j++];

            tmp = (byte) (0x0F & b2);
            byte tmp1 = (byte) (0x03 & b1);

            // Java bytes are signed and >> copies the sign bit, so for negative bytes the XOR
            // clears the copied high bits; 0xFF >> 2 gives -1, and the XOR with 0xC0 leaves 63.
            byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xC0);
            byte val2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xF0);
            byte val3 = ((b3 & 0x80) == 0) ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xFC);

            encodedData[k++] = encodeTable[val1];
            // The second char joins the low 2 bits of b1 with the high 4 bits of b2; the third
            // joins the low 4 bits of b2 with the top 2 bits of b3.
            encodedData[k++] = encodeTable[val2 | (tmp1 << 4)];
            encodedData[k++] = encodeTable[(tmp << 2) | val3];
            encodedData[k++] = encodeTable[b3 & 0x3F];

        }
        // One leftover byte fills two chars and two '='. Byte 77 gives 77 >> 2 = 19 ('T') and (77
        // & 3) << 4 = 16 ('Q'), so the output is "TQ==", matching the decode example.
        if (fewerThan24bits == 8) {
            b1 = binaryData[j];
            tmp = (byte) (0x03 & b1);

            byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xC0);
            encodedData[k++] = encodeTable[val1];
            encodedData[k++] = encodeTable[tmp << 4];
            encodedData[k++] = '=';
            encodedData[k++] = '=';

        } else if (fewerThan24bits == 16) {
            // Two leftover bytes fill three chars and one '='; the third char carries the low 4
            // bits of b2, shifted up by two.
            b1 = binaryData[j++];
            b2 = binaryData[j++];
            tmp = (byte) (0x0F & b2);
            byte tmp1 = (byte) (0x03 & b1);

            byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xC0);
            byte val2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xF0);

            encodedData[k++] = encodeTable[val1];
            encodedData[k++] = encodeTable[val2 | (tmp1 << 4)];
            encodedData[k++] = encodeTable[tmp << 2];
            encodedData[k++] = '=';
        }

        return new String(encodedData);
    }
}
