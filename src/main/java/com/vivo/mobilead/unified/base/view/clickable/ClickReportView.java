/*
 * Reports clicks on an AdClickWidget: each tap yields an AdClickInfo built from the inherited
 * adId, posId, adType and source plus the clicked view. The info goes to the inherited click
 * listener if one is attached.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdClickWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S3View;

/**
 * 带view的点击上报控件
 */
public class ClickReportView extends AdClickWidget implements S3View {
    private String leadingToken = HexDecryptUtils.decrypt(new byte[]{-15}, 194);
    private String middleToken = HexDecryptUtils.decrypt(new byte[]{84}, 96);
    private String trailingToken = HexDecryptUtils.decrypt(new byte[]{43}, 30);

    public ClickReportView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Built on every click regardless of listener, with false and the default click config;
        // only the clicked view is attached, with no jump or area data.
        AdClickInfo clickInfo = AdClickInfo.create(adId, posId, adType, source, false, ClickConfig.AdClickConfig.DEFAULT).withView(v);
        if (clickListener != null) {
            clickListener.onClick(v, clickInfo);
        }
    }
}
