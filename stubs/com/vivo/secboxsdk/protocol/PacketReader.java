// Stand-in for the secure-box SDK's packet reader (outside code); reads the layout Packet writes.
package com.vivo.secboxsdk.protocol;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class PacketReader {
    private final byte[] data;
    private int pos;
    private CryptoHeader header;
    private byte[] iv;
    private byte[] encryptedKey;
    private byte[] payload;
    private int reserved;
    private int option;
    private int extra;

    public PacketReader(byte[] data) {
        this.data = data;
        try {
            reserved = num(4);
            option = num(4);
            extra = num(2);
            num(2);
            int streamType = num(2);
            int algorithm = num(2);
            String id = new String(field(), StandardCharsets.UTF_8);
            iv = field();
            encryptedKey = field();
            payload = field();
            header = new CryptoHeader(id, streamType, algorithm);
        } catch (RuntimeException e) {
            header = null;
            payload = null;
        }
    }

    private int num(int len) {
        int v = ProtocolUtils.bytesToInt(Arrays.copyOfRange(data, pos, pos + len));
        pos += len;
        return v;
    }

    private byte[] field() {
        int len = num(4);
        if (len < 0 || pos + len > data.length) {
            throw new IllegalArgumentException("bad packet");
        }
        byte[] v = Arrays.copyOfRange(data, pos, pos + len);
        pos += len;
        return v;
    }

    public CryptoHeader getCryptoHeader() {
        return header;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

    public int getOption() {
        return option;
    }

    public int getReserved() {
        return reserved;
    }

    public int getExtra() {
        return extra;
    }
}
