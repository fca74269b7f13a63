/*
 * Encrypts and decrypts strings with a javax.crypto Cipher and carries the ciphertext as Base64
 * text. Both directions build the key from the password's bytes through buildSecretKey and the IV
 * from the iv string's bytes. The key algorithm and cipher transformation names come from
 * Base64DecryptUtils.decrypt calls.
 */
package com.vivo.httpdns.device;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    private static final String reserved1 = null;
    private static final String reserved2 = null;
    public static final String reserved3 = null;
    public static final String reserved4 = null;
    public static final String reserved5 = null;

    public static SecretKey buildSecretKey(String key) throws NoSuchAlgorithmException {
        // getBytes uses the platform default charset, so the key length in bytes, and therefore
        // whether the cipher accepts it, depends on the characters in key.
        return new SecretKeySpec(key.getBytes(),
                Base64DecryptUtils.decrypt(new byte[]{}, 33));
    }

    public static String decryptAes(String ciphertext, String iv, String password) throws Exception {
        byte[] encrypted = Base64.decode(ciphertext, Base64.DEFAULT);
        // The IV and key byte lengths must suit the chosen cipher, or init throws; every failure
        // propagates to the caller.
        byte[] ivarr = iv.getBytes();
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivarr);
        SecretKey secretKey = buildSecretKey(password);
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 40));
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
        byte[] retbyte = cipher.doFinal(encrypted);

        return new String(retbyte);
    }

    public static String encryptAes(String message, String iv, String password) throws Exception {
        byte[] ivarr = iv.getBytes();
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivarr);
        SecretKey secretKey = buildSecretKey(password);
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 49));
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        byte[] encryptedBytes = cipher.doFinal(message.getBytes());
        // Base64.DEFAULT output may contain line breaks, and decryptAes decodes with the same
        // flag.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }
}
