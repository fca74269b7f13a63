/*
 * RelativeLayout tagged with S8View and used as an ad container, offering the three standard View
 * constructors so it can be built from code or inflated from XML. Every constructor ends in the
 * three-argument form.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S8View;

/**
 * 广告容器
 */
public class RelativeAdContainer  extends RelativeLayout implements S8View {
    private String leadingToken = HexDecryptUtils.decrypt(new byte[]{-121}, 182);
    private String middleToken = HexDecryptUtils.decrypt(new byte[]{55}, 4);
    private String trailingToken = Base64DecryptUtils.decrypt(new byte[]{}, 23);

    public RelativeAdContainer(Context context) {
        // Same as inflating with no XML attributes.
        this(context, null);
    }
    public RelativeAdContainer(Context context, AttributeSet attrs) {
        // defStyleAttr 0 means no theme default style applies.
        this(context, attrs, 0);
    }
    public RelativeAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        // Reached by every constructor, so setup added here covers all creation paths.
        super(context, attrs, defStyleAttr);
    }
}
