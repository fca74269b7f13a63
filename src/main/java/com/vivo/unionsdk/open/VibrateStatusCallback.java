package com.vivo.unionsdk.open;

public interface VibrateStatusCallback {

    /**
     * status is the vibration enable state as an int code.
     */
    void onReceivedVibrateStatus(int status);
}
