package app.config.loader;

import app.util.Logger;

/** One push vendor's loader, started by PushController for its vendor path; no push vendor SDK is in this build, so it only says so. */
public class ConfigLoader3 {
    private static ConfigLoader3 instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ConfigLoader3 getInstance() {
        if (instance == null) {
            instance = new ConfigLoader3();
        }
        return instance;
    }

    public void start() {
        Logger.logDebug("ConfigLoader3", "no push vendor SDK to start");
    }
}
