package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {

    /**
     * age comes together with the verified flag when the lookup works.
     */
    void onGetRealNameInfoSucc(boolean verified, int age);

    void onGetRealNameInfoFailed();
}
