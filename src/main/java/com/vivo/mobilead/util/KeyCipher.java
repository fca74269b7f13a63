package com.vivo.mobilead.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the request parameters that carry device data (AES-GCM under a key made once per run;
 * the IV goes in front of the cipher text, all URL-safe Base64).
 */
public final class KeyCipher {
    private static final KeyCipher INSTANCE = new KeyCipher();
    private final SecureRandom random = new SecureRandom();
    private byte[] key;

    public static KeyCipher getInstance() {
        return INSTANCE;
    }

    public synchronized byte[] getKey() {
        // The key is made on first use and kept for the life of the process. Synchronized, so two
        // first callers get the same key.
        if (key == null) {
            key = new byte[16];
            random.nextBytes(key);
        }
        return key;
    }

    public String encrypt(String text, byte[] key) throws Exception {
        // A fresh 12-byte IV for each call, because GCM must not reuse an IV under one key. 128 is
        // the tag length in bits, and doFinal appends the tag.
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // Layout: the 12 IV bytes, then the cipher text with its tag, so a reader splits at byte
        // 12.
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        // URL-safe, on one line and without '=' padding, so it fits in a query.
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are left out of the result; parameter names stay unencrypted.
            if (e.getValue() != null) {
                out.put(e.getKey(), encrypt(e.getValue(), key));
            }
        }
        return out;
    }
}
