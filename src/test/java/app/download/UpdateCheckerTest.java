package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradavel.GameActivity;
import com.dradavel.stub.SupportServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.notice.SupportServerClient;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private static String checkWith(int newest) throws Exception {
        SupportServer server = new SupportServer(Collections.emptyMap(), Collections.emptyMap(), newest, "http://127.0.0.1/new.apk");
        System.setProperty(SupportServerClient.SERVER_SETTING, server.address());
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        PrintStream out = System.out;
        ByteArrayOutputStream unity = new ByteArrayOutputStream();
        System.setOut(new PrintStream(unity, true));
        try {
            game.get().getVerForNet();
            for (int i = 0; i < 250 && !unity.toString().contains("UnitySendMessage"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            System.setOut(out);
            game.pause().stop().destroy();
            server.stop();
        }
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
}
