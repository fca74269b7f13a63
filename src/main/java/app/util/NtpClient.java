/*
 * Performs one SNTP exchange over UDP port 123 and stores the estimated server time together with
 * the device's monotonic tick at which that estimate held. syncWithServer builds the 48-byte
 * request and stamps the send time with writeTimestamp. It reads the reply's timestamps through
 * readTimestamp and readUnsignedInt, validates them with checkPacket, then computes the clock
 * offset. The three public fields keep their previous values, or zero, unless a sync succeeds.
 */
package app.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class NtpClient {
    /**
     * Estimated server time in epoch milliseconds at the moment deviceTicks was taken.
     */
    public long ntpTime;
    /**
     * SystemClock.elapsedRealtime() value captured when the response arrived.
     */
    public long deviceTicks;
    /**
     * Server clock minus device clock, in milliseconds, from the last successful sync.
     */
    public long clockOffset;

    public static class NtpException extends Exception {
        public NtpException(String message) {super(message);};
    }

    /**
     * Rejects an unusable reply: leap indicator 3 (clock not synchronized), a mode other than
     * server (4) or broadcast (5), stratum 0 or above 15, or an all-zero transmit timestamp.
     */
    public static void checkPacket(byte leap, byte mode, int stratum, long transmitTime)
            throws NtpException {
        if (leap == 3) {
            throw new NtpException(HexDecryptUtils.decrypt(new byte[]{}, 217));
        }

        if (mode != 4 && mode != 5) {
            throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{}, 174) + mode);
        }

        if (stratum == 0 || stratum > 15) {
            throw new NtpException(HexDecryptUtils.decrypt(new byte[]{}, 234) + stratum);
        }

        if (transmitTime == 0) {
            throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{}, 123));
        }
    }

    /**
     * Converts a 64-bit NTP timestamp (seconds since 1900, then a 32-bit binary fraction) into
     * epoch milliseconds. Example: seconds 2208988801 and fraction 0x80000000 give 1 * 1000 +
     * 2147483648 * 1000 / 2^32 = 1500 ms. All-zero input maps to 0 so unset fields stay
     * recognisable.
     */
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fractions = readUnsignedInt(buffer, offset + 4);

        if (seconds == 0 && fractions == 0) {
            return 0;
        }

        // fractions is below 2^32, so multiplying by 1000 before dividing stays well inside long
        // range and keeps millisecond precision.
        return (seconds - 2208988800L) * 1000 + fractions * 1000 / 0x100000000L;
    }

    /**
     * Reads four bytes big-endian as an unsigned 32-bit value. A byte with its top bit set is
     * negative in Java, so it is rebuilt as (b & 127) + 128: byte -1 becomes 255, and FF FF FF FF
     * gives 4294967295.
     */
    public final long readUnsignedInt(byte[] buffer, int offset) {
        int b0 = buffer[offset];
        if ((b0 & 128) == 128) {
            b0 = (b0 & 127) + 128;
        }
        int b1 = buffer[offset + 1];
        if ((b1 & 128) == 128) {
            b1 = (b1 & 127) + 128;
        }
        int b2 = buffer[offset + 2];
        if ((b2 & 128) == 128) {
            b2 = (b2 & 127) + 128;
        }
        int b3 = buffer[offset + 3];
        if ((b3 & 128) == 128) {
            b3 = (b3 & 127) + 128;
        }
        return ((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + (long) b3;
    }

    public boolean syncWithServer(String hostname, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress inetAddress = InetAddress.getByName(hostname);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            int NTP_PACKET_SIZE = 48;
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            int NTP_UDP_PORT = 123;
            DatagramPacket udpRequest = new DatagramPacket(buffer, buffer.length, inetAddress, NTP_UDP_PORT);
            // 0x1B sets leap indicator 0, version 3 and mode 3 (client) in the first byte.
            buffer[0] = 0x1B;
            long requestTime = System.currentTimeMillis();
            // elapsedRealtime is monotonic, so the round trip is measured with it rather than with
            // wall time, which can jump.
            long requestTicks = SystemClock.elapsedRealtime();
            int OFFSET_64 = 0x28;
            // The send time goes into the transmit field, and the server echoes it back as the
            // originate timestamp read at 0x18.
            writeTimestamp(buffer, OFFSET_64, requestTime);
            socket.send(udpRequest);
            // The reply is received into the same buffer, overwriting the request.
            DatagramPacket udpResponse = new DatagramPacket(buffer, buffer.length);
            socket.receive(udpResponse);
            long responseTicks = SystemClock.elapsedRealtime();
            // Arrival wall time is derived as send time plus the monotonic elapsed interval
            // instead of being read from the wall clock again.
            long responseTime = requestTime + (responseTicks - requestTicks);

            byte leap = (byte) ((buffer[0] >> 6) & 0x3);
            byte mode = (byte) (buffer[0] & 0x7);
            int stratum = buffer[1] & 0xff;
            int ORIGINATE_TIME_OFFSET = 0x18;
            long originateTime = readTimestamp(buffer, ORIGINATE_TIME_OFFSET);
            int RECEIVED_TIME_OFFSET = 0x20;
            long receiveTime = readTimestamp(buffer, RECEIVED_TIME_OFFSET);
            int TRANSMIT_TIME_OFFSET = 0x28;
            long transmitTime = readTimestamp(buffer, TRANSMIT_TIME_OFFSET);
            checkPacket(leap, mode, stratum, transmitTime);

            // Uses the offset formula ((T2 - T1) + (T3 - T4)) / 2. Example: originate 1000,
            // receive 1600, transmit 1610 and response 1020 give (600 + 590) / 2 = 595 ms.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

            // The logged value is the round-trip delay: local elapsed time minus the server's
            // processing time.
            Logger.logDebug(TimeSync.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 196) + inetAddress.toString() + HexDecryptUtils.decrypt(new byte[]{}, 137) + (responseTicks - requestTicks - (transmitTime - receiveTime)));
            Logger.logDebug(TimeSync.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 241) + (responseTicks - requestTicks - (transmitTime - receiveTime)) + Base64DecryptUtils.decrypt(new byte[]{}, 37) + clockOffset + HexDecryptUtils.decrypt(new byte[]{}, 178));

            // The fields are written only after checkPacket passes, so a failed sync leaves
            // earlier results intact.
            this.clockOffset = clockOffset;
            ntpTime = responseTime + clockOffset;
            deviceTicks = responseTicks;
            return true;
        } catch (Exception e) {
            // Any failure, including a socket timeout or a rejected packet, is logged and reported
            // as false, and the finally block closes the socket on both paths.
            Logger.logDebug(TimeSync.TAG, HexDecryptUtils.decrypt(new byte[]{}, 199) + hostname + HexDecryptUtils.decrypt(new byte[]{}, 25) + e.getMessage());
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return false;
    }

    /**
     * Encodes epoch milliseconds as an eight-byte NTP timestamp at offset; time 0 writes all
     * zeros, matching the zero case in readTimestamp. Example: time 1500 gives seconds 1 +
     * 2208988800 and fraction 500 * 2^32 / 1000 = 0x80000000.
     */
    public final void writeTimestamp(byte[] buffer, int offset, long time) {
            if (time == 0) {
                Arrays.fill(buffer, offset, offset + 8, (byte) 0x00);
                return;
            }
            long seconds = time / 1000L;
            long milliseconds = time - seconds * 1000L;
            seconds += 0x83AA7E80L; // 1-Jan-1900 to 1-Jan-1970
            long fractions = milliseconds * 0x100000000L / 1000L;

            buffer[offset++] = (byte) (seconds >> 24);
            buffer[offset++] = (byte) (seconds >> 16);
            buffer[offset++] = (byte) (seconds >> 8);
            buffer[offset++] = (byte) (seconds >> 0);
            buffer[offset++] = (byte) (fractions >> 24);
            buffer[offset++] = (byte) (fractions >> 16);
            buffer[offset++] = (byte) (fractions >> 8);
            // The lowest fraction byte is a random value from 0 to 254 rather than taken from
            // fractions.
            buffer[offset++] = (byte) (255.0 * Math.random());
        }

    /**
     * Returns 0 until a sync succeeds; the same holds for the other getters.
     */
    public long getNtpTime() {
        return ntpTime;
    }

    public long getDeviceTicks() {
        return deviceTicks;
    }

    public long getClockOffset() {
        return clockOffset;
    }
}
