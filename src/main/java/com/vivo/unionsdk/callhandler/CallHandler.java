/*
 * Contract for objects that act on one SdkCall using an ISdkClient.
 */
package com.vivo.unionsdk.callhandler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

public interface CallHandler {
    void handle(ISdkClient sdkClient, SdkCall call);
}
