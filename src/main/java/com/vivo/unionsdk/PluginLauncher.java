package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/**
 * Keeps track of the service app's session for a game: prepared once the SDK is ready, started when
 * the game's last activity goes, stopped when the game comes back.
 */
public class PluginLauncher {
    private static final String TAG = "PluginLauncher";
    private final Context context;
    private final int appType;
    private boolean prepared;
    private boolean running;
    private boolean foreground;

    public PluginLauncher(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public void prepare() {
        prepared = true;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (prepared) {
            running = true;
            LOG.d(TAG, "started for " + context.getPackageName() + ", type " + appType);
        }
    }

    public void stop() {
        running = false;
    }

    public void onForeground() {
        foreground = true;
    }

    public void onBackground() {
        foreground = false;
    }
}
