/*
 * A bare FrameLayout that serves as an ad container and adds no layout or touch behaviour of its
 * own beyond carrying the S14View interface.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S14View;

/**
 * 广告容器
 */
public class AdFrameContainer extends FrameLayout implements S14View {
    private String leadingToken = HexDecryptUtils.decrypt(new byte[]{-128}, 177);
    private String middleToken = HexDecryptUtils.decrypt(new byte[]{-97}, 172);
    private String trailingToken = HexDecryptUtils.decrypt(new byte[]{-8}, 204);

    /**
     * Only the Context constructor exists, so this view can be built in code but not inflated from
     * an XML layout.
     */
    public AdFrameContainer(@NonNull Context context) {
        super(context);
    }
}
