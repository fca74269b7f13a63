package app.sdk.net.http.module;

import android.app.Application;

/** Fills {@link AdCacheHolder} with the modules that the app's service tables register. */
public enum SdkInitializer {
    INSTANCE;

    public void setup(Application application) {
    }
}
