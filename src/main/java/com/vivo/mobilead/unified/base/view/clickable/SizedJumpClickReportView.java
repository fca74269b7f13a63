/*
 * Image widget that reports clicks with jump and area data from NativeManager for the clicked
 * view, then sends the info to the inherited listener. Because Throwable is caught, any failure
 * while building the info, including an Error, yields an empty AdClickInfo instead of an
 * exception.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.ad.view.AdImageWidget;

/**
 * 带jump+area的点击上报控件
 */
public class SizedJumpClickReportView extends AdImageWidget implements S3View {
    private String leadingToken = Base64DecryptUtils.decrypt(new byte[]{}, 85);
    private String middleToken = HexDecryptUtils.decrypt(new byte[]{-34}, 234);
    private String trailingToken = Base64DecryptUtils.decrypt(new byte[]{}, 43);

    public SizedJumpClickReportView(Context context, int viewType) {
        // viewType is passed to AdImageWidget and read back as the inherited field in onClick.
        super(context, viewType);
    }

    @Override
    public void onClick(View v) {
        // Fallback sent to the listener whenever the try block below throws anything.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // posId comes first and adId fourth in create; jump is added before area.
            clickInfo = AdClickInfo.create(posId, viewType, source, adId, false, ClickConfig.AdClickConfig.DEFAULT)
                    .withJump(NativeManager.getInstance().handlerJump(v)).withArea(NativeManager.getInstance().getArea(v));
        } catch (Throwable e) {
        }
        if (clickListener != null) {
            // Called only with a listener attached, with the full or the fallback info.
            clickListener.onClick(v, clickInfo);
        }
    }
}
