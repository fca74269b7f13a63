package com.braratra.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradavel.GameActivity;
import com.gartevan.LoadingView;
import com.dradavel.stub.SupportServer;
import com.yysg.dddzz.vivo.R;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.notice.SupportServerClient;
import app.report.AdSdkManager;
import app.util.DensityUtils;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    // the page the game opened next (waiting for the app's background work), past the consent screen
    private static WebViewActivity page(GameActivity game) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(game).getNextStartedActivity();
            if (started != null && WebViewActivity.class.getName().equals(started.getComponent().getClassName())) {
                return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no page opened");
    }

    private static String opened(GameActivity game) throws InterruptedException {
        return shadowOf((WebView) page(game).findViewById(R.id.nu)).getLastLoadedUrl();
    }

    @Test
    public void urlOpensInWebViewActivity() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.get().openUrl("http://127.0.0.1:9/page.html");
        WebViewActivity page = page(game.get());
        assertEquals("http://127.0.0.1:9/page.html", shadowOf((WebView) page.findViewById(R.id.nu)).getLastLoadedUrl());
        assertEquals("http://127.0.0.1:9/page.html", ((TextView) page.findViewById(R.id.uhy)).getText().toString());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) page.findViewById(R.id.nu)).getSettings().getMixedContentMode());
        page.onBackPressed();
        assertEquals(true, page.isFinishing());
        game.pause().stop().destroy();
    }

    @Test
    public void agreementPagesOpenAtTheAddressesTheServerHandsOver() throws Exception {
        SupportServer server = new SupportServer(Collections.emptyMap(), Collections.emptyMap(), 0, "", Collections.singletonMap("0",
                "{\"secondaryUrl\":\"http://127.0.0.1:9/privacy.html\",\"tertiaryUrl\":\"http://127.0.0.1:9/terms.html\"}"));
        System.setProperty(SupportServerClient.SERVER_SETTING, server.address());
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.get().openPrivacyPolicy();
        assertEquals("http://127.0.0.1:9/privacy.html", opened(game.get()));
        game.get().openUserAgreementNoCompany();
        assertEquals("http://127.0.0.1:9/terms.html", opened(game.get()));
        game.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void feedbackAndActivityPagesOpenAtTheGivenOrConfiguredAddress() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // the native config answers once the SDK layer is ready; its stand-in answers from nativecfg.<key> (the key is hidden: "")
        AdSdkManager.getSharedInstance().init();
        System.setProperty("nativecfg.", "{\"feedback\":\"http://127.0.0.1:9/fb.html\",\"activity\":\"http://127.0.0.1:9/event.html\"}");
        try {
            game.get().openFeedback();
            assertEquals("http://127.0.0.1:9/fb.html", opened(game.get()));
            game.get().openFeedback("http://127.0.0.1:9/fb1.html");
            assertEquals("http://127.0.0.1:9/fb1.html", opened(game.get()));
            game.get().openFeedback("Help", "http://127.0.0.1:9/fb2.html");
            assertEquals("http://127.0.0.1:9/fb2.html", opened(game.get()));
            game.get().openActivityPage();
            assertEquals("http://127.0.0.1:9/event.html", opened(game.get()));
        } finally {
            System.clearProperty("nativecfg.");
            game.pause().stop().destroy();
        }
    }

    // a request for an image on the page (not the page itself) and the error the WebView reports for it
    public static WebResourceRequest image() {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1:9/missing.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    public static WebResourceError notFound() {
        return new WebResourceError() {
            public int getErrorCode() { return -14; }
            public CharSequence getDescription() { return "not found"; }
        };
    }

    @Test
    public void failedImageOnAWorkingPageKeepsThePage() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.get().openUrl("http://127.0.0.1:9/page.html");
        WebViewActivity page = page(game.get());
        WebView webView = page.findViewById(R.id.nu);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, image(), notFound());
        assertEquals(View.GONE, page.findViewById(R.id.fia).getVisibility());
        assertEquals("http://127.0.0.1:9/page.html", shadowOf(webView).getLastLoadedUrl());
        game.pause().stop().destroy();
    }

    @Test
    public void downloadPromptClosedWithBackAsksAgainOnTheNextDownload() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.get().openUrl("http://127.0.0.1:9/page.html");
        WebView webView = page(game.get()).findViewById(R.id.nu);
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:9/a.apk", "", "", "application/octet-stream", 1L);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.cancel(); // as the back key does
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:9/b.apk", "", "", "application/octet-stream", 1L);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        game.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void loadingLabelIsNineDpNotScaledTwice() {
        LoadingView loading = new LoadingView(RuntimeEnvironment.getApplication());
        TextView label = loading.findViewById(R.id.guh);
        assertEquals(DensityUtils.dpToPx(RuntimeEnvironment.getApplication(), 9f), label.getTextSize(), 0.01f);
    }
}
