/*
 * A LinearLayout that carries the S1View type and adds no behavior. The constructors chain down to
 * the three-argument super call, so creating it in code and inflating it from XML set it up the
 * same way.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class ClickLinearLayout extends LinearLayout implements S1View {
    private String labelText = Base64DecryptUtils.decrypt(new byte[]{}, 213);
    private String iconText = HexDecryptUtils.decrypt(new byte[]{-14}, 192);
    private String tagText = HexDecryptUtils.decrypt(new byte[]{28}, 40);

    public ClickLinearLayout(Context context) {
        // Delegates with no attributes.
        this(context, null);
    }

    public ClickLinearLayout(Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so no theme default style is looked up.
        this(context, attrs, 0);
    }

    public ClickLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
