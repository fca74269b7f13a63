/*
 * Stand-in for the network time servers TimeSync asks (outside services). It answers NTP (RFC 4330) requests
 * on this machine's loopback, UDP port 123 (the port NtpClient uses), with this machine's clock moved by
 * the offset it is given. Where another run holds port 123 of 127.0.0.1, it takes the next loopback address. TimeSync finds it through the setting "timesync.hosts", set to host().
 */
package app.util.stub;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class NtpServer {
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private final DatagramSocket socket;
    private final long offsetMillis;

    public NtpServer(long offsetMillis) throws IOException {
        this.offsetMillis = offsetMillis;
        socket = bind(1);
        Thread thread = new Thread(this::serve, "ntp-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private static DatagramSocket bind(int last) throws IOException {
        try {
            return new DatagramSocket(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) last}), 123));
        } catch (java.net.BindException e) {
            if (last >= 20) {
                throw e;
            }
            return bind(last + 1);
        }
    }

    /** The host to put in the setting. */
    public String host() {
        return socket.getLocalAddress().getHostAddress();
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                long received = System.currentTimeMillis() + offsetMillis;
                byte[] reply = new byte[48];
                reply[0] = 0x24; // no leap warning, version 4, mode 4 (server)
                // Reference ID, reference timestamp, root delay and root dispersion stay zero,
                // whereas a real stratum 1 server fills them in.
                reply[1] = 1; // stratum 1
                System.arraycopy(buffer, 40, reply, 24, 8); // originate = the client's transmit time
                writeTimestamp(reply, 32, received);
                writeTimestamp(reply, 40, System.currentTimeMillis() + offsetMillis);
                socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + SECONDS_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
