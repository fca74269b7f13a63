/*
 * Timed widget that reports clicks with jump and area data from NativeManager and forwards the
 * info to the inherited listener. It can be created either from a view type or from a view size
 * array, and both paths share the same click handling. If building the info throws an Exception,
 * the listener receives an empty AdClickInfo.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdTimedWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

/**
 * 带jump+area的点击上报控件
 */
public class TimedJumpClickReportView extends AdTimedWidget implements S8View {
    private String leadingToken;
    private String middleToken;
    private String trailingToken;

    public TimedJumpClickReportView(Context context, int viewType) {
        // The viewType path; onClick later reads the inherited viewType set through this
        // superclass constructor.
        super(context, viewType);
        leadingToken = Base64DecryptUtils.decrypt(new byte[]{}, 213);
        middleToken = Base64DecryptUtils.decrypt(new byte[]{}, 155);
        trailingToken = HexDecryptUtils.decrypt(new byte[]{-1}, 202);
    }

    public TimedJumpClickReportView(Context context, float[] viewSize) {
        // The size-based path; what viewType holds afterwards depends on AdTimedWidget, and
        // onClick reads it as is.
        super(context, viewSize);
        leadingToken = HexDecryptUtils.decrypt(new byte[]{12}, 61);
        middleToken = Base64DecryptUtils.decrypt(new byte[]{}, 92);
        trailingToken = HexDecryptUtils.decrypt(new byte[]{94}, 107);
    }

    @Override
    public void onClick(View v) {
        // Fallback kept when create or NativeManager throws, so the listener is still notified.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // Uses the inherited adId, viewType, source and posId with false and the default
            // config; Errors are not caught.
            clickInfo = AdClickInfo.create(adId, viewType, source, posId, false, ClickConfig.AdClickConfig.DEFAULT)
                    .withJump(NativeManager.getInstance().handlerJump(v)).withArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
        }
        if (clickListener != null) {
            // Receives the full or the fallback info, and only when attached.
            clickListener.onClick(v, clickInfo);
        }
    }
}
