// Stand-in for the secure-box SDK's packet header (outside code): key id, stream type and algorithm.
package com.vivo.secboxsdk.protocol;

public class CryptoHeader {
    private final String id;
    private final int streamType;
    private final int algorithm;

    public CryptoHeader(String id, int streamType, int algorithm) {
        this.id = id;
        this.streamType = streamType;
        this.algorithm = algorithm;
    }

    public String getId() {
        return id;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getAlgorithm() {
        return algorithm;
    }
}
