/*
 * A FrameLayout that carries the S9View type and adds no click handling of its own. It has only a
 * Context constructor, so it can be created from code but not inflated from layout XML, which
 * needs a constructor that also takes an AttributeSet.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ClickAdEmptyFrameView extends FrameLayout implements S9View {
    private String iconText = HexDecryptUtils.decrypt(new byte[]{-33}, 237);
    private String tagText = HexDecryptUtils.decrypt(new byte[]{26}, 46);
    private String codeText = HexDecryptUtils.decrypt(new byte[]{-90}, 147);

    public ClickAdEmptyFrameView(@NonNull Context context) {
        super(context);
    }
}
