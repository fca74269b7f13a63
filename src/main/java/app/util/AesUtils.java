/*
 * Encrypts and decrypts bytes with a cipher whose key and IV both come from a settings string, and
 * wraps the results in Base64 text. padKey turns the settings string into a fixed 16-byte array,
 * which encryptBytes and decryptBytes use as both the SecretKeySpec material and the
 * IvParameterSpec. The same settings string therefore yields the same parameters on both sides.
 * The Base64 helpers turn a null result from the byte methods into an empty string.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    /**
     * CHARSET is shared by padKey, for the settings string, and by encryptBytes, for the
     * plaintext. It is public and not final, so reassigning it changes both the derived key and
     * the encrypted bytes.
     */
    public static Charset CHARSET = Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 185));

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 96);
        Base64DecryptUtils.decrypt(new byte[]{}, 122);
    }

    /**
     * 使用由 settings 生成的 key/iv 进行加密，加密后的字节数组使用base64编码
     *
     * @param content  待加密的字符串
     * @param settings 用于生成 key/iv 的字符串
     * @return base64编码的字符串内容，失败时返回空字符串
     */

    public static String encryptToBase64(final String content, final String settings) {

        byte[] encryptBytes = encryptBytes(content, settings);

        // NO_WRAP keeps the output on a single line. A null from encryptBytes, which signals
        // failure, becomes "" here.
        return encryptBytes != null ? new String(Base64.encode(encryptBytes, Base64.NO_WRAP)) : "";
    }

    public static byte[] encryptBytes(String input, final String settings) {

        byte[] result = null;

        try {
            // These 16 bytes serve as the key and, at the IvParameterSpec below, as the IV, so the
            // IV always has exactly 16 bytes.
            byte[] bytesKey = padKey(settings);

            final SecretKeySpec key = new SecretKeySpec(bytesKey, Base64DecryptUtils.decrypt(new byte[]{}, 54));
            final Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 186));

            final IvParameterSpec ivParameterSpec = new IvParameterSpec(bytesKey);

            cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);
            result = cipher.doFinal(input.getBytes(CHARSET));

        } catch (Throwable e) {

            // Any Throwable, including one from null input or settings, is printed and swallowed,
            // so callers get null instead of an exception.
            e.printStackTrace();
        }

        return result;
    }

    public static byte[] decryptBytes(byte[] input, final String settings) {
        // Mirrors encryptBytes with DECRYPT_MODE and the same padKey bytes; any failure leaves
        // result null.
        byte[] result = null;
        try {
            byte[] bytesKey = padKey(settings);

            final SecretKeySpec key = new SecretKeySpec(bytesKey, Base64DecryptUtils.decrypt(new byte[]{}, 188));
            final Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 73));

            final IvParameterSpec ivParameterSpec = new IvParameterSpec(bytesKey);

            cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);

            result = cipher.doFinal(input);

        } catch (Throwable e) {

            e.printStackTrace();
        }
        return result;
    }

    public static String decryptFromBase64(final String input, final String settings) {
        // Null or empty input returns "" at once. A decode failure or a null from decryptBytes
        // also ends as "", because exceptions are swallowed and the assignment is skipped.
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        String string = "";

        try {
            byte[] bytesIn = Base64.decode(input.getBytes(), Base64.NO_WRAP);
            if (bytesIn != null) {
                byte[] bytesOut = decryptBytes(bytesIn, settings);
                if (bytesOut != null) {
                    string = new String(bytesOut);
                }
            }

        } catch (Exception e) {
        }

        return string;
    }

    public static byte[] padKey(String settings) {

        byte[] keyByte = settings.getBytes(CHARSET);

        // If settings encodes to 3 bytes, the key is those 3 bytes followed by thirteen 0x30
        // bytes. Encodings longer than 16 bytes are cut to their first 16, so settings strings
        // sharing a 16-byte prefix give the same key.
        return generateKeyWithPadding(keyByte, (byte) 0x30, 16);
    }

    private static byte[] generateKeyWithPadding(final byte[] key, byte padding, int finalKeyLength) {

        byte[] byKeyBytes = new byte[finalKeyLength];

        // Copies key[i] while i is inside key and writes padding after that, so the result is
        // always finalKeyLength bytes long.
        for (int i = 0; i < finalKeyLength; i++) {
            if (key.length > i) {
                byKeyBytes[i] = key[i];
            } else {
                byKeyBytes[i] = padding;
            }
        }

        return byKeyBytes;
    }

}
