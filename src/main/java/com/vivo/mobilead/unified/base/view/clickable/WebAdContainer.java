/*
 * CommonWebView subclass tagged with S5View and used as an ad container, adding no behaviour of
 * its own beyond the constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

/**
 * 广告容器
 */
public class WebAdContainer extends CommonWebView implements S5View {
    private String leadingToken = Base64DecryptUtils.decrypt(new byte[]{}, 141);
    private String middleToken = Base64DecryptUtils.decrypt(new byte[]{}, 53);
    private String trailingToken = HexDecryptUtils.decrypt(new byte[]{-76}, 129);

    public WebAdContainer(Context context, boolean useLongClickDetector) {
        // useLongClickDetector is passed straight to CommonWebView, which decides how long presses
        // are handled.
        super(context, useLongClickDetector);
    }

}
