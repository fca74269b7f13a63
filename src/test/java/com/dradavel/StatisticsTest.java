package com.dradavel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// The game's statistics calls reach the analytics SDK (its stand-in keeps each call) through the game API and the dispatcher.
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private List<String> calls(Consumer<GameActivity> gameCalls) {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // Cleared after setup, so only the calls under test are counted, not those from the app's
        // start.
        UMGameAgent.calls.clear();
        try {
            gameCalls.accept(controller.get());
            // Reports dispatched through the main looper run before the record is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Copied, so the result survives the next clear.
            return new ArrayList<>(UMGameAgent.calls);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void levelStartAndFinishReachTheAnalyticsSdk() {
        List<String> calls = calls(game -> {
            game.startLevel("7");
            game.finishLevel("7", "{\"score\":\"120\"}");
            game.failLevel("8", "{}");
        });
        // Only the level id is recorded; the info JSON is not part of the call.
        assertEquals(List.of("startLevel 7", "finishLevel 7", "failLevel 8"), calls);
    }

    @Test
    public void payReportReachesTheAnalyticsSdkOnce() {
        // pay source 2 is the SDK's type 22 (sources 1-29 are shifted by 20)
        List<String> calls = calls(game -> game.TJPay(6.0, 60.0, 2));
        assertEquals(List.of("pay 6.0 60.0 22"), calls);
    }

    // a charge without a channel order number reports the last order's details with the charge's way
    @Test
    public void chargeReportReachesTheAnalyticsSdk() {
        calls(game -> {
            game.orderPay("p1", 600, "gems", "item", 2, "area", "city", "val", "ext");
            // Run the order's queued work first, so its details are there when the charge reads
            // them.
            shadowOf(Looper.getMainLooper()).idle();
            game.TJPayCharge("", 600, 7);
        });
        // the event's keys are hidden names (all ""), so only the last value put stays: the way
        assertEquals("{=7}", String.valueOf(MobclickAgent.lastEventParams));
    }

    // the analytics modules start once the player has agreed
    @Test
    @Config(application = ConsentedGameApplication.class)
    public void customEventReachesTheAttributionSdk() {
        // Reset, so a value left by another test cannot pass this one.
        Tracking.lastEvent = null;
        calls(game -> game.TJEventValue("level_up", "{\"level\":\"3\"}", -1));
        assertEquals("level_up", Tracking.lastEvent);
    }
}
