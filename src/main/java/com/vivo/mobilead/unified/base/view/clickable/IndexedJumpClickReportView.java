/*
 * Image widget that reports a click together with jump and area data from NativeManager for the
 * clicked view. The info goes to the inherited listener, and if building it fails the listener
 * still gets an empty AdClickInfo.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.ad.view.AdImageWidget;

/**
 * 带view+jump+area的点击上报控件
 */
public class IndexedJumpClickReportView extends AdImageWidget implements S8View {
    private String leadingToken = HexDecryptUtils.decrypt(new byte[]{-50}, 255);
    private String middleToken = HexDecryptUtils.decrypt(new byte[]{-8}, 203);
    private String trailingToken = Base64DecryptUtils.decrypt(new byte[]{}, 215);

    /**
     * viewType is handed straight to AdImageWidget and later read back in onClick as the inherited
     * viewType.
     */
    public IndexedJumpClickReportView(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public void onClick(View v) {
        // Fallback kept when create or a NativeManager call throws an Exception, so a failure
        // never suppresses the listener call.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // posId is passed first and adId fourth here, so swapping them would change what the
            // callee reads; only Exceptions are caught, so an Error still propagates out of
            // onClick.
            clickInfo = AdClickInfo.create(posId, viewType, source, adId, false, ClickConfig.AdClickConfig.DEFAULT)
                    .withJump(NativeManager.getInstance().handlerJump(v)).withArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
        }
        if (clickListener != null) {
            // Receives either the full info or the empty fallback; it is never called when no
            // listener is set.
            clickListener.onClick(v, clickInfo);
        }
    }
}
