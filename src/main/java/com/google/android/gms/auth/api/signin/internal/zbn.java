/*
 * Keeps one process-wide cached copy of the default Google sign-in account and options, loaded
 * from Storage when the cache is first created. zbe and zbd keep the cache in step with Storage by
 * writing or clearing both. zbc is the entry point and always passes the application context, so
 * the singleton does not hold an Activity. Creation locks on the class, while reads and writes
 * lock on the instance.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class zbn {
    private static zbn zbd;
    public GoogleSignInAccount zbb;
    public GoogleSignInOptions zbc;
    public final Storage zba;

    /**
     * Both saved values are read once here, so later changes made to Storage by other code are not
     * seen by this cache.
     */
    private zbn(Context context) {
        Storage storage = Storage.getInstance(context);
        this.zba = storage;
        this.zbb = storage.getSavedDefaultGoogleSignInAccount();
        this.zbc = this.zba.getSavedDefaultGoogleSignInOptions();
    }

    public static zbn zbc(Context context) {
        zbn cache;

        synchronized (zbn.class) {
            cache = zbf(context.getApplicationContext());
        }

        return cache;
    }

    /**
     * Lazily creates the single instance, and the context of the first caller is the only one ever
     * used. Taking the class lock again is harmless because Java monitors are reentrant.
     */
    private static zbn zbf(Context context) {
        synchronized (zbn.class) {
            zbn cache = zbd;
            if (cache != null) return cache;
            zbd = new zbn(context);
            return zbd;
        }
    }

    public final GoogleSignInAccount zba() {
        synchronized (this){ return this.zbb; }
    }

    public final GoogleSignInOptions zbb() {
        synchronized (this) {return this.zbc; }
    }

    /**
     * Storage is cleared before the fields, so if clear throws, the cache still matches what is
     * stored.
     */
    public final void zbd() {
        synchronized (this) {
            this.zba.clear();
            this.zbb = null;
            this.zbc = null;
        }
    }

    /**
     * The save runs first, so the cached fields change only after saveDefaultGoogleSignInAccount
     * returns without throwing.
     */
    public final void zbe(GoogleSignInOptions options, GoogleSignInAccount account) {
        synchronized (this) {
            this.zba.saveDefaultGoogleSignInAccount(account, options);
            this.zbb = account;
            this.zbc = options;
        }
    }
}
