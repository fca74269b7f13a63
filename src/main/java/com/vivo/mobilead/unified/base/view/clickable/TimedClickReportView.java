/*
 * Timed widget whose click builds an AdClickInfo from the inherited adId, viewType, source and
 * posId, attaches the clicked view and forwards it to the inherited listener when one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdTimedWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;

/**
 * 带view的点击上报控件
 */
public class TimedClickReportView extends AdTimedWidget implements S7View {
    private String leadingToken = HexDecryptUtils.decrypt(new byte[]{-102}, 171);
    private String middleToken = HexDecryptUtils.decrypt(new byte[]{17}, 37);
    private String trailingToken = HexDecryptUtils.decrypt(new byte[]{50}, 7);

    public TimedClickReportView(Context context, int viewType) {
        // viewType is handed to AdTimedWidget and read back in onClick.
        super(context, viewType);
    }

    @Override
    public void onClick(View v) {
        // Built on every click before the listener check, with false and the default config; any
        // exception from create leaves onClick.
        AdClickInfo clickInfo = AdClickInfo.create(adId, viewType, source, posId, false, ClickConfig.AdClickConfig.DEFAULT).withView(v);
        if (clickListener != null) {
            // Skipped when no listener is attached.
            clickListener.onClick(v, clickInfo);
        }
    }
}
