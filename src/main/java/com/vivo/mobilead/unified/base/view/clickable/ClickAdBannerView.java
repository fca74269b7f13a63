/*
 * Builds a click report when the banner widget is tapped. It packs the touch coordinates kept by
 * the AdClickWidget parent into an AdClickInfo, marked as a widget click with the click flag false
 * and the tapped view attached. It then hands the report to the registered listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdClickWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class ClickAdBannerView extends AdClickWidget implements S1View {
    private String labelText = Base64DecryptUtils.decrypt(new byte[]{}, 77);
    private String stateText = HexDecryptUtils.decrypt(new byte[]{-21}, 217);
    private String tagText = Base64DecryptUtils.decrypt(new byte[]{}, 143);

    public ClickAdBannerView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // No try block wraps this call, so an exception from create is not caught here; no area or
        // jump data is added, unlike several sibling views.
        AdClickInfo adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY,
                false, ClickConfig.AdClickConfig.WIDGET).setClickView(view);
        // With no listener, the report is built and then dropped.
        if (null != clickListener) {
            clickListener.onClick(view, adClickInfo);
        }
    }
}
