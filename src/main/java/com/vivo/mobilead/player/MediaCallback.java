package com.vivo.mobilead.player;

/** Hears a player: prepared, started, paused, resumed, its progress, its end and its errors. */
public interface MediaCallback {
    /**
     * Called once the player has its media and can start.
     */
    void onVideoPrepared();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    /**
     * Called as play goes on, with the current position and the total duration.
     */
    void onProgress(long position, long duration);

    void onVideoCompletion();

    /**
     * code and extra are the player's own numbers; msg is the text for logs or the media.
     */
    void onVideoError(int code, int extra, String msg);
}
