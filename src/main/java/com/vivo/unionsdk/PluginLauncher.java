package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/**
 * Keeps track of the service app's session for a game: prepared once the SDK is ready, started when
 * the game's last activity goes, stopped when the game comes back. (Starting it is the service app's part.)
 */
public class PluginLauncher {
    private static final String TAG = "PluginLauncher";
    private final Context context;
    private final int appType;
    private boolean prepared;
    private boolean running;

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

    /**
     * No effect before prepare; running then stays false.
     */
    public void start() {
        if (prepared) {
            running = true;
            LOG.d(TAG, "started for " + context.getPackageName() + ", type " + appType);
        }
    }

    /**
     * Works whether or not prepared; prepared stays set, so start may run again.
     */
    public void stop() {
        running = false;
    }

    public void onForeground() {
        LOG.d(TAG, "game in front, running=" + running);
    }

    public void onBackground() {
        LOG.d(TAG, "game in back, running=" + running);
    }
}
