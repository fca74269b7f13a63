package com.vivo.mobilead.web;

import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The landing page's web client; knows which app opens which URL scheme.
 */
public class AdWebViewClient extends WebViewClient {
    public static final Map<String, String> schemePackageMap = new HashMap<>();
}
