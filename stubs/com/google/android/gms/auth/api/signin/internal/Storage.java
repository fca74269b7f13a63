/*
 * Stand-in for Play services' sign-in storage (com.google.android.gms:play-services-auth, not served here):
 * keeps the default account and options in memory, one store per process.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class Storage {
    private static Storage instance;
    private GoogleSignInAccount account;
    private GoogleSignInOptions options;

    public static synchronized Storage getInstance(Context context) {
        if (instance == null) {
            instance = new Storage();
        }
        return instance;
    }

    public synchronized GoogleSignInAccount getSavedDefaultGoogleSignInAccount() {
        return account;
    }

    public synchronized GoogleSignInOptions getSavedDefaultGoogleSignInOptions() {
        return options;
    }

    /**
     * This is held in memory only; Play services' Storage saves it in SharedPreferences.
     */
    public synchronized void saveDefaultGoogleSignInAccount(GoogleSignInAccount account, GoogleSignInOptions options) {
        this.account = account;
        this.options = options;
    }

    public synchronized void clear() {
        account = null;
        options = null;
    }
}
