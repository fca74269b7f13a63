/*
 * Click widget that reports taps with jump and area data from NativeManager for the clicked view,
 * sending the result to the inherited listener. A failure while building the info is swallowed,
 * and the listener then receives an empty AdClickInfo instead.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdClickWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

/**
 * 带view+jump+area的点击上报控件
 */
public class JumpClickReportView extends AdClickWidget implements S8View {
    private String leadingToken = Base64DecryptUtils.decrypt(new byte[]{}, 242);
    private String middleToken = Base64DecryptUtils.decrypt(new byte[]{}, 244);
    private String trailingToken = HexDecryptUtils.decrypt(new byte[]{124}, 73);

    public JumpClickReportView(Context context) {
        // Only the Context constructor exists, so the widget is created in code rather than
        // inflated.
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Fallback used when create or NativeManager throws an Exception; the listener is still
        // called with it.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // Uses the inherited adId, posId, adType and source with false and the default config,
            // then adds jump before area; Errors are not caught and leave onClick.
            clickInfo = AdClickInfo.create(adId, posId, adType, source, false, ClickConfig.AdClickConfig.DEFAULT)
                    .withJump(NativeManager.getInstance().handlerJump(v)).withArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
        }
        if (clickListener != null) {
            // Gets the complete or the fallback info; nothing happens without a listener.
            clickListener.onClick(v, clickInfo);
        }
    }

}
