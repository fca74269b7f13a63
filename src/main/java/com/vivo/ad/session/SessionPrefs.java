/*
 * Lazily opens one private SharedPreferences file and caches it for the process, using
 * double-checked locking on the volatile field so that concurrent first calls create it only once.
 */
package com.vivo.ad.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.HexDecryptUtils;
import androidx.annotation.NonNull;

public class SessionPrefs {

    private static volatile SharedPreferences instance;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        // The context is read only on the first call; later calls return the cached instance
        // whatever context they pass.
        if (instance == null) {
            synchronized (SessionPrefs.class) {
                if (instance == null) {
                    instance = context.getSharedPreferences(
                            HexDecryptUtils.decrypt(new byte[]{}, 134),
                            Context.MODE_PRIVATE
                    );
                }
            }
        }
        return instance;
    }
}
