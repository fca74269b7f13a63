package com.vivo.mobilead.manager;

/**
 * Whether the media's app is in front, and since when.
 */
public final class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();
    private volatile boolean foreground;
    /**
     * Milliseconds since the epoch; 0 until the first call.
     */
    private volatile long lastForegroundTime;
    private volatile long lastBackgroundTime;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void onForeground() {
        // Only the time is recorded; the foreground flag changes only through setForeground.
        lastForegroundTime = System.currentTimeMillis();
    }

    public void onBackground() {
        lastBackgroundTime = System.currentTimeMillis();
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

    public long getLastForegroundTime() {
        return lastForegroundTime;
    }

    public long getLastBackgroundTime() {
        return lastBackgroundTime;
    }
}
