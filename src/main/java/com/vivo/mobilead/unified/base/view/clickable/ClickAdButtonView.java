/*
 * Reports taps on a button widget. It fills a new AdClickInfo through chained setters instead of
 * the create factory: the inherited raw and view coordinates, the click flag set to true, the
 * widget click config and the tapped view. It then passes the report to the listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdButtonWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ClickAdButtonView extends AdButtonWidget implements S9View {
    private String stateText = HexDecryptUtils.decrypt(new byte[]{-76}, 134);
    private String tagText = Base64DecryptUtils.decrypt(new byte[]{}, 142);
    private String codeText = Base64DecryptUtils.decrypt(new byte[]{}, 232);

    public ClickAdButtonView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Every value comes from fields inherited from AdButtonWidget, so they hold whatever the
        // parent last recorded before this click.
        AdClickInfo adClickInfo = new AdClickInfo().setRawX(clickRawX).setRawY(clickRawY).setX(clickX).setY(clickY).setClickFlag(true)
                .setClickConfig(ClickConfig.AdClickConfig.WIDGET).setClickView(view);

        // A tap with no listener set builds the report and does nothing else.
        if (null != clickListener) {
            clickListener.onClick(view, adClickInfo);
        }
    }
}
