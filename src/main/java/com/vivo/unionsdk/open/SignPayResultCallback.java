package com.vivo.unionsdk.open;

public interface SignPayResultCallback {

    /**
     * code is the signing result, and agreementNo the agreement it concerns.
     */
    void onSignPayResult(int code, String agreementNo);
}
