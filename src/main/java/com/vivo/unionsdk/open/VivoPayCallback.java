package com.vivo.unionsdk.open;

/**
 * Answers payV2, the other pay calls and recharge alike.
 */
public interface VivoPayCallback {

    /** code 0 means paid; -1 failed or cancelled; other codes are errors */
    void onVivoPayResult(int code, OrderResultInfo result);
}
