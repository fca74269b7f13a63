package app.analytics.events;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    // the session timer stopped before the tracker starts is made again by its start
    @Test
    public void startAfterTheSessionTimerWasStoppedCompletes() {
        EventTracker.instance = null;
        EventTracker tracker = EventTracker.getInstance();
        tracker.stopSessionTimer();
        try {
            tracker.init(RuntimeEnvironment.getApplication());
            assertTrue(tracker.initialized);
        } finally {
            tracker.stopSessionTimer();
        }
    }
}
