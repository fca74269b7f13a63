package com.vivo.unionsdk;

import android.content.Context;

/**
 * The host application's context, set when the client starts.
 */
public class AppContext {
    private static Context context;

    public static void init(Context c) {
        // Null until init; a null argument throws here.
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
