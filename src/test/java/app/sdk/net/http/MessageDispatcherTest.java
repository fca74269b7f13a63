package app.sdk.net.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.MainHandler;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    // a message on the app's main handler is handed to its listeners, and with none it is only logged
    @Test
    public void messageReachesTheListenersOrIsDropped() {
        MainHandler.getHandler().sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> got = new ArrayList<>();
        MessageDispatcher.MessageListener listener = msg -> got.add(msg.what);
        MessageDispatcher.getInstance().listeners.add(listener);
        try {
            MainHandler.getHandler().sendEmptyMessage(2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(2), got);
        } finally {
            MessageDispatcher.getInstance().listeners.remove(listener);
        }
    }
}
