package app.sdk.net.http.module;

import app.sdk.base.common.view.widget.OverlayService;
import app.sdk.base.common.view.widget.UsageReporter;
import app.sdk.net.http.module.callback.AsyncInitializer;

/** The modules of the SDK layer, filled by {@link SdkInitializer#setup} from the service tables. */
public final class AdCacheHolder {
    public static SdkModule firstModule;
    public static SdkModule secondModule;
    public static SdkModule thirdModule;
    public static SdkModule fourthModule;
    public static SdkModule fifthModule;
    public static SdkModule sixthModule;
    public static SdkModule intentModule;
    public static AsyncInitializer asyncInitializer;
    public static OverlayService overlayService;
    public static UsageReporter usageReporter;
}
