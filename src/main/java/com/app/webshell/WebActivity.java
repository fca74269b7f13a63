package com.app.webshell;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ads.sdk.module.popup.AppPlaceholder;

/** Shows the page PopupDispatcher.openWebPage hands over (url and title in an AppPlaceholder) in a WebView. */
public class WebActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // the key PopupDispatcher puts the page under
        AppPlaceholder app = getIntent().getParcelableExtra(HexDecryptUtils.decrypt(new byte[]{}, 185));
        if (app != null) {
            if (app.title != null) {
                setTitle(app.title);
            }
            if (app.url != null) {
                webView.loadUrl(app.url);
            }
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
