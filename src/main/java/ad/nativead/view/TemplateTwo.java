/*
 * Lays out a banner ad as a white frame at a configured offset. The frame holds a ratio-kept image
 * area, a bottom-right action bar, an optional animated border and a close button. clearViews
 * builds the root, image area and action bar, registers their ids with an AdLayout.Builder, and
 * reads an alpha setting that sets opacity and decides showBorder. isShowing then reads four
 * integer settings and adds the children. attachView and setBitmap fill the image area, so they
 * need clearViews to have run first.
 */
package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.prlogd.RatioFrameLayout;
import com.yysg.dddzz.vivo.R;

import app.util.DensityUtils;
import app.util.Logger;
import ad.sdk.nativead.view.AdLayout;
import ad.sdk.nativead.view.NativeAdItem;
import ad.ui.listener.BannerAdView;

import pl.droidsonroids.gif.GifImageView;

public class TemplateTwo extends BannerAdView {

    public FrameLayout rootLayout;
    public LinearLayout actionBar;
    public RatioFrameLayout imageView;
    /**
     * Starts as true. clearViews may change it from the alpha setting before isShowing reads it.
     */
    public boolean showBorder = true;

    public TemplateTwo(@NonNull Context context, @NonNull NativeAdItem adItem) {
        super(context, adItem);
    }

    @Override
    public String getAdTag() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 19);
    }


    @Override
    public void attachView(View mainView) {
        imageView.addView(mainView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean isShowing() {
        // Each value goes through Integer.parseInt. Null or non-numeric text throws
        // NumberFormatException, which this method does not catch.
        int offsetX = Integer.parseInt(adManager.fetchText(Base64DecryptUtils.decrypt(new byte[]{}, 13)));
        int offsetY = Integer.parseInt(adManager.fetchText(HexDecryptUtils.decrypt(new byte[]{}, 115)));
        int imgWidth = Integer.parseInt(adManager.fetchText(HexDecryptUtils.decrypt(new byte[]{}, 102)));
        int imgHeight = Integer.parseInt(adManager.fetchText(Base64DecryptUtils.decrypt(new byte[]{}, 188)));

        // Converting from dp keeps the spacing and close button the same physical size across
        // screen densities.
        int spacing = DensityUtils.dp2px(getContext(), 2);
        int closeSize = DensityUtils.dp2px(getContext(), 15);

        // The image-area height is 6/5 of the width with integer division, so a width of 250 gives
        // 300. imgHeight sizes only the outer frame.
        FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(imgWidth, imgWidth * 6 / 5);
        imgLp.gravity = Gravity.CENTER;
        imgLp.setMargins(spacing, spacing, spacing, spacing);

        rootLayout.addView(imageView, imgLp);

        FrameLayout.LayoutParams actionLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        actionLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        rootLayout.addView(actionBar, actionLp);
        addSourceLayout(actionBar);


        // The border is added after the image and action bar so it draws over them across the
        // whole root.
        if (showBorder) {
            GifImageView gifView = new GifImageView(getContext());
            gifView.setScaleType(ImageView.ScaleType.FIT_XY);
            gifView.setBackgroundResource(R.drawable.native_msg_gif_border);
            rootLayout.addView(gifView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The close button is added last so it sits on top in the top-right corner. Tapping it
        // calls the base class's close().
        ImageView closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeLp.gravity = Gravity.RIGHT | Gravity.TOP;
        closeLp.setMargins(spacing, spacing, spacing, spacing);
        rootLayout.addView(closeView, closeLp);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // This view is imgWidth by imgHeight, placed at offsetX/offsetY as margins within its
        // parent.
        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(imgWidth, imgHeight);
        rootLp.topMargin = offsetY;
        rootLp.leftMargin = offsetX;
        setLayoutParams(rootLp);
        setBackgroundColor(Color.WHITE);

        return true;
    }

    @Override
    public void clearViews() {
        rootLayout = new FrameLayout(getContext());
        imageView = new RatioFrameLayout(getContext());
        actionBar = new LinearLayout(getContext());
        actionBar.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setId(R.id.a9a);
        imageView.setId(R.id.w_2);
        actionBar.setId(R.id.ih6);
        addView(rootLayout);
        // Only rootLayout is added to the inherited container list.
        container.add(rootLayout);
        AdLayout.Builder builder = new AdLayout.Builder(rootLayout);
        builder.setActionId(R.id.w_2);
        builder.setDescriptionId(R.id.ih6);
        config = builder;
        try {
            String alphaString = adManager.fetchText(Base64DecryptUtils.decrypt(new byte[]{}, 167));
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 194) + alphaString);
            if (alphaString != null && !alphaString.isEmpty()) {
                // Configured as a percentage; 0 means fully opaque, and the border is only shown when mostly opaque
                float alpha = Float.parseFloat(alphaString) / 100f;
                if (alpha == 0) alpha = 1;
                showBorder = alpha >= 0.5f;
                setAlpha(alpha);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // This local variable shadows the field. The bitmap goes into a new ImageView that fills
        // the image area held in this.imageView.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        this.imageView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
