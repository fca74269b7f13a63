/*
 * Reads five integer extras from a sticky broadcast intent and returns them in a map, with the
 * action, extra names and map keys all decrypted at runtime. It needs AppContextHolder.context to
 * be set first. With no context, no sticky intent or any exception, the map comes back empty.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public final class IntentExtraReader {
    public static Map<String, Integer> readIntExtras() {
        Map<String, Integer> extras = new HashMap<>();

        Context context = AppContextHolder.context;
        if (context == null) {
            return extras;
        }

        // Registering a null receiver registers nothing; it only returns the last sticky intent
        // for the action, or null if none was sent.
        Intent stickyIntent;
        try {
            // 获取粘性广播的Intent
            stickyIntent = context.registerReceiver(null, new IntentFilter(HexDecryptUtils.decrypt(new byte[]{}, 91)));

            // 如果拿不到Intent，则直接返回空
            if (stickyIntent == null) {
                return extras;
            }
            // 读取Intent中的整型附加值
            int firstExtra = stickyIntent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 199), 0);
            int secondExtra = stickyIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 207), 0);
            int thirdExtra = stickyIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 182), 100);
            int fourthExtra = stickyIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 75), 0);
            int fifthExtra = stickyIntent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 109), 0);

            extras.put(HexDecryptUtils.decrypt(new byte[]{}, 156), firstExtra);
            extras.put(Base64DecryptUtils.decrypt(new byte[]{}, 159), secondExtra);
            extras.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), thirdExtra);
            extras.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), fourthExtra);
            extras.put(HexDecryptUtils.decrypt(new byte[]{}, 189), fifthExtra);
        } catch (Exception e) {
            // All five reads finish before any put, so a failure during the reads or the key
            // decryption leaves the map empty.
            return extras;
        }

        return extras;
    }
}
