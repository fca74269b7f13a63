/*
 * Reports clicks on an AdSlotWidget by building an AdClickInfo from the inherited adId, posId,
 * adType and source, attaching the clicked view and forwarding both to the inherited click
 * listener. Nothing is reported when no listener is attached.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdSlotWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S8View;

/**
 * 带view的点击上报控件
 */
public class ClickReportSlotView extends AdSlotWidget implements S8View {
    private String leadingToken = Base64DecryptUtils.decrypt(new byte[]{}, 233);
    private String middleToken = HexDecryptUtils.decrypt(new byte[]{-71}, 138);
    private String trailingToken = HexDecryptUtils.decrypt(new byte[]{34}, 23);

    public ClickReportSlotView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Each field's position in create decides what the callee receives, so reordering these
        // arguments changes the report; the false flag and default config are fixed for this
        // widget.
        AdClickInfo clickInfo = AdClickInfo.create(adId, posId, adType, source, false, ClickConfig.AdClickConfig.DEFAULT).withView(v);
        if (clickListener != null) {
            // Skipped entirely when no listener is set, although the info above was already built.
            clickListener.onClick(v, clickInfo);
        }
    }

}
