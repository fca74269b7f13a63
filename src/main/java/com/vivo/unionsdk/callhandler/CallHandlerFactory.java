/*
 * Chooses the handler for an SdkCall by its call name: one name goes to RealNameHandler, every
 * other name to CallLogHandler.
 */
package com.vivo.unionsdk.callhandler;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.template.SdkCall;

public class CallHandlerFactory {

    public static CallHandler create(SdkCall call) {
        String callName = call.getCall();
        if (callName.equals(HexDecryptUtils.decrypt(new byte[]{}, 131))) {
            return new RealNameHandler();
        }
        return new CallLogHandler();
    }
}
