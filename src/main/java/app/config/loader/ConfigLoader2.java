package app.config.loader;

import app.util.Logger;

/** The push config shared by the vendor paths of PushController; no push vendor SDK is in this build, so each step only says so. */
public class ConfigLoader2 {
    private static ConfigLoader2 instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ConfigLoader2 getInstance() {
        if (instance == null) {
            instance = new ConfigLoader2();
        }
        return instance;
    }

    /**
     * Each step here only logs, so the order in which prepare, registerEventListener and startInit
     * are called has no effect.
     */
    public void prepare() {
        Logger.logDebug("ConfigLoader2", "prepare: no push vendor SDK");
    }

    public void registerEventListener() {
        Logger.logDebug("ConfigLoader2", "registerEventListener: no push vendor SDK");
    }

    public void startInit() {
        Logger.logDebug("ConfigLoader2", "startInit: no push vendor SDK");
    }
}
