package app.sdk.net.http.module;

import app.sdk.base.common.view.widget.OverlayService;
import app.sdk.base.common.view.widget.UsageReporter;
import app.sdk.net.http.module.callback.AsyncInitializer;
import app.sdk.net.http.service.api.AnalyticsService;

/** The modules of the SDK layer, filled by {@link SdkInitializer#setup} from the service tables. */
public final class AdCacheHolder {
    /**
     * These stay null until setup runs. The shown setup never fills secondModule, fourthModule,
     * sixthModule, overlayService or usageReporter.
     */
    public static SdkModule firstModule;
    public static SdkModule secondModule;
    public static SdkModule thirdModule;
    public static SdkModule fourthModule;
    public static SdkModule fifthModule;
    public static SdkModule sixthModule;
    public static SdkModule intentModule;
    /**
     * Set by setup to a separate object that is not one of the SdkModule fields.
     */
    public static AsyncInitializer asyncInitializer;
    public static AnalyticsService analyticsService;
    public static OverlayService overlayService;
    public static UsageReporter usageReporter;
    // what the push vendors' SDKs cached for PushController's vendor choice; none is in this build
    public static Object vendorOneCache;
    public static Object vendorTwoCache;
}
