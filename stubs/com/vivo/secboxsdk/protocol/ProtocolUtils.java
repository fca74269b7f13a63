// Stand-in for the secure-box SDK's protocol helpers (outside code): big-endian integer fields.
package com.vivo.secboxsdk.protocol;

public class ProtocolUtils {

    public static int bytesToInt(byte[] b) {
        int v = 0;
        for (byte x : b) {
            v = (v << 8) | (x & 0xff);
        }
        return v;
    }

    public static byte[] intToBytes(int v, int len) {
        byte[] b = new byte[len];
        for (int i = len - 1; i >= 0; i--) {
            b[i] = (byte) v;
            v >>= 8;
        }
        return b;
    }
}
