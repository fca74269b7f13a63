package com.vivo.unionsdk.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.braratra.browser.WebViewActivityTest;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private static WebPage startedPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        WebPage page = new WebPage(activity, new HashMap<String, String>());
        page.onCreate();
        return page;
    }

    @Test
    public void linkToAnUntrustedHostIsNotLoaded() {
        WebPage page = startedPage();
        WebView webView = WebPage.getWebView(page);
        assertEquals(true, shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/page.html"));
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void failedImageOnAWorkingPageShowsNoTip() {
        WebPage page = startedPage();
        WebView webView = WebPage.getWebView(page);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewActivityTest.image(), WebViewActivityTest.notFound());
        assertEquals(View.GONE, WebPage.getTipView(page).getVisibility());
    }
}
