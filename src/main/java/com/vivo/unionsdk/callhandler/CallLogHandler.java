/*
 * Fallback handler that does no SDK work and only writes an error-level log entry naming the call
 * that had no dedicated handler.
 */
package com.vivo.unionsdk.callhandler;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

public class CallLogHandler implements CallHandler {

    @Override
    public void handle(ISdkClient sdkClient, SdkCall call) {
        // The call name is appended to a fixed prefix, so the log shows which call went unhandled.
        String log = HexDecryptUtils.decrypt(new byte[]{}, 87) + call.getCall();
        LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 211), log);
    }
}
