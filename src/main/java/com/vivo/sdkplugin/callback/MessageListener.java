package com.vivo.sdkplugin.callback;

/**
 * Gets the status the service app answers to a licence request.
 */
public interface MessageListener {

    /**
     * The status is the service app's own value; this interface defines no codes.
     */
    void onResult(int status);
}
