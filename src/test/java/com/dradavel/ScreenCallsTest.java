package com.dradavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.auth.AuthDialogActivity;
import com.dradavel.stub.SupportServer;
import com.vivo.sdkplugin.dialog.BaseTipDialog;
import com.yysg.dddzz.vivo.R;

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
import app.router.lifecycle.GameManager;

@RunWith(RobolectricTestRunner.class)
public class ScreenCallsTest {
    private ActivityController<GameActivity> game;

    @Before
    public void start() {
        game = Robolectric.buildActivity(GameActivity.class).setup();
        // Setup may already have started activities; clearing them leaves only what each test's
        // own call starts.
        shadowOf(game.get()).clearNextStartedActivities();
    }

    @After
    public void stop() {
        game.pause().stop().destroy();
    }

    @Test
    public void tipDialogAndToastShowTheGamesText() {
        game.get().showTipDialog("Title", "Message");
        BaseTipDialog tip = (BaseTipDialog) ShadowDialog.getLatestDialog();
        assertEquals("Title", tip.layout.getTitleTextView().getText().toString());
        assertEquals("Message", ((TextView) tip.getContentView()).getText().toString());
        // The right button closes the tip dialog.
        tip.layout.getRightButton().performClick();
        assertFalse(tip.isShowing());
        GameManager.getInstance().showToast("Saved");
        // Run the main looper so the toast has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityNoticeIsAskedOfTheSupportServer() throws Exception {
        SupportServer server = new SupportServer(Collections.emptyMap(), Collections.emptyMap(), 0, "");
        // The client takes the server's address from this system property, so it is set before the
        // call.
        System.setProperty(SupportServerClient.SERVER_SETTING, server.address());
        game.get().openActivityNotice();
        // The request goes out on another thread: poll up to 250 × 20 ms (about 5 s), running
        // main-looper work between tries.
        for (int i = 0; i < 250 && server.requests().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.stop();
        // Exactly one request was made, for the activity notice.
        assertEquals(Collections.singletonList("/notice?type=activity"), server.requests());
    }

    @Test
    public void authDialogClosesTheGameOnlyWhenForced() {
        // false runs first: once the game is finishing it stays so, which would hide the unforced
        // case.
        for (boolean forced : new boolean[]{false, true}) {
            game.get().setAuthForceClose(forced);
            // Setting the flag opens AuthDialogActivity as a new activity.
            Intent started = shadowOf(game.get()).getNextStartedActivity();
            assertEquals(AuthDialogActivity.class.getName(), started.getComponent().getClassName());
            AuthDialogActivity auth = Robolectric.buildActivity(AuthDialogActivity.class, started).setup().get();
            // The click finishes the auth dialog; the game follows only when forced.
            auth.findViewById(R.id.rkw).performClick();
            assertTrue(auth.isFinishing());
            assertEquals(forced, game.get().isFinishing());
        }
    }
}
