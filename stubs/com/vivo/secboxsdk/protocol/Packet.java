// Stand-in for the secure-box SDK's packet (outside code). Layout: 10 bytes of reserved/option/extra
// fields, the type 500 (2 bytes), then the header and each byte field with a 4-byte length.
package com.vivo.secboxsdk.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class Packet {
    static final int TYPE = 500;

    private final String id;
    private final int streamType;
    private final int algorithm;
    private final byte[] payload;
    private final byte[] iv;
    private final byte[] encryptedKey;
    private int option;
    private int reserved;
    private int extra;

    public Packet(String id, int streamType, int algorithm, byte[] payload, byte[] iv, byte[] encryptedKey) {
        this.id = id;
        this.streamType = streamType;
        this.algorithm = algorithm;
        this.payload = payload;
        this.iv = iv;
        this.encryptedKey = encryptedKey;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] getIv() {
        return iv;
    }

    private static void field(ByteArrayOutputStream out, byte[] b) {
        byte[] v = b == null ? new byte[0] : b;
        out.write(ProtocolUtils.intToBytes(v.length, 4), 0, 4);
        out.write(v, 0, v.length);
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ProtocolUtils.intToBytes(reserved, 4), 0, 4);
        out.write(ProtocolUtils.intToBytes(option, 4), 0, 4);
        out.write(ProtocolUtils.intToBytes(extra, 2), 0, 2);
        out.write(ProtocolUtils.intToBytes(TYPE, 2), 0, 2);
        out.write(ProtocolUtils.intToBytes(streamType, 2), 0, 2);
        out.write(ProtocolUtils.intToBytes(algorithm, 2), 0, 2);
        field(out, id == null ? null : id.getBytes(StandardCharsets.UTF_8));
        field(out, iv);
        field(out, encryptedKey);
        field(out, payload);
        return out.toByteArray();
    }
}
