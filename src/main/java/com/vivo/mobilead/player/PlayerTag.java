package com.vivo.mobilead.player;

/** Names the players' log lines. */
final class PlayerTag {
    /**
     * Private constructor: this class is never instantiated.
     */
    private PlayerTag() {
    }
}
