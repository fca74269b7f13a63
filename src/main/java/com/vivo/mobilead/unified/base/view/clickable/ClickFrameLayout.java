/*
 * A FrameLayout that carries the S1View type and has no behavior of its own. The three
 * constructors chain, so creating it from code and inflating it from XML both end in the same
 * FrameLayout constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class ClickFrameLayout extends FrameLayout implements S1View {
    private String labelText = Base64DecryptUtils.decrypt(new byte[]{}, 74);
    private String hintText = Base64DecryptUtils.decrypt(new byte[]{}, 109);
    private String tagText = Base64DecryptUtils.decrypt(new byte[]{}, 62);

    public ClickFrameLayout(@NonNull Context context) {
        // Delegates with no attributes.
        this(context, null);
    }

    public ClickFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr 0, which means no default style attribute.
        this(context, attrs, 0);
    }

    public ClickFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
