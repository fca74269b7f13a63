package app.util;

import java.nio.charset.StandardCharsets;

// Text <-> Base64 text, the encoding of the JSON the app sends in URLs and keeps in its assets.
public final class StringCodec {

    private StringCodec() {
    }

    public static String encodeString(String text) {
        return Base64Codec.encodeBase64(text.getBytes(StandardCharsets.UTF_8));
    }

    // "" when text is not Base64
    public static String decodeString(String text) {
        byte[] bytes = Base64Codec.decodeBase64(text);
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String decode(String text) {
        return decodeString(text);
    }
}
