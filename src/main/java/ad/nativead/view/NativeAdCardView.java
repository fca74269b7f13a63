/*
 * Builds a card ad of fixed height with a 16:9 image area, a title bar with source icons, text
 * views and a close button. clearViews inflates the layout, fills the texts from the ad data with
 * fallbacks and registers view ids with the base class. attachView or setBitmap then fill the
 * image area, with setBackgroundImage placing a background behind the content. That background
 * comes from a supplied bitmap or from an image requested with the button text, and a bitmap held
 * in backgroundBitmap is recycled by close. showItemTagged starts an endlessly repeating swing
 * animation on the description text.
 */
package ad.nativead.view;

import ads.adapter.AdViewHost;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.prlogd.RatioFrameLayout;
import com.yysg.dddzz.vivo.R;

import ad.sdk.nativead.view.AdActionIds;
import ad.sdk.nativead.view.AdLayout;
import ad.sdk.nativead.view.NativeAdItem;
import ad.ui.listener.BannerAdView;
import app.util.DensityUtils;
import app.imagecache.ImageLoader;
import app.util.Logger;

/**
 * 原生(card)广告
 */
public class NativeAdCardView extends BannerAdView {
    /**
     * Card height in dp shared by all instances; isShowing uses it for this view's height and
     * clearViews for the image area's width.
     */
    public static int cardHeightDp = 100;
    public RelativeLayout titleBar;
    //源
    public LinearLayout iconRow;
    /**
     * Either the copy made in setBitmap or the bitmap from a successful request; close recycles it
     * and clears the field.
     */
    public Bitmap backgroundBitmap;
    public TextView descriptionText;
    public ViewGroup rootView;
    public RatioFrameLayout imageContainer;

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 27);
    }

    public NativeAdCardView(@NonNull Context context, NativeAdItem adItem) {
        super(context, adItem);
    }

    @Override
    public String getAdTag() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 160);
    }

    @Override
    public void attachView(final View view) {
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The background goes in first so the ad view added next draws above it in the
        // FrameLayout.
        setBackgroundImage(imageContainer, adData.getBackgroundImage());
        imageContainer.addView(view, frameParams);
        //添加来源
        addSourceLayout(iconRow);
    }

    @Override
    public void trackView(TextView description) {
        // Replaces the ad data's callback with one that overrides nothing; the description view
        // passed in is not used.
        adData.setCallback(new AdActionIds.Callback() {});
    }

    /**
     * Three cases: a given bitmap is shown full size under a mask overlay; with no bitmap but a
     * non-empty button text, an empty image and the mask are added at once and the image is filled
     * in when the request returns; with neither, the container only gets a solid colour.
     */
    public final void setBackgroundImage(final FrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView view = createBitmapView(getContext(), bitmap);
            container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.m3p);
            container.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String buttonText = getButtonText();
            if (!TextUtils.isEmpty(buttonText)) {
                final ImageView backgroundImage = createBitmapView(getContext(), null);
                container.addView(backgroundImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                //遮罩
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.m3p);
                container.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Each callback only logs once adManager is null; a failure or a null bitmap falls
                // back to a solid background colour, while a bitmap fills the placeholder already
                // under the mask.
                requestAd(buttonText, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onError(String url, String message) {
                        if (adManager == null) {
                            Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 120));
                            return;
                        }
                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 82) + message);
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 118)));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (adManager == null) {
                            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 229));
                            return;
                        }
                        if (bitmap == null) {
                            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 118));
                            container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 166)));
                        } else {
                            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 111));
                            // Kept in the field so close can recycle it.
                            backgroundBitmap = bitmap;
                            backgroundImage.setImageBitmap(backgroundBitmap);
                        }
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 191)));
            }
        }
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 69));
    }

    @Override
    public void close() {
        super.close();
        // Recycled after the base close and cleared, so a second close skips it.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public boolean isShowing() {
        // Full width, with cardHeightDp converted to pixels as the height; e.g. 100 dp at a
        // density of 3 gives 300 px.
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(getContext(), cardHeightDp));
        this.setLayoutParams(parentParams);
        return true;
    }

    @Override
    public void clearViews() {
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.otx, null);
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentParams.gravity = Gravity.BOTTOM;
        addView(rootView, parentParams);
        titleBar = findViewById(R.id.a9a);
        descriptionText = findViewById(R.id.ggf);
        TextView titleText = findViewById(R.id.title_text);
        TextView closeText = findViewById(R.id.slu);
        imageContainer = findViewById(R.id.w_2);
        ImageView closeButton = findViewById(R.id.blg);
        //源
        iconRow = new LinearLayout(getContext());
        iconRow.setOrientation(LinearLayout.HORIZONTAL);
        iconRow.setId(R.id.ih6);

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleBar.addView(iconRow, iconParams);

        AdLayout.Builder layoutBuilder = new AdLayout.Builder(rootView);
        layoutBuilder.setButtonId(R.id.ggf);
        layoutBuilder.setActionId(R.id.w_2);
        layoutBuilder.setDescriptionId(R.id.ih6);
        layoutBuilder.setTitleId(R.id.title_text);
        layoutBuilder.setCloseId(R.id.slu);
        config = layoutBuilder;
        ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
        // Card height scaled to 16:9 with integer division: 300 px of height gives 4800 / 9 = 533
        // px.
        layoutParams.width = DensityUtils.dp(getContext(), cardHeightDp) * 16 / 9;
        imageContainer.setLayoutParams(layoutParams);

        container.add(titleBar);
        container.add(imageContainer);
        container.add(descriptionText);
        container.add(titleText);

        String desc = "";
        if (!TextUtils.isEmpty(adData.getDescription())) {
            desc = adData.getDescription();
        }
        // A missing description hides the view with INVISIBLE, which keeps its space in the
        // layout.
        if (!TextUtils.isEmpty(desc)) {
            closeText.setText(desc);
        } else {
            closeText.setVisibility(View.INVISIBLE);
        }

        // A missing title and a missing button text each fall back to a fixed string.
        String title = adData.getTitle();
        if (!TextUtils.isEmpty(title)) {
            descriptionText.setText(title);
        } else {
            descriptionText.setText(HexDecryptUtils.decrypt(new byte[]{}, 48));
        }

        titleText.setText(!TextUtils.isEmpty(adData.getButtonText()) ? adData.getButtonText()
                : HexDecryptUtils.decrypt(new byte[]{}, 179));

        //拦截点击，不向下层传递
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        trackView(descriptionText);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView bitmapImage = new ImageView(getContext());
        bitmapImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bitmapImage.setImageBitmap(bitmap);
        bitmapImage.setId(R.id.cc5);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Only a square bitmap under 150 px a side keeps its own pixel size, centred; anything
        // else, e.g. 200 by 100, fills the area while FIT_CENTER keeps its aspect ratio.
        if (bitmapWidth == bitmapHeight && bitmapWidth < 150f && bitmapHeight < 150f) {
            lp.width = bitmapWidth;
            lp.height = bitmapHeight;
        }

        // The background gets a mutable RGB_565 copy, so the bitmap passed in is not the object
        // close later recycles.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setBackgroundImage(imageContainer, backgroundBitmap);
        // Added after setBackgroundImage so it draws above the background and mask.
        imageContainer.addView(bitmapImage, lp);
        //添加来源
        addSourceLayout(iconRow);
    }

    @Override
    public void showItemTagged(AdViewHost adItem, String tag) {
        super.showItemTagged(adItem, tag);
        AnimatorSet descriptionAnimation = new AnimatorSet();
        // The keyframes swing between 15 and -15 three times in each one-second cycle, and the
        // cycle repeats without end; the set is kept in animatorSet.
        ObjectAnimator descriptionAnimator = ObjectAnimator.ofFloat(descriptionText, Base64DecryptUtils.decrypt(new byte[]{}, 22),
                0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f);
        descriptionAnimator.setRepeatCount(ValueAnimator.INFINITE);
        descriptionAnimation.setDuration(1 * 1000);
        descriptionAnimation.play(descriptionAnimator);
        this.animatorSet = descriptionAnimation;
        descriptionAnimation.start();
    }

}
