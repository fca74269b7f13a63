package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradavel.GameActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.http.stub.GameHttpServer;

/** Each job group: the game's call on GameActivity reaches the game server stand-in and its answer reaches Unity. */
@RunWith(RobolectricTestRunner.class)
public class GameServerJobsTest {
    /**
     * Kept in a field so a call can build its URL from the running server's address.
     */
    private GameHttpServer server;

    /** Runs the call with the server answering path, until Unity hears `heard`; gives what the server received. */
    private String run(String path, String answer, String heard, Consumer<GameActivity> call) throws Exception {
        // Only this one path has an answer. server.received() gives one "path [args]" line per
        // request.
        Map<String, String> answers = new HashMap<>();
        answers.put(path, answer);
        server = new GameHttpServer(answers);
        // Set before the activity is built, so its game server calls go to this server.
        System.setProperty(GameServer.SERVER_SETTING, server.address());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            call.accept(controller.get());
            // Waits at most 200 × 25 ms (5 s). The marker is followed by three spaces before the
            // payload. Sleeping before idling gives the background answer time to be posted.
            for (int i = 0; i < 200 && !captured.toString().contains("UnitySendMessage   " + heard); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.setOut(out);
            controller.pause().stop().destroy();
            server.stop();
        }
        // Asserted with the capture as the message, so a timeout shows what Unity did hear.
        assertTrue(captured.toString(), captured.toString().contains("UnitySendMessage   " + heard));
        return String.join("\n", server.received());
    }

    @Test
    public void cashWithdrawal() throws Exception {
        // Arguments are listed as JSON in call order. The leading empty string is added by the
        // app, not passed to netCashWithdraw. Unity hears the answer's fields joined: 3 + "paid" +
        // "138" gives "3paid138".
        assertEquals("/netCash/withdraw [\"\",2,1.5]", run("/netCash/withdraw",
                "{\"code\":3,\"msg\":\"paid\",\"phone\":\"138\"}", "3paid138", a -> a.netCashWithdraw(2, 1.5f)));
    }

    @Test
    public void inviteDrawList() throws Exception {
        assertEquals("/invite/drawList [1,20]", run("/invite/drawList",
                "{\"code\":0,\"id\":\"u7\",\"info\":\"list\"}", "0u7list", a -> a.getInviteDrawList(1, 20)));
    }

    @Test
    public void pvpLogin() throws Exception {
        assertEquals("/pvp/login [\"icon\",\"id9\",\"Ann\"]", run("/pvp/login",
                "{\"status\":1,\"url\":\"room\",\"msg\":\"in\"}", "1roomin", a -> a.pvpLogin("icon", "id9", "Ann")));
    }

    @Test
    public void redPacketGroup() throws Exception {
        assertEquals("/hbGroup [2,\"g\"]", run("/hbGroup",
                "{\"code\":0,\"msg\":\"join\",\"url\":\"qr\"}", "0joinqr", a -> a.getHbGroupMsg(2, "g")));
    }

    @Test
    public void surveyVersionAndState() throws Exception {
        // The reply's name and size reach Unity joined ("s1" + "4" = "s14"). Its state is kept for
        // SurveyClient.getSurveyResState.
        run("/survey/version", "{\"name\":\"s1\",\"size\":\"4\",\"state\":1}", "s14", GameActivity::getSurveyVerForNet);
        assertEquals(1, SurveyClient.getSurveyResState());
    }

    @Test
    public void lostOrders() throws Exception {
        // There are two lost orders, so waiting for "o2d2" means the last one has been passed on.
        run("/order/lost", "{\"orders\":[{\"orderId\":\"o1\",\"data\":\"d1\"},{\"orderId\":\"o2\",\"data\":\"d2\"}]}",
                "o2d2", GameActivity::getLostOrderData);
    }

    @Test
    public void gameSystemLoginAtTheUrlTheGameSets() throws Exception {
        String received = run("/sys/gameSystem/login", "{\"msg\":\"ok\",\"status\":0,\"counter\":\"c1\"}", "ok##c1", a -> {
            // The login goes to the URL the game sets, and its "/sys" prefix shows up in the
            // received path.
            a.setGameSystemUrl("http://" + server.address() + "/sys");
            a.gameSystemLogin("ann", "pw", "Ann", 20, 1, 0, 3, new HashMap<>(), "", "", "");
        });
        // Only the head of the request is checked. The app puts 1001 and an empty string before
        // the caller's values.
        assertTrue(received, received.startsWith("/sys/gameSystem/login [1001,\"\",\"ann\",\"pw\",\"Ann\",20,1,0,3,{}"));
    }

    @Test
    public void accountInfoAtTheGameSystemUrl() throws Exception {
        assertEquals("/gameSystem/accountInfo []", run("/gameSystem/accountInfo", "{\"level\":\"12\"}", "12", a -> {
            a.setGameSystemUrl("http://" + server.address());
            a.getAccountInfo();
        }));
    }

    @Test
    public void gameHolidays() throws Exception {
        // The expected text ends in a newline, so 2 must be the whole payload and not the start of
        // a longer one.
        assertEquals("/config/holidays []", run("/config/holidays", "{\"value\":2}", "2\n", GameActivity::gameHolidays));
    }

    @Test
    public void ohayooAbConfig() throws Exception {
        assertEquals("/ohayoo/abConfig [\"k\"]", run("/ohayoo/abConfig", "{\"config\":\"B\"}", "B", a -> a.ohayooGetAbConfig("k")));
    }
}
