package app.sdk.net.http.module;

import android.app.Application;

import analytics.bridge.AnalyticsServiceImpl;
import app.config.params.LifecycleServiceImpl;
import app.analytics.ModuleServiceImpl;

/** Fills {@link AdCacheHolder} with the modules that the app's service tables register. */
public enum SdkInitializer {
    INSTANCE;

    public void setup(Application application) {
        // the service tables that name the statistics modules are not in the tree: they are set here
        AdCacheHolder.firstModule = new ModuleServiceImpl();
        AdCacheHolder.thirdModule = AdCacheHolder.analyticsService = new AnalyticsServiceImpl();
        AdCacheHolder.asyncInitializer = new app.module.init.ModuleServiceImpl();
        // the pay module, registered in com.lannolin.ServiceModule's table
        AdCacheHolder.intentModule = new LifecycleServiceImpl();
    }
}
