package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;

/**
 * The object the light components' page calls: it hands ready, click and close to the callback.
 */
public class LightJsBridge {
    private final Context context;
    private final WebView webView;
    private final LightComponentsCallback callback;

    public LightJsBridge(Context context, WebView webView, LightComponentsCallback callback) {
        this.context = context;
        this.webView = webView;
        this.callback = callback;
    }

    /**
     * WebView calls these methods on its bridge thread, not the main thread, so callbacks must
     * switch threads before touching views.
     */
    @JavascriptInterface
    public void ready() {
        callback.onReady();
    }

    @JavascriptInterface
    public void click(int type) {
        // Every click from the page becomes an interactive click, reported against the web view.
        callback.onComponentClick(type, new AdClickInfo().setClickConfig(ClickConfig.AdClickConfig.INTERACTIVE_CLICK)
                .withView(webView));
    }

    @JavascriptInterface
    public void close() {
        callback.onClose();
    }
}
