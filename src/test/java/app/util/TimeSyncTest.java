package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.stub.NtpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeSyncTest {

    @Test
    public void nowFollowsTheTimeServersClock() throws Exception {
        // The server's clock runs one hour (3,600,000 ms) ahead of the local clock.
        NtpServer server = new NtpServer(3_600_000L);
        try {
            TimeSync sync = new TimeSync();
            sync.hosts = new String[]{server.host()};
            sync.sync();
            // sync works in the background. This waits at most 100 × 50 ms (5 s) for synced.
            for (int i = 0; i < 100 && !sync.synced; i++) {
                Thread.sleep(50);
            }
            assertTrue(sync.synced);
            // Allows 2 s either way for the round trip and the wait.
            assertEquals(System.currentTimeMillis() + 3_600_000L, sync.getNow().getTime(), 2000);
        } finally {
            server.stop();
        }
    }
}
