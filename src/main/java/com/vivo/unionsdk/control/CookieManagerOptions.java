package com.vivo.unionsdk.control;

/**
 * Told when the account cookies have been synced.
 */
public interface CookieManagerOptions {

    /**
     * No result is passed, so success and failure are not told apart.
     */
    void onComplete();
}
