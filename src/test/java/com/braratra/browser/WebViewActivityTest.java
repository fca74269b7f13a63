package com.braratra.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradavel.GameActivity;
import com.yysg.dddzz.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.telemetry.upload.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity opened(GameActivity game) {
        Intent started;
        while ((started = shadowOf(game).getNextStartedActivity()) != null) {
            if (WebViewActivity.class.getName().equals(started.getComponent().getClassName())) {
                return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
            }
        }
        throw new AssertionError("no page opened");
    }

    @Test
    public void urlOpensInWebViewActivity() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.get().openUrl("http://127.0.0.1:9/page.html");
        WebViewActivity page = opened(game.get());
        assertEquals("http://127.0.0.1:9/page.html", shadowOf((WebView) page.findViewById(R.id.nu)).getLastLoadedUrl());
        assertEquals("http://127.0.0.1:9/page.html", ((TextView) page.findViewById(R.id.uhy)).getText().toString());
        page.onBackPressed();
        assertEquals(true, page.isFinishing());
        game.pause().stop().destroy();
    }

    @Test
    public void privacyPolicyOpensTheAgreementsPage() {
        RemoteConfig.obtainInstance().secondaryUrl = "http://127.0.0.1:9/privacy.html";
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.get().openPrivacyPolicy();
        assertEquals("http://127.0.0.1:9/privacy.html", shadowOf((WebView) opened(game.get()).findViewById(R.id.nu)).getLastLoadedUrl());
        game.pause().stop().destroy();
    }
}
