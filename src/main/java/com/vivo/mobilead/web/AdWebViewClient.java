package com.vivo.mobilead.web;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdData;

import java.util.HashMap;
import java.util.Map;

/**
 * The landing page's web client; knows which app opens which URL scheme. Pages of an image ad keep
 * their links in the web view.
 */
public class AdWebViewClient extends WebViewClient {
    /**
     * Static, so one map from URL scheme to app package is shared by every client.
     */
    public static final Map<String, String> schemePackageMap = new HashMap<>();
    protected final Context context;
    protected final WebView webView;
    protected final View hostView;
    protected final boolean imageTemplate;
    protected final boolean fromDetail;
    protected final AdData adData;

    /**
     * imageTemplate marks pages of an image ad; fromDetail and hostView are kept for subclasses.
     */
    public AdWebViewClient(Context context, WebView webView, View hostView, boolean imageTemplate, boolean fromDetail,
                           AdData adData) {
        this.context = context;
        this.webView = webView;
        this.hostView = hostView;
        this.imageTemplate = imageTemplate;
        this.fromDetail = fromDetail;
        this.adData = adData;
    }
}
