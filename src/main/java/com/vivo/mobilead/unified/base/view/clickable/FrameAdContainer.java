/*
 * FrameLayout used as an ad container and tagged with S8View, with the three standard View
 * constructors so it can be created from code or inflated from XML. All constructors funnel into
 * the three-argument form, and no layout or touch behaviour is added.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S8View;

/**
 * 广告容器
 */
public class FrameAdContainer extends FrameLayout implements S8View {
    private String leadingToken = Base64DecryptUtils.decrypt(new byte[]{}, 39);
    private String middleToken = Base64DecryptUtils.decrypt(new byte[]{}, 53);
    private String trailingToken = HexDecryptUtils.decrypt(new byte[]{-84}, 153);

    public FrameAdContainer(@NonNull Context context) {
        // Equivalent to inflating with no XML attributes.
        this(context, null);
    }
    public FrameAdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passing 0 as defStyleAttr means no theme default style is applied.
        this(context, attrs, 0);
    }
    public FrameAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The single place reached by all constructors, so any setup added here covers code and
        // XML creation alike.
        super(context, attrs, defStyleAttr);
    }
}
