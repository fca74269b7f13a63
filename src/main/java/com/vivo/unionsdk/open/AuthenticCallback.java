package com.vivo.unionsdk.open;

public interface AuthenticCallback {

    void verifyOk();

    /**
     * code tells the failure apart; verifyOk carries no code.
     */
    void verifyFailed(int code);
}
