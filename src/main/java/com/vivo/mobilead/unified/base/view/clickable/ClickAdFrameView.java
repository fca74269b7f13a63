/*
 * An icon widget that reports clicks. It builds an AdClickInfo with the inherited coordinates, the
 * click flag true, and NativeManager's jump handling and area for the tapped view, and it does
 * this before checking for a listener. The constructors chain down to the three-argument form, so
 * creation from code and inflation from XML reach the same AdIconView constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdIconView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ClickAdFrameView extends AdIconView implements S9View {
    private String stateText = Base64DecryptUtils.decrypt(new byte[]{}, 76);
    private String tagText = HexDecryptUtils.decrypt(new byte[]{27}, 47);
    private String codeText = Base64DecryptUtils.decrypt(new byte[]{}, 94);

    public ClickAdFrameView(Context context) {
        // Delegates with no attributes.
        this(context, null);
    }

    /**
     * Delegates with a default style of 0.
     */
    public ClickAdFrameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickAdFrameView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View view) {
        // Fallback report, used if create or NativeManager throws.
        AdClickInfo adClickInfo = new AdClickInfo();
        // Only Exception is caught here, unlike the Throwable catches in some sibling views, so an
        // Error from this chain leaves onClick.
        try {
            adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true,
                    ClickConfig.AdClickConfig.WIDGET).setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception ignored) {
        }
        if (null != clickListener) {
            clickListener.onClick(view, adClickInfo);
        }
    }
}
