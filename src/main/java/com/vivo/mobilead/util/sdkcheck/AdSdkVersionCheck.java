/*
 * Compares the SDK version reported by AppPlaceholder with a decoded constant string and returns
 * true only on an exact match.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.android.lib.string.decrypt.HexDecryptUtils;

import thirdparty.adsdk.core.internal.config.version.AppPlaceholder;

public class AdSdkVersionCheck {
    public static boolean check() {
        String sdkVersion = AppPlaceholder.getSdkVersion();
        return HexDecryptUtils.decrypt(new byte[]{}, 76).equals(sdkVersion);
    }
}
