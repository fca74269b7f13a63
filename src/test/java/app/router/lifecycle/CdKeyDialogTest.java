package app.router.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dradavel.GameActivity;
import com.dradavel.stub.SupportServer;
import com.yysg.dddzz.vivo.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.notice.SupportServerClient;
import app.report.AdSdkManager;

@RunWith(RobolectricTestRunner.class)
public class CdKeyDialogTest {
    private SupportServer server;
    private ActivityController<GameActivity> game;
    /**
     * A single buffer per test. answer(n) counts the UnitySendMessage markers in it.
     */
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void start() throws Exception {
        // K1 is the only redeemable key and is worth "100 gold". Version 0 with no APK offers no
        // update.
        server = new SupportServer(Collections.emptyMap(), Collections.singletonMap("K1", "100 gold"), 0, "");
        System.setProperty(SupportServerClient.SERVER_SETTING, server.address());
        game = Robolectric.buildActivity(GameActivity.class).setup();
        out = System.out;
        System.setOut(new PrintStream(unity, true));
    }

    @After
    public void stop() {
        System.setOut(out);
        game.pause().stop().destroy();
        server.stop();
    }

    // the game's answer for the nth result to reach Unity, after the background request
    private String answer(int n) throws InterruptedException {
        // Once n answers have arrived, the split gives n+1 parts, since parts[0] holds what was
        // printed before the first answer. The loop stops after about 5 s.
        for (int i = 0; i < 250 && unity.toString().split("UnitySendMessage").length <= n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String[] parts = unity.toString().split("UnitySendMessage");
        // Returns an empty string when the nth answer never came, so the assertion reports a
        // mismatch instead of an index error.
        return parts.length > n ? parts[n].trim() : "";
    }

    @Test
    public void redeemAnswersUnity() throws Exception {
        game.get().useCDKey("K1");
        // The answer is status, key and reward joined: 0 + "K1" + "100 gold".
        assertEquals("0K1100 gold", answer(1));
        game.get().useCDKey("K1");
        // The same key a second time answers status 1 with no reward.
        assertEquals("1K1", answer(2));
    }

    @Test
    public void dialogSendsTheEnteredKeyAndRefusesAnEmptyOne() throws Exception {
        game.get().showCdKeyDialog("");
        shadowOf(Looper.getMainLooper()).idle();
        CdKeyDialog dialog = (CdKeyDialog) ShadowDialog.getLatestDialog();
        // With nothing typed, the click only shows a toast and sends nothing.
        dialog.findViewById(R.id.rj8).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        ((EditText) dialog.findViewById(R.id.y6n)).setText("K1");
        dialog.findViewById(R.id.rj8).performClick();
        assertEquals("0K1100 gold", answer(1));
    }

    @Test
    public void supportComesFromTheConfig() {
        assertFalse(game.get().CDKeyIsSupport());
        // the native config answers once the SDK layer is ready; its stand-in answers from nativecfg.<key> (the key is hidden: "")
        AdSdkManager.getSharedInstance().init();
        System.setProperty("nativecfg.", "{\"cdkey\":\"1\"}");
        try {
            assertTrue(game.get().CDKeyIsSupport());
            assertTrue(game.get().redeemEnable());
        } finally {
            System.clearProperty("nativecfg.");
        }
    }

    @Test
    public void openCDKeyDialogShowsTheDialog() {
        GameManager.getInstance().openCDKeyDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CdKeyDialog);
    }

    @Test
    public void unreachableServerAnswersMinusOne() throws Exception {
        // With the server stopped the request fails, and Unity still gets status -1 with the key.
        server.stop();
        game.get().useCDKey("K1");
        assertEquals("-1K1", answer(1));
        assertFalse(unity.toString().contains("gold"));
    }
}
