package com.vivo.unionsdk.plugin.loader;

import android.content.Context;

/**
 * A module the game names in its config, started when the client starts.
 */
public interface Plugin {

    /**
     * Gets the context the client starts with.
     */
    void start(Context context);
}
