package com.vivo.mobilead.unified.exitFloat;

/**
 * Whether the exit float layer may be shown; the server can turn it off.
 */
public final class ExitFloatManager {
    private static final ExitFloatManager INSTANCE = new ExitFloatManager();
    /**
     * Volatile, so a change made on any thread is seen by the next read. It is on until turned
     * off.
     */
    private volatile boolean enabled = true;

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
