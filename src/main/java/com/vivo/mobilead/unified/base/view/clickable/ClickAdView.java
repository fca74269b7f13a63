/*
 * Image widget whose clicks become an AdClickInfo with the inherited coordinates, the click flag
 * false, and NativeManager's jump handling and area for the view. The report is forwarded only if
 * a listener is set. It works like ClickAdLogoView but catches every Throwable.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdImageWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class ClickAdView extends AdImageWidget implements S1View {
    private String actionText = HexDecryptUtils.decrypt(new byte[]{44}, 29);
    private String stateText = HexDecryptUtils.decrypt(new byte[]{30}, 44);
    private String trackText = HexDecryptUtils.decrypt(new byte[]{-79}, 133);

    public ClickAdView(Context context, int adWidgetViewSizeId) {
        super(context, adWidgetViewSizeId);
    }

    @Override
    public void onClick(View view) {
        // Kept if any step in the chain below throws.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false,
                    ClickConfig.AdClickConfig.WIDGET).setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable ignore) {
        }
        // The report is built before this check, so a click with no listener still runs the
        // NativeManager lookups.
        if (null != clickListener) {
            clickListener.onClick(view, adClickInfo);
        }
    }

}
