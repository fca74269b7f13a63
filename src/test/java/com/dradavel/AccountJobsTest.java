package com.dradavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import app.router.lifecycle.EventMessage;

/** The account jobs from the game's calls on GameActivity to Unity, with the SDK's service app absent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ConsentedGameApplication.class, instrumentedPackages = "app.login")
public class AccountJobsTest {
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getType() + Arrays.toString(message.getParams()));
    }

    /** Runs the call until Unity hears `heard`; gives what Unity heard. */
    private String run(String heard, Consumer<GameActivity> call) throws Exception {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        EventBus.getDefault().register(this);
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            call.accept(controller.get());
            for (int i = 0; i < 200 && !captured.toString().contains(heard); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.setOut(out);
            EventBus.getDefault().unregister(this);
            controller.pause().stop().destroy();
        }
        assertTrue(captured.toString(), captured.toString().contains(heard));
        return captured.toString();
    }

    @Test
    public void loginAnswersNotSignedIn() throws Exception {
        run("UnitySendMessage", a -> a.login(1));
        assertEquals("[0[false]]", events.toString());
    }

    @Test
    public void realNameAnswersNotVerified() throws Exception {
        run("UnitySendMessage   1{", a -> a.openAuth());
        assertEquals("[24[{\"code\":1,\"age\":0}]]", events.toString());
    }

    @Test
    public void exitReachesTheExitCallback() throws Exception {
        run("UnityPlayer destroy", a -> a.applicationExit());
    }
}
