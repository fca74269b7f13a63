/*
 * Title widget on an overlay base. A click with a listener present produces an AdClickInfo with
 * the click flag true and the tapped view attached, but no area or jump data, and the report goes
 * straight to the listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdOverlayWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S6View;

public class ClickAdTitleView extends AdOverlayWidget implements S6View {
    private String labelText = HexDecryptUtils.decrypt(new byte[]{85}, 100);
    private String tagText = Base64DecryptUtils.decrypt(new byte[]{}, 135);
    private String codeText = Base64DecryptUtils.decrypt(new byte[]{}, 120);

    public ClickAdTitleView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (null != clickListener) {
            // Built only after the listener check, and not wrapped in a try block, so an exception
            // from create is not caught here.
            AdClickInfo adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true,
                    ClickConfig.AdClickConfig.WIDGET).setClickView(view);
            clickListener.onClick(view, adClickInfo);
        }
    }
}
