/*
 * Client-side entry for real-name queries: sends a named SdkCall with the Activity as context and
 * turns the string-map answer back into VivoRealNameInfoCallback calls.
 */
package com.vivo.unionsdk.client2;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameRequester {

    public static void query(Activity ac, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> response) {
                // A missing or unparsable success flag counts as false, so the caller then
                // receives onGetRealNameInfoFailed.
                boolean result = Helpers.stringToBoolean(response.get(
                        HexDecryptUtils.decrypt(new byte[]{}, 186)
                ), false);

                if (result) {
                    // Missing or unparsable fields fall back to not verified and type 0, so a
                    // partial success reply still reaches onGetRealNameInfoSucc.
                    boolean isRealNameVerified = Helpers.stringToBoolean(
                            response.get(Base64DecryptUtils.decrypt(new byte[]{}, 234)),
                            false);
                    int realNameType = Helpers.stringToInt(
                            response.get(Base64DecryptUtils.decrypt(new byte[]{}, 35)),
                            0);
                    callback.onGetRealNameInfoSucc(isRealNameVerified, realNameType);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };

        // The context is set to the caller's Activity, and the reply comes back through
        // sdkCallback; call() comes last, after both are attached.
        SdkCall.newCall(Base64DecryptUtils.decrypt(new byte[]{}, 61))
                .withContext(ac)
                .setCallback(sdkCallback)
                .call();
    }
}
