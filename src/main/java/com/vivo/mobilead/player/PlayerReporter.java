package com.vivo.mobilead.player;

/** What a player reports when its play ends: the ad, its slot and the play's status. */
class PlayerReporter {
    /**
     * Package-private fields, filled in directly by players in this package.
     */
    int sourceType;
    String adId;
    String positionId;
    String token;
    int status;
    String materialId;
    String requestId;
    String extra;
}
