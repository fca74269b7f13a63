package com.vivo.unionsdk.open;

public interface FillRealNameCallback {

    /**
     * status is the real-name state as an int code.
     */
    void onRealNameStatus(int status);
}
