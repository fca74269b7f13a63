package app.config.loader;

import app.util.Logger;

/** One push vendor's loader, started by PushController for its vendor path; no push vendor SDK is in this build, so it only says so. */
public class AppStarter {
    private static AppStarter instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AppStarter getInstance() {
        if (instance == null) {
            instance = new AppStarter();
        }
        return instance;
    }

    public void start() {
        Logger.logDebug("AppStarter", "no push vendor SDK to start");
    }
}
