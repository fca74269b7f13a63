package com.vivo.mobilead.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.ad.model.AdData;

/**
 * The ad's landing page: a web view on the ad's link.
 */
public class VivoADSDKWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        AdData adData = findAdData(getIntent().getExtras());
        String url = adData == null ? null : adData.getClickUrl();
        // With no ad or an empty click URL the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Takes the first AdData in the extras whatever its key; Bundle key order is not fixed, so
     * with several the pick may vary.
     */
    private static AdData findAdData(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof AdData) {
                    return (AdData) value;
                }
            }
        }
        return null;
    }
}
