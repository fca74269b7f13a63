/*
 * Builds a wide banner ad: clearViews inflates the layout, keeps the ad container, close button
 * and GIF background, and registers views with the base class, and attachView or setBitmap then
 * put content into the container. isShowing sizes the banner from the style type at a 6:1 ratio
 * and widens the placement layout when it is narrower, saving its old width. close writes that
 * width back before the base close runs. clearViews must run first, since the other methods use
 * the fields it assigns.
 */
package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.prlogd.RatioFrameLayout;
import com.yysg.dddzz.vivo.R;

import ads.adapter.AdController;
import ad.sdk.nativead.view.AdLayout;
import ad.sdk.nativead.view.NativeAdItem;
import ad.ui.listener.BannerAdView;
import app.util.DensityUtils;

/**
 * 原生(banner)广告
 */
public class NativeAdBannerView extends BannerAdView {
    public View rootView;
    //关闭
    public ImageView closeButton;
    //放大前的宽度
    public int savedWidth;
    //主view
    public RatioFrameLayout adContainer;
    //背景gif
    public ImageView gifBackground;

    public NativeAdBannerView(@NonNull Context context, NativeAdItem adItem) {
        super(context, adItem);
    }

    @Override
    public String getAdTag() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 120);
    }

    @Override
    public void attachView(final View view) {
        adContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void close() {
        // Looks up a placement layout by key from the controller and, if isShowing saved a
        // positive width, writes that width back before the base close runs.
        ViewGroup nativeLayout = AdController.obtain().getPlacementLayout(HexDecryptUtils.decrypt(new byte[]{}, 42));
        if (nativeLayout != null && savedWidth > 0) {
            ViewGroup.LayoutParams nativeParams = nativeLayout.getLayoutParams();
            nativeParams.width = savedWidth;
            nativeLayout.setLayoutParams(nativeParams);
        }
        super.close();
    }

    @Override
    public boolean isShowing() {
        // Default height is 50 dp; style types 7 and 8 raise it to 80 and 100 dp and set the close
        // button to a quarter or a fifth of that, which is 20 dp in both cases; any other type
        // keeps the default height and button size.
        int height = DensityUtils.dp(getContext(), 50);
        ViewGroup.LayoutParams closeParams = closeButton.getLayoutParams();
        switch (adManager.getStyleType()) {
            case 7:
                height = DensityUtils.dp(getContext(), 80);
                closeParams.height = height / 4;
                closeButton.setLayoutParams(closeParams);
                break;
            case 8:
                height = DensityUtils.dp(getContext(), 100);
                closeParams.height = height / 5;
                closeButton.setLayoutParams(closeParams);
                break;
        }
        // Width is six times the height, e.g. 50 dp gives 300 dp, and the banner is centred
        // horizontally.
        int width = height * 6;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(width, height);
        frameParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.setLayoutParams(frameParams);
        ViewGroup.LayoutParams layoutParams = gifBackground.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        gifBackground.setLayoutParams(layoutParams);
        //容器不够宽时先放大，close()时还原
        ViewGroup nativeLayout = AdController.obtain().getPlacementLayout(Base64DecryptUtils.decrypt(new byte[]{}, 211));
        if (nativeLayout != null) {
            ViewGroup.LayoutParams nativeParams = nativeLayout.getLayoutParams();
            int sw = nativeParams.width;
            // A second call finds the layout already at least as wide and leaves savedWidth
            // untouched, so close still restores the width from before the first widening.
            if (width > sw) {
                savedWidth = sw;
                nativeParams.width = width;
                nativeLayout.setLayoutParams(nativeParams);
            }
        }
        return true;
    }

    @Override
    public void clearViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.bb2, null);
        addView(rootView);
        adContainer = rootView.findViewById(R.id.w_2);
        closeButton = rootView.findViewById(R.id.blg);
        //源
        LinearLayout iconRow = rootView.findViewById(R.id.ih6);
        gifBackground = rootView.findViewById(R.id.dki);

        // The builder maps roles to view ids, with the ad container as the action area and the
        // source icon row as the description area, and is handed to the base class through config.
        AdLayout.Builder layoutBuilder = new AdLayout.Builder(rootView);
        layoutBuilder.setActionId(R.id.w_2);
        layoutBuilder.setDescriptionId(R.id.ih6);
        config = layoutBuilder;
        adContainer.setRatio(1.6f);
        adContainer.setOrientation(0);
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(gifBackground);

        addSourceLayout(iconRow);

        container.add(rootView);
        container.add(adContainer);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    //直接显示图片
    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView bitmapImage = new ImageView(getContext());
        bitmapImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bitmapImage.setImageBitmap(bitmap);

        adContainer.addView(bitmapImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
