package com.vivo.mobilead.device;

public interface OaidCallback {
    void onSuccess(String oaid);

    /**
     * Also called when the id read back was empty.
     */
    void onFailure(Exception e);
}
