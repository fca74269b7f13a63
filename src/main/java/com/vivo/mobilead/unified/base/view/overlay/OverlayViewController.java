/*
 * Drives a reward-ad overlay built from named virtual views. bindViews looks up the card,
 * background, video, info, click-text, score, rating, description and icon views inside a holder
 * and keeps those of the expected type. setAdData stores the ad and its request values and may
 * start an icon fetch whose blurred result lands in blurBitmap. bindData fills the rating and text
 * from the ad's material config. The caller then switches between showVideoLayout and
 * showBlurBackground and forwards playback, mute and callback calls to the video view. View fields
 * are null-checked before use, but showBlurBackground reads adModel directly, so setAdData must
 * come first.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdPromotionInfo;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.interaction.NativeTextView;
import com.vivo.mobilead.unified.base.interaction.ScoreView;
import com.vivo.mobilead.unified.base.interaction.VideoView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.BitmapBlur;
import com.vivo.mobilead.util.DeviceUtils2;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

public class OverlayViewController {

    private ViewBase cardView;
    private VideoView videoView;
    private ViewBase backgroundView;
    private ScoreView scoreView;
    private NativeText ratingText;
    private NativeText descText;
    private NativeImage iconImage;
    private ViewBase iconView;
    private NativeText summaryText;
    private NativeImage summaryImage;

    /**
     * Public field, bound in bindViews and null until then. The touch listener installed there
     * also captures it.
     */
    public NativeText clickText;
    private NativeTextView exposureView;
    /**
     * Blurred copy of the ad image. It is written asynchronously by the blur callback or by
     * setBlurBitmap, and read by showBlurBackground, which ignores it once recycled.
     */
    private Bitmap blurBitmap;
    private AdData adModel;
    private BackUrlInfo backUrlInfo;
    private int adType;
    private int sceneId;
    private String sourceUrl;
    private Context context;

    public OverlayViewController(Context context) {
        this.context = context;

    }

    private void loadIconIfNeeded() {
        // The fetch runs only when the ad's icon URL is empty. loadIcon itself then uses the
        // landing config's download URL, not the icon URL.
        if (TextUtils.isEmpty(adModel.getIconUrl())) {
            loadIcon(adModel);
        }
    }

    public void setMuted(boolean isMost) {
        if (videoView != null) {
            videoView.setMuted(isMost);
        }
    }

    public boolean isClickTextVisible() {
        // Both visibility checks compare against 1, the value set by showClickText and the show
        // methods. They therefore report true only after one of those calls.
        return clickText != null && clickText.getVisibility() == 1;
    }

    public boolean isCardVisible() {
        return cardView != null && cardView.getVisibility() == 1;
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pauseVideo();
        }
    }

    public void reportExposure() {
        if (exposureView != null) {
            exposureView.reportExposure(adModel);
        }
    }

    public void startVideo() {
        if (videoView != null) {
            // Passes the values saved by setAdData. Before setAdData runs, these are null and
            // zero.
            videoView.startVideo(adModel, sourceUrl, backUrlInfo, adType, sceneId);
        }
    }

    public void stopVideo() {
        if (videoView != null) {
            videoView.stopVideo();
        }
    }

    public void showClickText() {
        if (clickText != null) {
            clickText.setVisibility(1);
        }
    }

    public void showBlurBackground() {
        if (cardView != null) {
            cardView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (videoView != null) {
            videoView.setVisibility(2);
        }

        // adModel is used without a null check here, so setAdData must have run first.
        AdPromotionInfo landingConfig = adModel.getLandingConfig();
        String downloadUrl = landingConfig == null ? "" : landingConfig.getDownloadUrl();
        // 优先使用已模糊的位图，其次从缓存中取，最后使用内置图片
        Bitmap blurSourceBitmap = (blurBitmap != null && !blurBitmap.isRecycled()) ? blurBitmap
                : TextUtils.isEmpty(downloadUrl) ? null : ResourceCache.getInstance().getBitmap(downloadUrl);

        // The bundled asset is the last fallback. If it also fails to load, nothing below runs and
        // the background keeps its previous image.
        if (blurSourceBitmap == null) {
            blurSourceBitmap = AssetImageUtil.loadBitmap(context, Base64DecryptUtils.decrypt(new byte[]{}, 77));
        }
        if (blurSourceBitmap != null) {
            Paint paint = null;
            // Tiling is used when the image shape does not match the screen. On a landscape
            // screen, an image at least as tall as it is wide (say 400 x 800) becomes a repeating
            // shader, and in portrait the reverse applies. A matching image, such as 800 x 400 in
            // landscape, is set as a plain background image instead. A square image tiles in
            // either orientation.
            if (DeviceUtils2.isLandscape(context)) {
                if (blurSourceBitmap.getHeight() >= blurSourceBitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(blurSourceBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (blurSourceBitmap.getHeight() <= blurSourceBitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(blurSourceBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }

            if (backgroundView != null) {
                if (paint != null) {
                    backgroundView.setShaderPaint(paint);
                } else
                    backgroundView.setBackgroundImg(blurSourceBitmap);
            }

        }
    }

    public void showVideoLayout() {
        if (cardView != null) {
            cardView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }

        if (videoView != null) {
            videoView.setVisibility(1);
            // The video is rewound to position 0 and refreshed every time this layout is shown,
            // including when switching back from the blur background.
            videoView.seekTo(0);
            videoView.refresh();
        }
    }

    public void bindData(Context context) {
        if (adModel == null) {
            return;
        }
        AppAdInfo materialConfig = adModel.getMaterialConfig();
        if (materialConfig != null) {
            // The score is clamped to [4, 5]: a ratio of 3.2 gives 4, 5.7 gives 5, and 4.6 stays
            // 4.6.
            float score = 4;
            if (materialConfig != null) {
                score = materialConfig.getRatio();
                if (score < 4) {
                    score = 4;
                }
                if (score > 5) {
                    score = 5;
                }
            } else {
                score = 4;
            }

            if (scoreView != null) {
                scoreView.setScore(score);
            }
            // Text views are filled only when empty, so text already set by the template is kept.
            // The rating shows the clamped float, for example "4.0" for a ratio of 3.2.
            if (ratingText != null && com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                ratingText.setText(String.valueOf(score));
            }

            if (descText != null && com.vivo.advv.TextUtils.isEmpty(descText.getText())) {
                String desc = materialConfig.getDescription2();
                if (!com.vivo.advv.TextUtils.isEmpty(desc)) {
                    // A fixed suffix is appended to the description. An empty description leaves
                    // the view unchanged.
                    descText.setText(desc + HexDecryptUtils.decrypt(new byte[]{}, 199));
                }
            }

            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {

                // Falls back to a bundled drawable only when the icon has no source set. The
                // drawable is loaded with the method's context parameter, not the field.
                Drawable drawable = AssetImageUtil.loadDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 49));
                iconImage.setImageDrawable(drawable, true);
            }

        } else {
            // Without a material config, every rating, description and icon view gets visibility
            // value 2, the same value hideCard uses.
            if (scoreView != null) {
                scoreView.setVisibility(2);
            }
            if (ratingText != null) {
                ratingText.setVisibility(2);
            }
            if (iconView != null) {
                iconView.setVisibility(2);
            }
            if (descText != null) {
                descText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    public void hideCard() {
        if (cardView != null) {
            cardView.setVisibility(2);
        }
    }

    public void showClickTextAgain() {
        if (clickText != null) {
            clickText.setVisibility(1);
        }
    }

    public void bindViews(final RewardVideoView rewardView, ViewBase holderView) {
        if (holderView == null) {
            return;
        }
        cardView = holderView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 235));
        backgroundView = holderView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 249));
        if (cardView != null) {
            // Card and background are set to visibility 0 when bound. One of the show methods sets
            // their state afterwards.
            cardView.setVisibility(0);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(0);
        }
        ViewBase videoBase = holderView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 101));
        // A field is assigned only when the found view's runtime type matches. Otherwise the field
        // keeps its previous value, which is null on the first bind.
        if (videoBase instanceof VideoView) {
            videoView = (VideoView) videoBase;
        }

        ViewBase infoBase = holderView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 147));
        if (infoBase != null) {
            ViewBase summaryTextBase = infoBase.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 193));
            if (summaryTextBase instanceof NativeText) {
                summaryText = (NativeText) summaryTextBase;
            }

            ViewBase summaryImageBase = infoBase.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 121));
            if (summaryImageBase instanceof NativeImage) {
                summaryImage = (NativeImage) summaryImageBase;
            }

            // This view is hidden inside the info group. The exposure lookup below uses the same
            // lookup key on the holder.
            ViewBase summaryBase = infoBase.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 196));
            if (summaryBase != null) {
                summaryBase.setVisibility(2);
            }
        }
        ViewBase clickTextBase = holderView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 73));
        if (clickTextBase instanceof NativeText) {
            clickText = (NativeText) clickTextBase;
            final NativeText clickTextView = clickText;
            View clickTextNativeView = clickTextView.getNativeView();
            if (clickTextNativeView != null) {
                // The listener consumes DOWN whenever the text is clickable, which is needed for
                // the UP of the same gesture to reach it. On UP it asks the reward view to handle
                // an error or close, and returning true stops the normal click. Touches on
                // non-clickable text return false and fall through to other handling.
                clickTextNativeView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Clickability is read on each event, so a change to either flag takes
                        // effect on the next touch.
                        boolean clickable = clickTextView.isClickable() || clickTextView.isClick2();
                        // 解释：处理 down up
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (clickable) {
                                return true;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (clickable) {
                                if (rewardView != null) {
                                    rewardView.handleErrorOrClose();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            // A default label is supplied only when the template left the text empty.
            if (com.vivo.advv.TextUtils.isEmpty(clickTextView.getText())) {
                clickTextView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 38));
            }
        }
        ViewBase exposureBase = holderView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 196));
        if (exposureBase instanceof NativeTextView) {
            exposureView = (NativeTextView) exposureBase;
        }

        // 星星
        ViewBase scoreBase = holderView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 175));
        if (scoreBase instanceof ScoreView) {
            scoreView = (ScoreView) scoreBase;
        }

        ViewBase ratingTextBase = holderView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 143));
        if (ratingTextBase instanceof NativeText) {
            ratingText = (NativeText) ratingTextBase;
        }

        ViewBase descBase = holderView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 189));
        if (descBase instanceof NativeText) {
            descText = (NativeText) descBase;
        }

        ViewBase iconImageBase = holderView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 26));
        if (iconImageBase instanceof NativeImage) {
            iconImage = (NativeImage) iconImageBase;
        }
        // Stored without a type check because only its visibility is used.
        iconView = holderView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 163));
    }

    public void setAdData(AdData data, String sourceUrl, BackUrlInfo backUrlInfo, int adType, int sceneId) {
        adModel = data;
        this.adModel = data;
        this.backUrlInfo = backUrlInfo;
        this.sourceUrl = sourceUrl;
        data.getSourceTag();
        this.adType = adType;
        this.sceneId = sceneId;
        // Runs after the fields are set because loadIcon and applyBlur read adModel.
        loadIconIfNeeded(); // 如果图片为空的情况下
    }


    public void setVideoMuted(boolean isMuted) {
        if (videoView != null) {
            videoView.setVideoMuted(isMuted);
        }
    }


    public void setVideoPlaying(boolean isPlaying) {
        if (videoView != null) {
            videoView.setVideoPlaying(isPlaying);
        }
    }

    public void setVideoProgress(int progress) {
        if (videoView != null) {
            videoView.setVideoProgress(progress);
        }
    }

    public void setSummary(String summary, Bitmap summaryIcon) {
        // A null icon hides the image view rather than clearing it. An empty summary leaves the
        // previous text in place.
        if (summaryIcon != null && summaryImage != null) {
            summaryImage.setBitmap(summaryIcon);
        } else if (summaryIcon == null && summaryImage != null) {
            summaryImage.setVisibility(2);
        }
        if (summaryText != null && !TextUtils.isEmpty(summary)) {
            summaryText.setText(summary);
        }
    }

    public void setWebCallback(H5WebCallback callback) {
        if (videoView != null) {
            videoView.setWebCallback(callback);
        }
    }

    public void destroy() {
        if (videoView != null) {
            videoView.destroy();
        }
    }

    // 加载应用图示片
    private void loadIcon(AdData data) {
        int iconStyle = data.getTemplateType();
        AdPromotionInfo landingConfig = data.getLandingConfig();
        if (landingConfig == null) {
            return;
        }
        final String url = landingConfig.getDownloadUrl();

        // Only template types 2, 8 and 12 get a blurred background. Other types, or a missing
        // landing config, cause no fetch.
        if (iconStyle == 2 || iconStyle == 8 || iconStyle == 12) {
            // With the SDK flag set, the image is fetched through the loader and blurred in its
            // callback. Otherwise only an already cached bitmap is used, and a cache miss passes
            // null, which applyBlur ignores.
            if (data.isSdkEnabled()) {
                ImageLoader.getInstance().load(url, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        applyBlur(bitmap);
                    }
                });
            } else {
                applyBlur(ResourceCache.getInstance().getBitmap(url));
            }
        }
    }

    /**
     * 图片方向与屏幕方向相符时做模糊处理，结果保存为背景图
     *
     * @param bmp
     */
    private void applyBlur(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            // The blur is skipped when there is no material config or its priority is 0.
            if (adModel.getMaterialConfig() == null) {
                return;
            }
            if (adModel.getMaterialConfig().getPriority() == 0) {
                return;
            }

            boolean show = false;
            // The blur runs only when the image does not match the screen. In landscape that means
            // width <= height (for example 720 x 1280), and in portrait width >= height. Square
            // images pass either way.
            if (DeviceUtils2.isLandscape(context)) {
                if (bmp.getWidth() <= bmp.getHeight()) {
                    show = true;
                }
            } else {
                if (bmp.getWidth() >= bmp.getHeight()) {
                    show = true;
                }
            }
            if (show) {
                // Blurs asynchronously with arguments 1f and 20. The result is kept only if the
                // context is not a finishing activity and the bitmap is not recycled, so a late
                // result after the screen closes is dropped. On error, only a debug log is written
                // and blurBitmap keeps its old value.
                BitmapBlur.blurAsync(bmp, 1f, 20, new BitmapBlur.BitmapCallback() {
                    @Override
                    public void onBlurred(Bitmap bitmap) {
                        if (isActivityFinishing(OverlayViewController.this, getContext(OverlayViewController.this))) {
                            return;
                        }
                        if (bitmap != null && !bitmap.isRecycled()) {
                            blurBitmap = bitmap;
                        }
                    }

                    @Override
                    public void onError() {
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 250));
                    }
                });
            }
        }
    }

    private boolean isFinishing2(Context context) {
        // A context that is not an Activity counts as not finishing.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static void requestBlur(OverlayViewController controller, Bitmap bitmap) {
        // This static accessor and the three below give callbacks and same-package code access to
        // private state. setBlurBitmap returns its argument unchanged.
        controller.applyBlur(bitmap);
    }

    public static Bitmap setBlurBitmap(OverlayViewController controller, Bitmap bitmap) {
        controller.blurBitmap = bitmap;
        return bitmap;
    }

    public static Context getContext(OverlayViewController controller) {
        return controller.context;
    }

    public static boolean isActivityFinishing(OverlayViewController controller, Context context) {
        return controller.isFinishing2(context);
    }

}
