/*
 * LinearLayout tagged with S3View and used as an ad container, with no added layout or touch
 * behaviour.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S3View;

/**
 * 广告容器
 */
public class LinearAdContainer extends LinearLayout implements S3View {
    private String leadingToken = HexDecryptUtils.decrypt(new byte[]{121}, 74);
    private String middleToken = Base64DecryptUtils.decrypt(new byte[]{}, 241);
    private String trailingToken = HexDecryptUtils.decrypt(new byte[]{95}, 106);

    public LinearAdContainer(Context context) {
        // Only the Context constructor exists, so orientation and other settings stay at
        // LinearLayout defaults until set in code.
        super(context);
    }

}
