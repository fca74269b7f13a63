/*
 * Overlay widget that acts only when a listener is set. It builds an AdClickInfo with the
 * inherited coordinates, the click flag true, both metrics set to -1.0, and NativeManager's jump
 * handling and area for the tapped view. It then forwards the report. Unlike the card and footer
 * views, it does not apply a click state first.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdOverlayWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ClickAdOverlayView extends AdOverlayWidget implements S9View {
    private String stateText = HexDecryptUtils.decrypt(new byte[]{42}, 24);
    private String tagText = HexDecryptUtils.decrypt(new byte[]{-78}, 134);
    private String codeText = Base64DecryptUtils.decrypt(new byte[]{}, 20);

    public ClickAdOverlayView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (null != clickListener) {
            // Fallback if building the report throws: the listener still receives an empty info.
            AdClickInfo adClickInfo = new AdClickInfo();
            try {
                adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true,
                        ClickConfig.AdClickConfig.WIDGET).setSecondaryMetric(-1.0).setPrimaryMetric(-1.0)
                        .setHandlerJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
            } catch (Throwable ignore) {
            }
            // Always called once the listener check passes, because the catch takes every
            // Throwable.
            clickListener.onClick(view, adClickInfo);
        }
    }
}
