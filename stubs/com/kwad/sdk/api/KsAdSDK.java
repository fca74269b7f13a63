// Stand-in for the Kuaishou ad SDK, which this app does not ship; only the member the ad SDK's version check calls.
// Its version is that of the stand-in.
package com.kwad.sdk.api;

public final class KsAdSDK {
    public static final String VERSION = "stand-in";

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return VERSION;
    }
}
