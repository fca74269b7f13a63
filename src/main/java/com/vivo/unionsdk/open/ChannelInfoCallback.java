package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {

    /**
     * Receives the channel info that was read, as a string.
     */
    void onReadResult(String channelInfo);
}
