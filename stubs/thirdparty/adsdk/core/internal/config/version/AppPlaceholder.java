// Stand-in for another ad network's SDK (its version holder), which this app does not ship; only the member the
// ad SDK's version check calls. Its version is that of the stand-in.
package thirdparty.adsdk.core.internal.config.version;

public final class AppPlaceholder {
    public static final String VERSION = "stand-in";

    private AppPlaceholder() {
    }

    public static String getSdkVersion() {
        return VERSION;
    }
}
