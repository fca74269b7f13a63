// Stand-in for the Pangle (TT) ad SDK, which this app does not ship; only the members the ad SDK's version check
// calls. Its version is that of the stand-in.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final Manager MANAGER = new Manager();

    private TTAdSdk() {
    }

    public static Manager getAdManager() {
        return MANAGER;
    }

    /** The SDK's ad manager. */
    public static final class Manager {
        /**
         * Returns fixed text; the Pangle SDK returns its version number.
         */
        public String getSDKVersion() {
            return "stand-in";
        }
    }
}
