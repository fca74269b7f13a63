package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dradavel.GameActivity;
import com.dradavel.stub.SupportServer;
import com.vivo.sdkplugin.dialog.BaseTipDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.notice.SupportServerClient;
import app.router.lifecycle.GameManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    /**
     * Builds a new activity against a support server that reports `newest` as the latest version,
     * and returns the update info the game stored. The server address is set before setup, so the
     * activity built next already sees it.
     */
    private static String checkWith(int newest) throws Exception {
        SupportServer server = new SupportServer(Collections.emptyMap(), Collections.emptyMap(), newest, "http://127.0.0.1/new.apk");
        System.setProperty(SupportServerClient.SERVER_SETTING, server.address());
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        PrintStream out = System.out;
        ByteArrayOutputStream unity = new ByteArrayOutputStream();
        // Unity messages are read from standard output, so it is swapped for a buffer. The
        // original stream is put back in finally, even when the wait throws.
        System.setOut(new PrintStream(unity, true));
        try {
            game.get().getVerForNet();
            // Polls at most 250 times, 20 ms apart (about 5 s). The answer arrives through the
            // main looper, which Robolectric only runs when it is idled.
            for (int i = 0; i < 250 && !unity.toString().contains("UnitySendMessage"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            System.setOut(out);
            game.pause().stop().destroy();
            server.stop();
        }
        // The text after the UnitySendMessage marker must equal the stored update info. The
        // captured output is the failure message.
        assertEquals(unity.toString(), game.get().getUpdateInfo(), unity.toString().replace("UnitySendMessage", "").trim());
        return game.get().getUpdateInfo();
    }

    @Test
    public void updateCheckAnswersUnityWithTheNewerVersion() throws Exception {
        String newer = checkWith(5);
        assertTrue(newer, newer.contains("\"version\":5") && newer.contains("new.apk"));
        // the check sends the app's own version (1): when that is the newest no APK is offered
        assertEquals("{\"version\":1}", checkWith(1));
    }

    // the update window the check opens for a newer version, after the background request
    private static BaseTipDialog window(GameActivity game) throws InterruptedException {
        game.getVerForNet();
        // Uses the same 5 s polling as checkWith, and stops once the latest dialog is a
        // BaseTipDialog. If none appears, the cast fails, or null is returned when no dialog was
        // shown.
        for (int i = 0; i < 250 && !(ShadowDialog.getLatestDialog() instanceof BaseTipDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return (BaseTipDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateWindowOffersTheNewerApkUnlessForcedOrHidden() throws Exception {
        // Version 5 is above the app's own version, so the check opens an offer window.
        SupportServer server = new SupportServer(Collections.emptyMap(), Collections.emptyMap(), 5, "http://127.0.0.1:9/new.apk");
        System.setProperty(SupportServerClient.SERVER_SETTING, server.address());
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        try {
            BaseTipDialog offer = window(game.get());
            assertEquals("http://127.0.0.1:9/new.apk", ((TextView) offer.getContentView()).getText().toString());
            assertEquals(game.get().getString(android.R.string.cancel), offer.layout.getLeftButton().getText().toString());
            assertTrue(shadowOf(offer).isCancelable());
            // Forgets the offer window, so the next wait cannot return it again.
            ShadowDialog.reset();
            // For a forced update, the window must not be cancelable and its left button must be
            // blank.
            GameManager.getInstance().setForceUpdate(true);
            BaseTipDialog forced = window(game.get());
            assertFalse(shadowOf(forced).isCancelable());
            assertEquals("", forced.layout.getLeftButton().getText().toString());
            game.get().hideUpdateWin();
            assertFalse(forced.isShowing());
        } finally {
            // The forced and hidden flags are static, so they are reset in finally whatever the
            // assertions did.
            UpdateChecker.forced = false;
            UpdateChecker.hidden = false;
            game.pause().stop().destroy();
            server.stop();
        }
    }
}
