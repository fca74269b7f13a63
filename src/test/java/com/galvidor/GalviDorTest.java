package com.galvidor;

import static org.junit.Assert.assertEquals;

import com.umeng.analytics.game.UMGameAgent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The static facade the game's scripts call by name reaches the analytics SDK through the dispatcher.
@RunWith(RobolectricTestRunner.class)
public class GalviDorTest {

    @Test
    public void facadeCallsReachTheAnalyticsSdk() {
        // Gets the application created, so its start has registered the provider before the facade
        // is called.
        RuntimeEnvironment.getApplication();
        // Drops what the app's start or earlier tests recorded.
        UMGameAgent.calls.clear();
        GalviDor.startLevel2("9");
        GalviDor.recordPurchase("shield", 2, 15.0);
        assertEquals(List.of("startLevel 9", "buy shield 2 15.0"), UMGameAgent.calls);
    }
}
