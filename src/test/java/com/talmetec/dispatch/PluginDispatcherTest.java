package com.talmetec.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talmetec.AnalyticsAdapter;
import com.umeng.analytics.game.UMGameAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.bridge.AnalyticsProvider;

@RunWith(RobolectricTestRunner.class)
public class PluginDispatcherTest {

    @Test
    @SuppressWarnings("unchecked")
    public void forwardsToEveryRegisteredProvider() throws Exception {
        // Gets the application created, so its start has registered the first provider.
        RuntimeEnvironment.getApplication();
        PluginDispatcher dispatcher = PluginDispatcher.getInstance();
        Field field = PluginDispatcher.class.getDeclaredField("listeners");
        // listeners is private; reflection reaches it.
        field.setAccessible(true);
        List<AnalyticsProvider> listeners = (List<AnalyticsProvider>) field.get(dispatcher);
        // the app's start registered the tree's provider; a second one records what it is given
        assertTrue(listeners.get(0) instanceof AnalyticsAdapter);
        List<String> seen = new ArrayList<>();
        AnalyticsProvider recorder = new AnalyticsAdapter() {
            // Overridden without calling super, so the SDK sees the call once, from the first
            // provider.
            @Override
            public void finishLevel(String level, String info) {
                seen.add(level + " " + info);
            }
        };
        listeners.add(recorder);
        UMGameAgent.calls.clear();
        try {
            dispatcher.finishLevel("4", "{\"stars\":\"3\"}");
        } finally {
            // Removed in finally: the list belongs to the singleton and is shared with later
            // tests.
            listeners.remove(recorder);
        }
        // The SDK records only the level; the recorder also gets the info.
        assertEquals(List.of("finishLevel 4"), UMGameAgent.calls);
        assertEquals(List.of("4 {\"stars\":\"3\"}"), seen);
    }
}
