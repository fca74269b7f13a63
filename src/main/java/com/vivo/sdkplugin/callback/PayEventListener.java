package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * Gets the order the service app makes for buying the licence (null if it made none).
 */
public interface PayEventListener {

    /**
     * payInfo is null when the service app made no order; check before use.
     */
    void onPayInfo(VivoPayInfo payInfo);
}
