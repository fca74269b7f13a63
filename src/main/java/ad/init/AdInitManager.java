package ad.init;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;

/** Starts the ad SDK once with the app id, and tells the waiting agents when it is up. */
public class AdInitManager {
    private static final AdInitManager INSTANCE = new AdInitManager();

    public interface InitCallback2 {
        void onSuccess();
    }

    private final List<InitCallback2> callbacks = new ArrayList<>();
    private boolean initSuccess;
    private long initTime;

    public static AdInitManager getInstance() {
        return INSTANCE;
    }

    public void setInitCallback(InitCallback2 callback) {
        // Callbacks are never removed. One added after a successful init is not called.
        callbacks.add(callback);
    }

    public void init(Application application, String appId) {
        // Once the SDK reports itself initialized, later calls do nothing; after a failed init, a
        // later call tries again.
        if (initSuccess) return;
        com.vivo.mobilead.manager.AdManager.getInstance().init(application, appId);
        initSuccess = com.vivo.mobilead.manager.AdManager.getInstance().isInitialized();
        initTime = System.currentTimeMillis();
        Logger.logDebug("AdInitManager", "init " + appId + " " + initSuccess);
        if (initSuccess) {
            // Iterating over a copy lets a callback register another one without a
            // ConcurrentModificationException.
            for (InitCallback2 callback : new ArrayList<>(callbacks)) callback.onSuccess();
        }
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public long getInitTime() {
        return initTime;
    }
}
