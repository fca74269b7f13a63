package app.sdk.net.http.module;

import android.app.Application;
import android.util.SparseArray;

import java.util.HashMap;

import analytics.bridge.AnalyticsServiceImpl;
import app.analytics.ModuleServiceImpl;
import app.router.api.AppLifecycleBridge;
import app.sdk.net.http.registry.ServiceMapProvider;
import app.sdk.net.http.registry.api.IntentHandler;

/** Fills {@link AdCacheHolder} with the modules that the app's service tables register. */
public enum SdkInitializer {
    INSTANCE;

    // the generated service tables, found by name as their generator's loader finds them; a table not in the build is skipped
    private static final String[] TABLES = {"com.lannolin.ServiceModule", "com.sytarel.ServiceRegistry",
            "com.welnofen.ServiceRegistry", "com.seltalor.ModuleRegistry", "com.calsato.TaskModuleRegistry"};

    /**
     * Tables are merged in array order with putAll. A later table that lists the same interface
     * replaces the earlier table's whole SparseArray. Calling setup again replaces the statistics
     * modules with fresh instances.
     */
    public void setup(Application application) {
        HashMap<Class, SparseArray<Object>> services = new HashMap<>();
        for (String table : TABLES) {
            try {
                // This needs an accessible no-argument constructor; otherwise the table is skipped
                // like a missing one. LinkageError also covers a table whose own classes are
                // absent.
                Object provider = Class.forName(table).getDeclaredConstructor().newInstance();
                // A loaded class that is not a ServiceMapProvider is ignored.
                if (provider instanceof ServiceMapProvider) {
                    services.putAll(((ServiceMapProvider) provider).getServiceMap());
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                // not in this build
            }
        }
        SparseArray<Object> intentHandlers = services.get(IntentHandler.class);
        // Index 0 is the default implementation. A missing entry leaves null, and an entry that is
        // not an SdkModule throws ClassCastException.
        AdCacheHolder.intentModule = intentHandlers == null ? null : (SdkModule) intentHandlers.get(0);
        // the service tables that name the statistics modules are not in the tree: they are set here
        AdCacheHolder.firstModule = new ModuleServiceImpl();
        // One object serves as both thirdModule and analyticsService.
        AdCacheHolder.thirdModule = AdCacheHolder.analyticsService = new AnalyticsServiceImpl();
        // The full name is used because the other ModuleServiceImpl is imported.
        AdCacheHolder.asyncInitializer = new app.module.init.ModuleServiceImpl();
        AdCacheHolder.fifthModule = new AppLifecycleBridge();
    }
}
