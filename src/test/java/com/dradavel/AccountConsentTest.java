package com.dradavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.ralmevio.dialog.AgreementDialogActivity;
import com.yysg.dddzz.vivo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.login.account.AccountManager;
import app.router.lifecycle.EventMessage;

/** Without the player's consent the account SDK stays idle: sign-in and real-name answer no at once; agreed in the run, it answers. */
@RunWith(RobolectricTestRunner.class)
public class AccountConsentTest {
    /**
     * Each EventMessage is recorded as its type followed by its params, e.g. "0[false]".
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getType() + Arrays.toString(message.getParams()));
    }

    @Test
    public void withoutConsentLoginAndRealNameAnswerNo() {
        AccountManager.instance = null; // a new process: no account state from the runs of other tests
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // Registered after setup, so only events from the calls below are recorded.
        EventBus.getDefault().register(this);
        try {
            controller.get().login(1);
            controller.get().openAuth();
        } finally {
            EventBus.getDefault().unregister(this);
            controller.pause().stop().destroy();
        }
        // Both answers arrive without polling. Type 0 false means not signed in. Type 24 carries
        // code 1 with age 0 for real-name.
        assertEquals("[0[false], 24[{\"code\":1,\"age\":0}]]", events.toString());
    }

    // agreed on the consent screen in this run, the SDK answers as when agreed before the start (own sandbox: a new process)
    @Test
    @Config(instrumentedPackages = "app.consent")
    public void agreedInTheRunLoginAnswersNotSignedIn() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        EventBus.getDefault().register(this);
        try {
            // The consent screen is the next activity the game started. Clicking R.id.zhx on it
            // agrees.
            Robolectric.buildActivity(AgreementDialogActivity.class, shadowOf(controller.get()).getNextStartedActivity())
                    .setup().get().findViewById(R.id.zhx).performClick();
            controller.get().login(1);
            // After agreement the login answer comes from background work, so it is polled for at
            // most 5 s.
            for (int i = 0; i < 200 && events.isEmpty(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // and the exit, confirmed in the SDK's dialog, still reaches the game's own exit callback
            System.setOut(new PrintStream(captured, true));
            controller.get().applicationExit();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
            EventBus.getDefault().unregister(this);
            controller.pause().stop().destroy();
        }
        // Only the login event is recorded. The exit posts no EventMessage.
        assertEquals("[0[false]]", events.toString());
        assertTrue(captured.toString(), captured.toString().contains("UnityPlayer destroy"));
    }
}
