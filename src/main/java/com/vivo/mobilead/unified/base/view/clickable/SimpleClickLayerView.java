/*
 * Layer widget that reports a click with the clicked view attached: it builds an AdClickInfo from
 * the inherited adId, viewType, source and posId and forwards it to the inherited listener when
 * one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdLayerWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S1View;

/**
 * view的点击上报控件
 */
public class SimpleClickLayerView extends AdLayerWidget implements S1View {
    private String leadingToken = Base64DecryptUtils.decrypt(new byte[]{}, 111);
    private String middleToken = HexDecryptUtils.decrypt(new byte[]{-122}, 180);
    private String trailingToken = Base64DecryptUtils.decrypt(new byte[]{}, 114);

    public SimpleClickLayerView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Built before the listener check on every click, with false and the default config; no
        // jump or area data is added, and any exception from create escapes onClick.
        AdClickInfo clickInfo = AdClickInfo.create(adId, viewType, source, posId, false, ClickConfig.AdClickConfig.DEFAULT).withView(v);
        if (clickListener != null) {
            // Skipped when no listener is attached.
            clickListener.onClick(v, clickInfo);
        }
    }
}
