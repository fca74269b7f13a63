package app.util;

public class StringConstants {
    public static final String textKey0;
    public static final String textKey38;
    public static final String textKey159;
    public static final String textKey112;

    public static final String textKey46;
    public static final String textKey143;
    public static final String textKey84;
    // where the attribution adapter keeps the ids its attribution answer gives
    public static final String KEY_PRIMARY_ID = "primary_id", KEY_SECONDARY_ID = "secondary_id", KEY_TERTIARY_ID = "tertiary_id";

    static {
        textKey0 = new String(xorDecode(new byte[]{}, 0));
        textKey38 = new String(xorDecode(new byte[]{}, 38));
        textKey159 = new String(xorDecode(new byte[]{}, 159));
        new String(xorDecode(new byte[]{}, 132));
        textKey112 = new String(xorDecode(new byte[]{}, 112));
        new String(xorDecode(new byte[]{}, 112));

        textKey46 = new String(xorDecode(new byte[]{}, 46));
        textKey143 = new String(xorDecode(new byte[]{}, 143));
        textKey84 = new String(xorDecode(new byte[]{}, 84));
        new String(xorDecode(new byte[]{}, 90));
    }

    // Undoes a chained XOR in place: each byte was XORed with the one before it, the first with the key.
    public static byte[] xorDecode(byte[] bytes, Integer key) {
        for (int i = bytes.length - 1; i > 0; i--) {
            bytes[i] = (byte)(bytes[i] ^ bytes[i - 1]);
        }
        bytes[0] = (byte)(bytes[0] ^ key);
        return bytes;
    }
}
