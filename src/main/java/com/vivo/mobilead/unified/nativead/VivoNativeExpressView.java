package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a native express ad the SDK draws; the media puts it on screen.
 */
public class VivoNativeExpressView extends FrameLayout {

    /**
     * A plain frame; the ad adds its drawn view into it as a child.
     */
    public VivoNativeExpressView(Context context) {
        super(context);
    }
}
