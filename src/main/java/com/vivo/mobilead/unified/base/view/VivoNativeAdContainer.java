package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame the media puts a native ad's views in; the ad is shown when it is attached.
 */
public class VivoNativeAdContainer extends FrameLayout {

    /**
     * Code-only constructor; inflating from XML needs a constructor that takes an AttributeSet.
     */
    public VivoNativeAdContainer(Context context) {
        super(context);
    }
}
