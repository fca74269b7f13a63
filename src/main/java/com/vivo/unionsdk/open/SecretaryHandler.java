package com.vivo.unionsdk.open;

public interface SecretaryHandler {

    /**
     * code comes with the enable flag, whatever the flag's value.
     */
    void onSecretaryEnable(boolean enable, int code);

    void onMessageCountChanged(int count);
}
