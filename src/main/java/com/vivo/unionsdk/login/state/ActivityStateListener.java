package com.vivo.unionsdk.login.state;

/**
 * Told of each change of the game's state (AccountStateDispatcher's states: 1 init, 2 ready, 3-4 signed in
 * and in front, 5 paused, 6 gone, 7 stopped).
 */
public interface ActivityStateListener {

    /**
     * Receives the raw state number; nothing is filtered here.
     */
    void onStateChanged(int state);
}
