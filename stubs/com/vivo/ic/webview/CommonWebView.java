// Stand-in for the vendor's common web view library (com.vivo.ic.webview): a plain WebView.
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebView;

public class CommonWebView extends WebView {
    /** Whether the page may use cookies (applied when it loads). */
    protected boolean isCookieAccess;

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, boolean useLongClickDetector) {
        super(context);
        setLongClickable(useLongClickDetector);
    }

    @Override
    public void loadUrl(String url) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(isCookieAccess);
        super.loadUrl(url);
    }
}
