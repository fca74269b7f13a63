/*
 * Returns true only when KsAdSDK reports an SDK version exactly equal to a decoded constant
 * string; any other value, null included, gives false.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.kwad.sdk.api.KsAdSDK;

public class KsSdkVersionCheck {
    public static boolean check() {
        String version = KsAdSDK.getSDKVersion();
        if (HexDecryptUtils.decrypt(new byte[]{}, 148).equals(version)) {
            return true;
        } else {
            return false;
        }
    }
}
