package com.vivo.unionsdk.open;

public interface VivoCallback {

    /**
     * All three values arrive as strings, code included.
     */
    void onCallbackResult(String key, String code, String data);
}
