package app.ads.sdk.module.popup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.app.webshell.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupDispatcherTest {

    @Test
    public void pageOpenedFromTheApplicationContextStarts() {
        Application app = RuntimeEnvironment.getApplication();
        PopupDispatcher.getDispatcher().openPage(app, "https://example.com/notice");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.com/notice", ((AppPlaceholder) started.getParcelableExtra("")).url);
    }
}
