/*
 * Builds a splash-screen ad on top of BannerAdView and closes it by itself after a short
 * countdown. clearViews inflates one of two layouts based on SplashConfig, records the view ids in
 * an AdLayout.Builder stored in config, fills the title and button text from adData, registers
 * clickable views in container and creates the countdown timer. attachView or setBitmap then fills
 * adContainer with the ad content and places skipLayout over its bottom-right corner. These
 * methods use adContainer, skipLayout, countdownText and rootView, which only clearViews assigns,
 * so clearViews has to run first. showItemTagged starts the timer, and both its finish and a tap
 * on countdownText call close, which cancels the timer before the base close.
 */
package ad.nativead.view;

import ads.adapter.AdViewHost;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.gartevan.LoadingView;
import com.prlogd.RatioFrameLayout;
import com.yysg.dddzz.vivo.R;

import ad.ui.listener.BannerAdView;
import app.config.xml.SplashConfig;
import app.imagecache.ImageLoader;
import app.util.Logger;
import ads.adapter.AdSlot2;
import ad.sdk.nativead.view.AdLayout;
import ad.sdk.nativead.view.NativeAdItem;

public class SplashAdView  extends BannerAdView {
    public CountDownTimer countDownTimer;
    public RatioFrameLayout adContainer;
    public LinearLayout skipLayout;
    public TextView countdownText;
    public ViewGroup rootView;

    public SplashAdView(Context context, NativeAdItem nativeAdItem) {
        super(context, nativeAdItem);
    }

