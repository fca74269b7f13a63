package com.vivo.ad.callback;

/**
 * Answers an attempt to open an ad's target: success, or a code and message.
 */
public interface AdJumpCallback {
    void onSuccess();

    void onFailed(int code, String message);
}
