/*
 * Stand-in for the string obfuscator's runtime (outside code). It decodes nothing: it returns
 * the given bytes as text, with no key and no transform, so the emptied arrays give "".
 */
package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

public final class HexDecryptUtils {
    private HexDecryptUtils() {
    }

    public static String decrypt(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
