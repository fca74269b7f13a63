// Stand-in for the Pangle (TT) ad SDK's config class, which this app does not ship; ads.config names it only as a type argument.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
}
