package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdImageWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ClickAdLogoView extends AdImageWidget implements S9View {
    private String stateText = HexDecryptUtils.decrypt(new byte[]{30}, 44);
    private String tagText = Base64DecryptUtils.decrypt(new byte[]{}, 128);
    private String codeText = HexDecryptUtils.decrypt(new byte[]{-65}, 138);

    public ClickAdLogoView(Context context, int adWidgetViewSizeId) {
        super(context, adWidgetViewSizeId);
    }

    @Override
    public void onClick(View view) {
        // Logo image widget. Its size id goes unchanged to AdImageWidget, and its clicks are
        // reported with the click flag false.
        AdClickInfo adClickInfo = new AdClickInfo();
        // Stays empty if the chain throws an Exception; any other Throwable is not caught.
        try {
            adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false,
                    ClickConfig.AdClickConfig.WIDGET).setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception ignore) {
        }
        // The report is built even with no listener and is then discarded.
        if (clickListener != null) {
            clickListener.onClick(view, adClickInfo);
        }
    }
}
