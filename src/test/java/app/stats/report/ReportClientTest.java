package app.stats.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradavel.GameActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.http.GameServer;
import app.http.stub.GameHttpServer;

@RunWith(RobolectricTestRunner.class)
public class ReportClientTest {

    // the player's profile reaches the game server, and its answer (status 0: done) reaches Unity as msg#<done>#counter
    @Test
    public void userDataReportIsAnsweredToTheGame() throws Exception {
        // Only this path is answered. Status 0 leaves the middle field empty in "saved##4".
        GameHttpServer server = new GameHttpServer(Map.of("/report/userData", "{\"msg\":\"saved\",\"status\":0,\"counter\":\"4\"}"));
        System.setProperty(GameServer.SERVER_SETTING, server.address());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            controller.get().reportUserData("{\"lv\":3}");
            // Waits at most 200 × 25 ms (5 s) for the answer to be printed.
            for (int i = 0; i < 200 && !captured.toString().contains("saved##4"); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.setOut(out);
            controller.pause().stop().destroy();
            server.stop();
        }
        assertTrue(captured.toString(), captured.toString().contains("UnitySendMessage   saved##4"));
        // The profile goes as one JSON string argument, so its quotes appear escaped in the
        // received request.
        assertEquals(List.of("/report/userData [\"{\\\"lv\\\":3}\"]"), server.received());
    }
}
