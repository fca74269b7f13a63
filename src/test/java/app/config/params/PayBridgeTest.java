package app.config.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradavel.GameActivity;
import com.pay.vivo.VivoPayChannel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.config.params.stub.OrderServer;
import app.consent.ConsentManager;

@RunWith(RobolectricTestRunner.class)
public class PayBridgeTest {

    private OrderServer server;
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void start() throws Exception {
        server = new OrderServer();
        // The order server address is read from this property. It is set before the game starts,
        // so the game's requests reach the local test server.
        System.setProperty(RequestManager.ORDER_SERVER_SETTING, server.url());
        // Consent is given first so the game starts without the consent screen.
        ConsentManager.getInstance(RuntimeEnvironment.getApplication()).setAgreed();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
        System.clearProperty(RequestManager.ORDER_SERVER_SETTING);
    }

    // what reached Unity while the action ran and the app's threads settled (up to 10 s for an expected answer)
    private String unity(Runnable action, boolean answer) throws InterruptedException {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            action.run();
            // This polls every 50 ms and runs main-looper tasks each time: up to 200 rounds (10 s)
            // when an answer is expected, 20 rounds (1 s) when checking that none comes.
            for (int i = 0; i < (answer ? 200 : 20) && !captured.toString().contains("UnitySendMessage"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Restoring in finally keeps a failing action from leaving stdout captured for later
            // tests.
            System.setOut(out);
        }
        return captured.toString();
    }

    @Test
    public void orderWithoutChannelAnswersUnpaidAndIsKeptAsLost() throws Exception {
        String said = unity(() -> game.orderPay("31", 600, 5, "cp"), true);
        assertTrue(said, said.contains("UnitySendMessage") && said.contains("31"));
        assertTrue(Arrays.asList(game.GetLostTradeIdList()).toString().contains("31"));
        // The order id "31" must appear as the number 31 in the pay list.
        assertEquals(31, game.GetPayList()[0]);
    }

    @Test
    public void checkOrderIdAsksTheOrderServer() throws Exception {
        String said = unity(() -> game.checkOrderId("77"), true);
        assertTrue(said, said.contains("UnitySendMessage") && said.contains("77"));
        assertTrue(Arrays.asList(game.GetLostTradeIdList()).contains("77"));
    }

    @Test
    public void paidOrderIsListedUntilConsumed() throws Exception {
        // The test server reports ord-9 as paid for gem-pack-9 at 600.
        server.paid("ord-9", "gem-pack-9", 600);
        assertTrue(game.getUnshippedOrderList().contains("gem-pack-9"));
        assertTrue(unity(() -> game.getUnshippedOrderListInThread(), true).contains("gem-pack-9"));
        // The first consume must answer 200 and remove the order. A second consume of the same id
        // must answer 404.
        assertTrue(game.consumePayOrder("ord-9").contains("200"));
        assertFalse(game.getUnshippedOrderList().contains("gem-pack-9"));
        assertTrue(game.consumePayOrder("ord-9").contains("404"));
    }

    @Test
    public void paidAnswerReachesTheGameOnceItReportsTheCharge() throws Exception {
        AdParams2 order = new AdParams2();
        order.setTitle("12");
        order.setStatusText("T-12");
        order.setStatus(0);
        assertTrue(unity(() -> PayHost.getHost().queuePayOrder(order), true).contains("12"));
        game.TJChargeResult("T-12");
        // Once TJChargeResult has reported T-12, queueing the same order again must send nothing,
        // so the shorter 1 s wait is used.
        assertFalse(unity(() -> PayHost.getHost().queuePayOrder(order), false).contains("UnitySendMessage"));
    }

    @Test
    public void channelRules() {
        assertEquals(VivoPayChannel.PAY_TYPE, game.getDefaultPayType());
        assertTrue(game.isPayReady());
        VivoPayChannel channel = (VivoPayChannel) PayHost.getHost().getChannelByPayType(VivoPayChannel.PAY_TYPE);
        // Each pair is {pay result code, status the order must get}.
        int[][] codeToStatus = {{0, 0}, {-1, 2}, {7, 1}};
        for (int[] pair : codeToStatus) {
            // A fresh order each round keeps a status left by the previous pair from passing the
            // check.
            channel.currentOrder = new AdParams2();
            channel.payCallback.onVivoPayResult(pair[0], null);
            assertEquals(pair[1], channel.currentOrder.getStatus());
        }
    }

    @Test
    public void feeLookup() {
        XmlConfigLoader fees = XmlConfigLoader.load(RuntimeEnvironment.getApplication(), "feeinfo.xml");
        // Entry "2" has code 3000. An unknown name gives null, and so does a file that doesn't
        // exist.
        assertEquals(3000, fees.findEntryByName("2").getCode());
        assertNull(fees.findEntryByName("9"));
        assertNull(XmlConfigLoader.load(RuntimeEnvironment.getApplication(), "none.xml"));
    }
}
