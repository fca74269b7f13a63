package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.BitmapBlur;
import com.vivo.mobilead.util.DisplayUtils;

/**
 * Puts the blurred picture of a banner, with round corners, behind the banner's content.
 */
public class CornerBitmapTask implements BitmapBlur.BitmapCallback {
    private final BannerAdView view;
    private final Context context;
    private final Bitmap source;

    public CornerBitmapTask(BannerAdView view, Context context, Bitmap source) {
        this.view = view;
        this.context = context;
        this.source = source;
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        // Falls back to the unblurred source when the blur gives no bitmap. With neither, or once
        // the view has no ad model, nothing is drawn.
        Bitmap picture = bitmap != null ? bitmap : source;
        if (picture == null || BannerAdView.getAdModel(view) == null) {
            return;
        }
        // The corner radius is 16 dp, converted to pixels for this screen.
        Bitmap round = BannerAdView.getRoundBitmap(view, picture, DisplayUtils.dipToPx(context, 16));
        view.setBackground(new BitmapDrawable(context.getResources(), round));
    }
}