    @Override
    public String getAdTag() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 139);
    }

    @Override
    public void attachView(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // The ratio here is fixed at 4:3, about 1.333. setBitmap instead takes the ratio from the
        // image.
        float mRatio = 4f / 3f;
        adContainer.setRatio(mRatio);
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 173) + mRatio);

        //添加图片图层
        addImageLayer(adContainer, null);

        // FrameLayout draws later children on top, so the ad view covers the image layer and the
        // skip layout added next covers both.
        adContainer.addView(view, layoutParams);

        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(skipLayout, layoutParams);
        addSourceLayout(skipLayout);

    }

    /**
     * Adds a full-size background ImageView and a full-size FIT_XY overlay of R.drawable.m3p. With
     * a bitmap both layers are added right away. Without one, layers are added only when
     * getButtonText is non-empty; that text is passed to requestAd, and the loaded bitmap is set
     * into the background layer under the overlay. If the text is empty, nothing is added.
     */
    public final void addImageLayer(RatioFrameLayout parent, Bitmap bitmap) {

        if (bitmap != null) {

            ImageView backImg = createBitmapView(getContext(), bitmap);
            parent.addView(backImg, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(R.drawable.m3p);
            parent.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        } else {
            String buttonText = getButtonText();
            if (!TextUtils.isEmpty(buttonText)) {
                ImageView backImg = createBitmapView(getContext(), null);
                parent.addView(backImg, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setImageResource(R.drawable.m3p);
                parent.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                requestAd(buttonText, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onError(String url, String errorMessage) {
                        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 33) + errorMessage);

                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // The callback can arrive after the ad data has been dropped; in that
                        // case, and when no bitmap came back, the placeholder stays as it is.
                        if (getAdData(SplashAdView.this) == null) {
                            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 193));
                            return;
                        }
                        if (bitmap == null) {
                            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 172));
                            return;
                        }

                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 224));
                        // backImg was captured when the layers were built, so the image lands
                        // beneath the overlay and keeps the order set earlier.
                        backImg.setImageBitmap(bitmap);

                    }
                });

            }


        }


        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 209));

    }

    @Override
    public void close() {
        // Cancelling first stops onFinish from calling close again once the view has already
        // closed through the skip tap.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.close();
    }

    @Override
    public boolean isShowing() {
        // Resets this view to fill its parent, centered, each time it is asked. It always returns
        // true.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        return true;
    }

    public final void bindClickListeners(LoadingView countText) {
        // Consumes clicks on the view itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Tapping the countdown text closes the ad early, so that text acts as the skip control.
        countdownText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // The label of the LoadingView is what gets tracked. clearViews gives it the id R.id.ggf,
        // which the builder registers as the button id.
        trackView(countText.getLabel());
    }

    @Override
    public void clearViews() {
        // A value of 0 selects the xda layout and container orientation 0; any other value selects
        // sg3 and orientation 1.
        int type = SplashConfig.getInstance().getNavColor();

        if (type == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.xda, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.sg3, null);
        }

        TextView mTextViewTitle = rootView.findViewById(R.id.title_text);

        countdownText = rootView.findViewById(R.id.blg);
        adContainer = rootView.findViewById(R.id.w_2);

        TextView mButton = rootView.findViewById(R.id.slu);

        LoadingView mLoadProgress = rootView.findViewById(R.id.rn2);
        mLoadProgress.getLabel().setId(R.id.ggf);

        skipLayout = new LinearLayout(getContext());
        skipLayout.setOrientation(LinearLayout.HORIZONTAL);
        skipLayout.setId(R.id.ih6);

        AdLayout.Builder builder = new AdLayout.Builder(rootView);
        builder.setButtonId(R.id.ggf);
        builder.setTitleId(R.id.title_text);
        builder.setCloseId(R.id.slu);
        builder.setActionId(R.id.w_2);
        builder.setDescriptionId(R.id.ih6);
        config = builder;


        if (type == 0) {
            adContainer.setOrientation(0);
        } else {
            adContainer.setOrientation(1);
        }

        // Runs for 4000 ms and ticks every 100 ms. At 3950 ms left, finished is 3 and the text
        // shows 4; at 2999 it shows 3; at 500 it shows 1. A tick with exactly 4000 ms left gives
        // finished 4 and is skipped by the check below.
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long finished = millisUntilFinished / 1000;
                if (getCountdownText(SplashAdView.this) != null) {
                    if (finished < 4) {
                        getCountdownText(SplashAdView.this).setVisibility(VISIBLE);
                        getCountdownText(SplashAdView.this).setText(HexDecryptUtils.decrypt(new byte[]{}, 136) + (finished + 1) + HexDecryptUtils.decrypt(new byte[]{}, 2));
                    }
                }
            }

            @Override
            public void onFinish() {
                close();
            }
        };


        View close = rootView.findViewById(R.id.a9a);
        close.setBackgroundColor(Color.WHITE);
        close.setPadding(0, 0, 0, 0);
        // The cast requires the R.id.a9a view to sit directly in a FrameLayout, or it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) close.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        close.setLayoutParams(layoutParams);
        // The close view is registered before the adData check, so it is in container even when
        // the method returns early.
        container.add(close);

        // Without ad data the method stops here: rootView is never added to this view, and the
        // texts, click listeners and app info stay unset.
        if (adData == null) {
            return;
        }

        if (mLoadProgress != null) {
            mLoadProgress.setThirdCircleColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 23)));
            mLoadProgress.setCircleColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 216)));
        }

        String buttonText;
        String describeText = "";
        String title;


        if (!TextUtils.isEmpty(adData.getDescription())) {
            describeText = adData.getDescription();
        }

        if (!TextUtils.isEmpty(adData.getButtonText())) {
            buttonText = adData.getButtonText();
        } else {
            buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 249);
        }

        if (!TextUtils.isEmpty(adData.getTitle())) {
            title = adData.getTitle();
        } else {
            title = HexDecryptUtils.decrypt(new byte[]{}, 179);
        }

        if (mTextViewTitle != null && !TextUtils.isEmpty(title)) {
            mTextViewTitle.setText(title);
        }

        // The button shows the description when there is one, otherwise the button text. For
        // example, an empty description and button text "Install" gives "Install".
        if (!TextUtils.isEmpty(describeText) || !TextUtils.isEmpty(buttonText)) {
            String finalDescribeText = describeText;
            if (TextUtils.isEmpty(finalDescribeText)) {
                finalDescribeText = buttonText;
            }
            mButton.setVisibility(VISIBLE);
            mButton.setText(finalDescribeText);
        }

        container.add(adContainer);
        container.add(mLoadProgress);
        mLoadProgress.getLabel().setText(buttonText);

        bindAppInfo();
        bindClickListeners(mLoadProgress);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 31));

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, layoutParams1);

    }

    @Override
    public void showItemTagged(AdViewHost adItemTag, String from) {
        super.showItemTagged(adItemTag, from);
        // The timer is only created in clearViews, so the countdown starts only after that method
        // has run.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Static accessors let the anonymous callbacks and timer read fields of this instance.
     * getAdData returns adManager, not adData.
     */
    public static AdSlot2 getAdData(SplashAdView splashAdView) {
        return splashAdView.adManager;
    }

    public static TextView getCountdownText(SplashAdView splashAdView) {
        return splashAdView.countdownText;
    }

    /**
     * Fills the app name, version and icon from this app's own package. The name comes from the
     * label resource id, read through getResources. If the package lookup throws
     * NameNotFoundException, the trace is printed and the three views keep their layout values.
     */
    public final void bindAppInfo() {
        TextView appNameTextView = rootView.findViewById(R.id.app_name);
        TextView appVersionTextView = rootView.findViewById(R.id.app_version);
        ImageView appIconImageView = rootView.findViewById(R.id.app_icon);

        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appNameTextView.setText(getContext().getResources().getString(labelRes));
            appVersionTextView.setText(packageInfo.versionName);
            appIconImageView.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            Logger.logDebug(
                    Base64DecryptUtils.decrypt(new byte[]{}, 199),
                    Base64DecryptUtils.decrypt(new byte[]{}, 133));
            // On a null bitmap, a retry count other than -1 goes to onLoadFailed; -1 only reports
            // a LOAD_FAILED event. Either way adAttached becomes false.
            if (adManager.getRetryCount() != -1) {
                adManager.onLoadFailed(Base64DecryptUtils.decrypt(new byte[]{}, 183), "");
            } else {
                AdSlot2.reportEvent(adManager.createEvent(HexDecryptUtils.decrypt(new byte[]{}, 199)), AdSlot2.AdSlotEvent.LOAD_FAILED, adManager.getSlotInfo());
            }
            adAttached = false;
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.cc5);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // Small images keep their own size
        if (width >= 150 && height >= 150) {
        } else {
            // For example, a 120x300 image is shown at 120x300 pixels, because one side is below
            // 150, while a 400x400 image fills the container.
            layoutParams.width = width;
            layoutParams.height = height;

        }

        // Only landscape images change the ratio: 800x600 sets 800/600, about 1.333. Portrait and
        // square images keep the container's current ratio.
        if (width > height) {
            float mRatio = width * 1.0f / height;
            adContainer.setRatio(mRatio);
        }

        adContainer.addView(imageView, layoutParams);

        // As in attachView, skipLayout is added after the image so it is drawn on top at the
        // bottom-right.
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(skipLayout, layoutParams);
        addSourceLayout(skipLayout);
    }

}
