/*
 * Icon view that reports a click with jump and area data from NativeManager, passing true to
 * create, and forwards the result to the inherited listener. If building the info throws an
 * Exception, the listener gets an empty AdClickInfo instead.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.ad.view.AdIconView;

/**
 * 带jump+area的点击上报控件
 */
public class SimpleClickReportView extends AdIconView implements S2View {
    private String leadingToken = Base64DecryptUtils.decrypt(new byte[]{}, 234);
    private String middleToken = HexDecryptUtils.decrypt(new byte[]{-19}, 217);
    private String trailingToken = Base64DecryptUtils.decrypt(new byte[]{}, 4);

    public SimpleClickReportView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Fallback kept when create or a NativeManager call throws, so the listener is always
        // notified when attached.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // Uses the inherited adId, viewType, source and posId, adding jump then area for the
            // clicked view; Errors are not caught.
            clickInfo = AdClickInfo.create(adId, viewType, source, posId, true, ClickConfig.AdClickConfig.DEFAULT).withJump(NativeManager.getInstance().handlerJump(v)).withArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
        }
        if (clickListener != null) {
            // Receives either the complete info or the empty fallback.
            clickListener.onClick(v, clickInfo);
        }
    }

}
