package com.dradavel;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.router.lifecycle.AnalyticsApiImpl;
import app.router.lifecycle.EventMessage;
import app.router.lifecycle.GameManager;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void startReachesGameManagerWithContextAndGameApi() throws Exception {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameManager manager = GameManager.getInstance();
        assertSame(controller.get(), manager.context);
        // gameApi has no getter, so reflection reads it.
        Field gameApi = GameManager.class.getDeclaredField("gameApi");
        gameApi.setAccessible(true);
        assertTrue(gameApi.get(manager) instanceof AnalyticsApiImpl);
        // Tear down so the activity does not outlive this test.
        controller.pause().stop().destroy();
    }

    @Test
    public void postedResultReachesUnity() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // What reaches Unity shows up on standard output, so it is captured while the event is
        // posted.
        System.setOut(new PrintStream(captured, true));
        try {
            EventBus.getDefault().post(new EventMessage(26, "order-7", "{}"));
        } finally {
            // Restored in finally, so a failed post cannot leave later tests writing into the
            // buffer.
            System.setOut(out);
            controller.pause().stop().destroy();
        }
        assertTrue(captured.toString(), captured.toString().contains("UnitySendMessage") && captured.toString().contains("order-7"));
    }
}
