/*
 * A transparent web view that carries one ad. loadAd stores the ad and installs a client that
 * reports a status for the request when a page fails to load. setLightComponentsListener exposes a
 * script bridge wired to the given callback. The static getAdModel lets the anonymous client read
 * the stored ad.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsCallback;
import com.vivo.mobilead.unified.base.callback.LightJsBridge;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.web.AdWebViewClient;

public class LightWebView extends CommonWebView implements S9View {
    private AdData adModel;
    private LightComponentsCallback listener;
    private String titleTag = HexDecryptUtils.decrypt(new byte[]{}, 171);
    private String bridgeName = HexDecryptUtils.decrypt(new byte[]{}, 84);
    private String cookieTag = HexDecryptUtils.decrypt(new byte[]{}, 65);

    public LightWebView(Context context) {
        super(context, false);
        initView();
    }


    public void setLightComponentsListener(LightComponentsCallback listener) {
        this.listener = listener;
        // The bridge is registered only for a non-null listener. Passing null stores null but
        // leaves any bridge registered earlier in place.
        if (this.listener != null) {
            this.addJavascriptInterface(new LightJsBridge(getContext(), this, this.listener), HexDecryptUtils.decrypt(new byte[]{}, 87)); // js 注入对象
        }
    }


    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }


    /**
     * 绑定广告数据，并设置加载出错时上报的 WebViewClient
     *
     * @param data 广告详情
     */
    public void loadAd(AdData data, String requestId) {
        // The ad is stored before the null check, so a null argument clears the model and
        // getAdModel then returns null. No client is installed in that case.
        this.adModel = data;
        if (data == null) {
            return;
        }
        AdConfig strategy = data.getStrategy();
        if (strategy != null) {
            // Cookie access follows the strategy's show-once flag. With no strategy, the inherited
            // value is left as it was.
            this.isCookieAccess = strategy.isShowOnce();
        }

        setWebViewClient(new AdWebViewClient(getContext(), this, this, data.isImageTemplate(), false, data) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The ad is read through getAdModel when the error happens, so it is whichever ad
                // was stored most recently. It is reported with status 1 and the request id
                // captured when loadAd ran.
                AdReporter.reportAdStatus(getAdModel(LightWebView.this), requestId, 1);
            }
        });

    }


    public static AdData getAdModel(LightWebView view) {
        return view.adModel;
    }
}
