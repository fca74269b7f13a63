/*
 * Interstitial ad widget that, on click, builds an AdClickInfo from the inherited adId, posId,
 * adType and source, attaches the clicked view and hands it to the inherited click listener.
 * Without a listener the click has no effect beyond building the info.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialAdWidget;

/**
 * 插屏广告带view点击控件
 */
public class InterstitialClickReportView extends InterstitialAdWidget implements S7View {
    private String leadingToken = HexDecryptUtils.decrypt(new byte[]{-66}, 143);
    private String middleToken = Base64DecryptUtils.decrypt(new byte[]{}, 198);
    private String trailingToken = Base64DecryptUtils.decrypt(new byte[]{}, 195);

    public InterstitialClickReportView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Built on every click with false and the default config; create throws nothing caught
        // here, so any exception from it escapes onClick.
        AdClickInfo clickInfo = AdClickInfo.create(adId, posId, adType, source, false, ClickConfig.AdClickConfig.DEFAULT).withView(v);
        if (clickListener != null) {
            // Only notified when the inherited listener is attached.
            clickListener.onClick(v, clickInfo);
        }
    }
}
