/*
 * Builds and runs a full-screen splash ad view. clearViews calls initLayout to inflate a layout
 * chosen by the splash style, then looks up the title, subtitle, description, close button and
 * media container, fills the texts with fallbacks and wires the listeners. The media then goes in
 * through attachView (a supplied view) or setBitmap (a bitmap); each puts a background and overlay
 * under it and adds a source strip at the bottom right. showItemTagged reveals the close button
 * after a timeout and starts a pulse animation, and close recycles the kept bitmap. Every later
 * method reads fields that clearViews sets, so clearViews must run first.
 */
package ad.nativead.view;

import ads.adapter.AdViewHost;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.prlogd.RatioFrameLayout;
import com.yysg.dddzz.vivo.R;

import app.imagecache.ImageLoader;
import app.util.Logger;
import ads.adapter.AdSlot2;
import ad.sdk.nativead.view.AdActionIds;
import ad.sdk.nativead.view.AdLayout;
import ad.sdk.nativead.view.NativeAdItem;
import ad.ui.listener.BannerAdView;

public class SplashView extends BannerAdView {

    /**
     * Root of the inflated layout, found by id in initLayout; the AdLayout builder and the
     * one-shot layout listener both work from it.
     */
    public View rootView;
    /**
     * Layout resource picked by initLayout from the splash style.
     */
    public int layoutRes;
    /**
     * Horizontal strip made in clearViews, placed bottom-right in container3 by attachView or
     * setBitmap and filled by addSourceLayout.
     */
    public LinearLayout buttonLayout;
    /**
     * Bitmap this view keeps so close can recycle it: either the RGB_565 copy made in setBitmap or
     * the image downloaded in addBackground.
     */
    public Bitmap bitmap2;
    /**
     * Either 16 or 17 after initLayout; insertSeparator only changes text when it is 16.
     */
    public int styleType;
    /**
     * Hidden at the end of clearViews and shown again by showItemTagged.
     */
    public ImageView closeButton;
    public TextView subtitleView;
    public TextView titleView;
    public RatioFrameLayout container3;
    public TextView descriptionView;

    public SplashView(@NonNull Context context, @NonNull NativeAdItem ad) {
        super(context, ad);
    }

    @Override
    public String getAdTag() {
        return HexDecryptUtils.decrypt(new byte[]{}, 133);
    }

    @Override
    public void attachView(View view) {
        // container3 is set in clearViews, so this must run after it. Only one of attachView or
        // setBitmap can run per instance, because buttonLayout can have just one parent and a
        // second addView would throw.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        container3.setRatio(1.6f);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 14) + 1.6f);
        // Children draw in the order they are added, so the background goes in before the ad view
        // to sit beneath it.
        addBackground(container3, adData.getImageBitmap());
        if (view instanceof ConstraintLayout) {
            // A ConstraintLayout keeps the layout params it already has, or gets the FrameLayout
            // defaults; any other view is forced to fill the container, centred.
            container3.addView(view);
        } else {
            container3.addView(view, layoutParams);
        }
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        container3.addView(buttonLayout, layoutParams2);
        addSourceLayout(buttonLayout);
    }

    /**
     * Only a 4-character text in style 16 is split: "1234" becomes "12", then the decoded
     * separator, then "34". Any other length, style 17, an empty string or null comes back
     * unchanged.
     */
    public final String insertSeparator(String text) {
        if (!TextUtils.isEmpty(text) && text.length() == 4 && styleType == 16) {
            return text.substring(0, 2) + HexDecryptUtils.decrypt(new byte[]{}, 81) + text.substring(2);
        }
        return text;
    }

    public final void initLayout() {
        // Style 16 and 17 map to their own layouts. Any other value, for example 5, falls back to
        // style 16 with its layout and reports an event so the unknown style is recorded.
        int splashType = adManager.getSplashStyle();
        switch (splashType) {
            case 16:
                styleType = 16;
                layoutRes = R.layout.a64;
                break;
            case 17:
                styleType = 17;
                layoutRes = R.layout.lfq;
                break;
            default:
                styleType = 16;
                adManager.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 227));
                layoutRes = R.layout.a64;
                break;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Inflating with a null parent drops the layout root's own params, so the MATCH_PARENT by
        // WRAP_CONTENT params above are the ones that apply.
        View layout = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        addView(layout, layoutParams);

        setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 7)));
        // The lookup only works after addView, because findViewById searches this view's own
        // subtree.
        rootView = findViewById(R.id.a9a);
    }

    @Override
    public boolean isShowing() {
        // Always returns true, and as a side effect resizes this view to fill its parent, centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    public final void bindClickListeners(TextView view) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        adData.setActionCallback(new AdActionIds.Callback() {
        });


        // 等待 rootView 布局完成
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取 R.id.zbe 子控件自己的 FrameLayout.LayoutParams
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.findViewById(R.id.zbe).getLayoutParams();

                // 获取 rootView 的宽度和高度
                int parentWidth = rootView.getWidth();
                int parentHeight = rootView.getHeight();

                // 找到 R.id.zbe 对应的子控件
                View ratioFrameLayout = rootView.findViewById(R.id.zbe);

                // 获取该子控件的宽度和高度
                int ratioWidth = ratioFrameLayout.getWidth();
                int ratioHeight = ratioFrameLayout.getHeight();

                // The existing comments give the intent. For example, with rootView at 1080x1920
                // and the child at 1080x675, the child's params become 1080x1920. The cast needs
                // the child's parent to be a FrameLayout.
                if (ratioWidth >= parentWidth && ratioHeight >= parentHeight) {
                    // 如果已经是总屏大小的图层，则移除监听器，避免重复调用
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    // 将子控件的宽度和高度修改为 rootView 的宽度和高度
                    layoutParams.width = parentWidth;
                    layoutParams.height = parentHeight;

                    // 更新子控件的 LayoutParams，只调整一次，避免比例约束下反复重新布局
                    ratioFrameLayout.setLayoutParams(layoutParams);
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // close() here resolves to this class's override, so a tap also recycles bitmap2.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public void clearViews() {
        // initLayout must come first: rootView and every findViewById below need the inflated
        // layout.
        initLayout();

        AdLayout.Builder config = new AdLayout.Builder(rootView);
        config.setButtonId(R.id.ggf);
        config.setActionId(R.id.w_2);
        config.setDescriptionId(R.id.ih6);
        config.setTitleId(R.id.title_text);
        config.setCloseId(R.id.slu);
        // Stored in the inherited config field; buttonLayout later takes the same id that is
        // passed to setDescriptionId here.
        this.config = config;

        // titleView may be null and is checked before use; the other views are used without a
        // check.
        closeButton = (ImageView) findViewById(R.id.blg);
        buttonLayout = new LinearLayout(getContext());
        titleView = (TextView) findViewById(R.id.title_text);
        container3 = (RatioFrameLayout) findViewById(R.id.w_2);
        subtitleView = (TextView) findViewById(R.id.slu);
        descriptionView = (TextView) findViewById(R.id.ggf);

        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setId(R.id.ih6);
        container.add(rootView);
        container.add(container3);
        container.add(descriptionView);


        // Despite its name, this holds the ad's subtitle text, not a URL; when it stays empty the
        // subtitle view is hidden.
        String iconUrl = "";
        if (!TextUtils.isEmpty(adData.getSubtitle())) {
            iconUrl = adData.getSubtitle();
        }
        // Both branches pass through insertSeparator, so the decoded fallback text is split by the
        // same 4-character rule as ad text.
        String description = adData.getDescription();
        if (!TextUtils.isEmpty(description)) {
            description = insertSeparator(description);
        } else {
            description = Base64DecryptUtils.decrypt(new byte[]{}, 237);
            description = insertSeparator(description);
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            subtitleView.setText(iconUrl);
        } else {
            // INVISIBLE keeps the view's space in the layout, so the rest of the layout does not
            // shift.
            subtitleView.setVisibility(View.INVISIBLE);
        }
        descriptionView.setText(description);
        if (titleView != null) {
            // The decoded default is shown whenever the ad has no title.
            String title = Base64DecryptUtils.decrypt(new byte[]{}, 166);
            if (!TextUtils.isEmpty(adData.getTitle())) {
                title = adData.getTitle();
            }
            titleView.setText(title);
            container.add(titleView);
        }
        bindClickListeners(descriptionView);
        // Stays hidden until showItemTagged runs its timeout.
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setBitmap(Bitmap thumbnail) {
        // thumbnail must be non-null because copy is called on it. The FIT_CENTER view shows the
        // original image, while a mutable RGB_565 copy, with no alpha and less memory, fills the
        // background and is kept in bitmap2.
        ImageView bitmapView = new ImageView(getContext());
        bitmapView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bitmapView.setImageBitmap(thumbnail);
        bitmapView.setId(R.id.cc5);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        bitmap2 = thumbnail.copy(Bitmap.Config.RGB_565, true);
        // Goes through the non-null branch of addBackground, so no download starts.
        addBackground(container3, bitmap2);
        container3.addView(bitmapView, layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        container3.addView(buttonLayout, layoutParams2);
        addSourceLayout(buttonLayout);
    }

    @Override
    public void showItemTagged(AdViewHost ad, String dispatchIntercept) {
        super.showItemTagged(ad, dispatchIntercept);
        // postDelayed takes milliseconds, so a timeout of 3000 shows the close button after 3 s,
        // and 0 or less shows it at once. The no-argument Handler binds to the calling thread's
        // looper.
        int time = getTimeout(adManager);
        if (time > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, time);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        // Both animators share the keyframes 1.0, 0.8, 1.0 and repeat forever. The set's
        // one-second duration applies to each cycle, so the set never ends by itself; it is kept
        // in the inherited animatorSet field.
        View layoutView = rootView.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(layoutView, Base64DecryptUtils.decrypt(new byte[]{}, 187), 1.0f, 0.8f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(layoutView, Base64DecryptUtils.decrypt(new byte[]{}, 34), 1.0f, 0.8f, 1.0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000); // 设置动画持续时间为1秒
        animatorSet.play(scaleX).with(scaleY);
        this.animatorSet = animatorSet;
        animatorSet.start();
    }

    @Override
    public void close() {
        // Setting bitmap2 to null after recycling makes a second close skip the recycle.
        super.close();
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
            bitmap2 = null;
        }
    }

    /**
     * With a bitmap, a bitmap view and the fixed FIT_XY overlay are added. Without one,
     * getButtonText is used as an image URL: if it is non-empty, an empty view and the overlay are
     * added at once and filled when the download finishes; if it is empty, only a solid colour is
     * set.
     */
    public final void addBackground(RatioFrameLayout container3, Bitmap thumbnail) {
        if (thumbnail != null) {
            ImageView backgroundImage = createBitmapView(getContext(), thumbnail);
            container3.addView(backgroundImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView backgroundImage2 = new ImageView(getContext());
            backgroundImage2.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundImage2.setImageResource(R.drawable.m3p);
            container3.addView(backgroundImage2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String url = getButtonText();
            if (!TextUtils.isEmpty(url)) {
                final ImageView backgroundImage = createBitmapView(getContext(), null);
                container3.addView(backgroundImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView backgroundImage2 = new ImageView(getContext());
                backgroundImage2.setScaleType(ImageView.ScaleType.FIT_XY);
                backgroundImage2.setImageResource(R.drawable.m3p);
                container3.addView(backgroundImage2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                requestAd(url, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onError(String url, String error) {


                        // A null adManager makes the callback return early, leaving the empty
                        // placeholder in place.
                        if (getController(SplashView.this) == null) {
                            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 99));
                            return;
                        }

                        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 35) + error);
                        container3.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 67)));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {

                        if (getPresenter(SplashView.this) == null) {
                            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 136));
                            return;
                        }

                        // A successful load with no bitmap is handled like an error and falls back
                        // to a solid colour.
                        if (bitmap == null) {
                            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 212));
                            container3.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 16)));
                        } else {
                            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 42));
                            // Keeping the download in bitmap2 makes close recycle it.
                            storeBitmap(SplashView.this, bitmap);
                            backgroundImage.setImageBitmap(bitmap);
                        }

                    }
                });
            } else {
                container3.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 118)));
            }

        }
        // Logged on every path, including before an asynchronous download finishes.
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 92));
    }

    /**
     * Returns its argument, so the call can wrap an expression.
     */
    public static Bitmap storeBitmap(SplashView splashView, Bitmap bitmap) {

        splashView.bitmap2 = bitmap;
        return bitmap;
    }

    public static ImageView getCloseButton(SplashView splashView) {
        return splashView.closeButton;
    }

    /**
     * Returns the same adManager field as getPresenter.
     */
    public static AdSlot2 getController(SplashView adPresenter) {
        return adPresenter.adManager;
    }

    public static AdSlot2 getPresenter(SplashView adPresenter) {
        return adPresenter.adManager;
    }

    public static View getRootViewOf(SplashView splashView) {
        return splashView.rootView;
    }

}
