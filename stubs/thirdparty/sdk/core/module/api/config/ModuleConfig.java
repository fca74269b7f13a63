// Stand-in for another ad network's SDK module switch, which this app does not ship; only the member the ad SDK's
// report helper calls.
package thirdparty.sdk.core.module.api.config;

public final class ModuleConfig {
    private static volatile boolean enabled;

    private ModuleConfig() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
