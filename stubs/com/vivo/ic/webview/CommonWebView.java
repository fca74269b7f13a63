// Stand-in for the vendor's common web view library (com.vivo.ic.webview): a plain WebView.
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebView;

public class CommonWebView extends WebView {
    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, boolean useLongClickDetector) {
        super(context);
        setLongClickable(useLongClickDetector);
    }
}
