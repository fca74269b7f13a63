/*
 * Serves the real-name call by asking the ISdkClient for real-name info, then turning the
 * asynchronous answer into a string map delivered to the call's own SdkCallback.
 */
package com.vivo.unionsdk.callhandler;

import android.app.Activity;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameHandler implements CallHandler {

    @Override
    public void handle(ISdkClient client, final SdkCall call) {
        // The call's context is cast to Activity, so a call made with any other Context fails here
        // with ClassCastException before a callback is registered.
        client.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> result = new HashMap<String, String>();
                // The failure reply holds a single entry whose value is the string "true".
                result.put(HexDecryptUtils.decrypt(new byte[]{}, 182)
                        , String.valueOf(true));
                call.getCallback().onSdkResult(result);
            }

            @Override
            public void onGetRealNameInfoSucc(boolean isRealNameVerified, int realNameType) {
                Map<String, String> result = new HashMap<String, String>();
                // The success reply has three entries with every value stringified; for example
                // verified=true and type=2 give the values "true", "true" and "2".
                result.put(HexDecryptUtils.decrypt(new byte[]{}, 212)
                        , String.valueOf(true));
                result.put(HexDecryptUtils.decrypt(new byte[]{}, 121)
                        , String.valueOf(isRealNameVerified));
                result.put(HexDecryptUtils.decrypt(new byte[]{}, 123)
                        , String.valueOf(realNameType));
                call.getCallback().onSdkResult(result);
            }
        });
    }
}
