/*
 * Reads the SDK version from the TTAdSdk ad manager and returns true only when it exactly equals a
 * decoded constant string; null or any other value gives false.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtSdkVersionCheck {
    public static boolean check() {
        String adVersion = TTAdSdk.getAdManager().getSDKVersion();
        if (HexDecryptUtils.decrypt(new byte[]{}, 191).equals(adVersion)) {
            return true;
        }else {
            return false;
        }
    }
}
