/*
 * Base ad widget whose click first triggers the inherited reportClick on adView, then builds a
 * detailed AdClickInfo and passes it to the listener. Both steps happen only when a click listener
 * is attached, unlike sibling widgets that build the info first.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.BaseAdWidgetView;

/**
 * 点击上报view
 */
public class ClickableAdWidgetView extends BaseAdWidgetView implements S2View {
    private String leadingToken = Base64DecryptUtils.decrypt(new byte[]{}, 225);
    private String middleToken = HexDecryptUtils.decrypt(new byte[]{-13}, 199);
    private String trailingToken = Base64DecryptUtils.decrypt(new byte[]{}, 233);

    public ClickableAdWidgetView(Context context) {
        // Chains to the two-argument constructor with no attributes, which in turn passes default
        // style 0.
        this(context, null);
    }

    public ClickableAdWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableAdWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void onClick(View v) {
        // Without a listener the whole click is ignored, so reportClick is never called for
        // unattended widgets.
        if (clickListener != null) {
            // Runs before the info is built, so the inherited report goes out even if building the
            // info below throws.
            reportClick(adView);
            // Fallback sent to the listener if create or any NativeManager call throws, so the
            // listener is still notified with an empty info.
            AdClickInfo clickInfo = new AdClickInfo();
            try {
                // Passes true, unlike the false used by most siblings, sets style 1 and fills area
                // and jump from NativeManager for the clicked view; catching Throwable also
                // swallows Errors.
                clickInfo = AdClickInfo.create(adId, posId, adType, source, true, ClickConfig.AdClickConfig.DEFAULT)
                        .withStyle(1).withOffset(-1.0).withOffset(-1.0)
                        .withArea(NativeManager.getInstance().getArea(v)).withJump(NativeManager.getInstance().handlerJump(v));
            } catch (Throwable e) {
            }
            clickListener.onClick(v, clickInfo);
        }
    }
}
