/*
 * Layer widget that reports a click by building an AdClickInfo from the inherited adId, viewType,
 * source and posId, attaching the clicked view and forwarding it to the inherited listener when
 * one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdLayerWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;

/**
 * 带view的点击上报控件
 */
public class IndexedClickReportView extends AdLayerWidget implements S7View {
    private String leadingToken = HexDecryptUtils.decrypt(new byte[]{-108}, 160);
    private String middleToken = HexDecryptUtils.decrypt(new byte[]{-108}, 161);
    private String trailingToken = HexDecryptUtils.decrypt(new byte[]{-88}, 153);

    public IndexedClickReportView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Built on every click before the listener check, with false and the default config; each
        // field's position in create matters to the callee.
        AdClickInfo clickInfo = AdClickInfo.create(adId, viewType, source, posId, false, ClickConfig.AdClickConfig.DEFAULT).withView(v);
        if (clickListener != null) {
            // Runs only when a listener is attached; otherwise the built info is dropped.
            clickListener.onClick(v, clickInfo);
        }
    }

}
