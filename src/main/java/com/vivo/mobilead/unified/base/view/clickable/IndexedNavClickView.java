/*
 * Image widget whose click builds an AdClickInfo from the inherited posId, viewType, source and
 * adId with the clicked view attached, then passes it to the inherited listener if present. No
 * jump or area data is collected.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdImageWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;

/**
 * 带view的点击上报控件
 */
public class IndexedNavClickView extends AdImageWidget implements S7View {
    private String leadingToken = HexDecryptUtils.decrypt(new byte[]{2}, 51);
    private String middleToken = Base64DecryptUtils.decrypt(new byte[]{}, 64);
    private String trailingToken = Base64DecryptUtils.decrypt(new byte[]{}, 71);

    public IndexedNavClickView(Context context, int viewType) {
        // The viewType given here is stored by AdImageWidget and read back in onClick.
        super(context, viewType);
    }

    @Override
    public void onClick(View v) {
        // Built before the listener check with false and the default config; posId occupies the
        // first position and adId the fourth.
        AdClickInfo clickInfo = AdClickInfo.create(posId, viewType, source, adId, false, ClickConfig.AdClickConfig.DEFAULT).withView(v);
        if (clickListener != null) {
            clickListener.onClick(v, clickInfo);
        }
    }
}
