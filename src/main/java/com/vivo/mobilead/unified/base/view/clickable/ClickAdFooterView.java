/*
 * Handles footer taps when a listener is present. It reapplies the click state, then builds an
 * AdClickInfo with the inherited coordinates, the click flag true, both metrics set to -1.0, click
 * mode 1, and the area and jump handling that NativeManager gives for the tapped view. It then
 * forwards the report. Apart from the click mode, the steps match ClickAdCardView.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.BaseAdWidgetView;

public class ClickAdFooterView extends BaseAdWidgetView implements S4View {
    private String labelText = Base64DecryptUtils.decrypt(new byte[]{}, 115);
    private String stateText = Base64DecryptUtils.decrypt(new byte[]{}, 96);
    private String codeText = HexDecryptUtils.decrypt(new byte[]{-95}, 146);

    public ClickAdFooterView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // The state is applied before the report is built, so a failure below does not skip
            // it.
            applyClickState(clickState);

            // Kept as the report if anything in the chain throws, so the listener is still told
            // about the click, only without coordinates.
            AdClickInfo adClickInfo = new AdClickInfo();
            try {
                adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true,
                        ClickConfig.AdClickConfig.WIDGET).setPrimaryMetric(-1.0).setSecondaryMetric(-1.0)
                        .setClickMode(1).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable ignore) {
            }
            // Reached for every click with a listener, because any Throwable is swallowed above.
            clickListener.onClick(view, adClickInfo);
        }
    }

}
