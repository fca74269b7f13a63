/*
 * Renders a native ad inside a banner host by inflating one of seven layouts, filling its text,
 * icon and media views from the ad data, and sizing itself from remote configuration. clearViews
 * must run first: it picks the layout, records the screen size, inflates the views and hides the
 * close image. isShowing then uses those views and the screen size to compute size and margins.
 * setBitmap or attachView fills the media frame. showItemTagged reveals the close image,
 * optionally after a delay, and close releases the cover bitmap the view owns.
 */
package ad.nativead.view;

import ads.adapter.AdViewHost;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.prlogd.RatioFrameLayout;
import com.yysg.dddzz.vivo.R;

import ad.sdk.nativead.view.AdActionIds;
import ad.sdk.nativead.view.AdLayout;
import ad.sdk.nativead.view.NativeAdItem;
import ad.ui.listener.BannerAdView;
import app.imagecache.ImageLoader;
import app.util.Logger;

/**
 * The pixel sizes, margins and view references are filled by clearViews and isShowing and are read
 * by the other methods, so calling them out of order leaves nulls or zero sizes.
 */
public class NativeAdView extends BannerAdView {
    public int layoutWidth, layoutHeight;
    public TextView titleText, summaryText, bodyText;
    public RatioFrameLayout mediaView;
    public ImageView iconImage;
    public int layoutStyle;
    public ImageView mainImage;
    public int layoutResId;
    public LinearLayout bottomBar;
    public int leftMargin;
    public int topMargin;
    public int screenWidth;
    public int screenHeight;
    public TextView companyText, versionText, privacyText, permissionText, introduceText, appNameText;
    public ViewGroup rootView;

    /**
     * Construction stores the context and ad data in the base class only; no views exist until
     * clearViews runs.
     */
    public NativeAdView(@NonNull Context context, @NonNull NativeAdItem nativeAdData) {
        super(context, nativeAdData);
    }

    @Override
    public String getAdTag() {
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 218);
        return tag;
    }

    /**
     * Fills the media layers before adding the caller's content, so the content is drawn on top of
     * the cropped image and overlay. The content is centred, full width and its own height.
     */
    @Override
    public void attachView(View contentView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        fillMediaView(mediaView, adData.getImageBitmap());
        mediaView.addView(contentView, params);
        addSourceLayout(bottomBar);
    }

    /**
     * The base class closes first. The cover bitmap is then recycled and nulled, so a second close
     * finds null and skips it, and the isRecycled check avoids recycling twice.
     */
    @Override
    public void close() {
        Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 52) + adManager.getSlotId());
        super.close();
        if (coverBitmap != null && !coverBitmap.isRecycled()){
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }

    /**
     * Builds the media layers, bottom to top: a centre-cropped image filling the frame, then the
     * overlay drawable stretched over it. With no bitmap, the text from getButtonText is used as
     * an image URL and loaded asynchronously.
     */
    public final void fillMediaView(RatioFrameLayout mediaFrameLayout, Bitmap mediaBitmap) {
        if (mediaBitmap != null) {
            mediaBitmap.getWidth();
            mediaBitmap.getHeight();

            ImageView iv = createBitmapView(getContext(), mediaBitmap);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaFrameLayout.addView(iv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            ImageView iv2 = new ImageView(getContext());
            iv2.setScaleType(ImageView.ScaleType.FIT_XY);
            iv2.setImageResource(R.drawable.m3p);
            mediaFrameLayout.addView(iv2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        } else {
            // Three outcomes follow. A non-empty URL gets an empty placeholder plus the overlay
            // now, and the image later. An empty or null URL gets only a background colour.
            String coverUrl = getButtonText();
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageView iv = createBitmapView(getContext(), null);
                FrameLayout.LayoutParams imageLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                imageLP.gravity = Gravity.CENTER;
                mediaFrameLayout.addView(iv, imageLP);

                ImageView iv2 = new ImageView(getContext());
                iv2.setScaleType(ImageView.ScaleType.FIT_XY);
                iv2.setImageResource(R.drawable.m3p);
                mediaFrameLayout.addView(iv2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                requestAd(coverUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // A null manager means the view is no longer usable, so the callback only
                        // logs and leaves the layers untouched.
                        if (adManager == null) {
                            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 194));
                            return;
                        }

                        if (bitmap != null) {
                            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 125));
                            // The loaded bitmap is kept in coverBitmap so close recycles it along
                            // with bitmaps set through setBitmap.
                            coverBitmap = bitmap;
                            iv.setImageBitmap(coverBitmap);
                        } else {
                            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 54));
                            // A successful load that yields no bitmap falls back to a flat
                            // background, the same as a failed load.
                            mediaFrameLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 94)));
                        }
                    }
                    @Override
                    public void onError(String url, String error) {
                        if (adManager == null) {
                            Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 254));
                            return;
                        }
                        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 131) + error);
                        mediaFrameLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 28)));
                    }
                });
            } else {
                mediaFrameLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 28)));
            }
        }
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 35));
    }

    /**
     * Shows the app-info block only when the ad carries an app name. The company and version are
     * then copied as given, and the privacy, permission and introduction labels are wired to their
     * click handlers.
     */
    public final void bindAdViews() {
        // Not every layout needs these ids. findViewById then returns null and the first call on a
        // missing view throws, which the catch logs so clearViews can continue building the ad.
        try {
            String appName = adData.getAppName();
            if (!TextUtils.isEmpty(appName)) {
                RelativeLayout applicationInfoLayout = rootView.findViewById(R.id.slr);
                appNameText = rootView.findViewById(R.id.ad_app_name);
                companyText = rootView.findViewById(R.id.ad_company);
                versionText = rootView.findViewById(R.id.ad_app_version);
                privacyText = rootView.findViewById(R.id.ad_privacy);
                permissionText = rootView.findViewById(R.id.ad_permission);
                introduceText = rootView.findViewById(R.id.ad_introduce);
                applicationInfoLayout.setVisibility(View.VISIBLE);
                String company = adData.getCompanyName();
                String version = adData.getVersionName();
                appNameText.setText(appName);
                companyText.setText(company);
                versionText.setText(version);
                Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 202) + appName + HexDecryptUtils.decrypt(new byte[]{}, 182) + company + Base64DecryptUtils.decrypt(new byte[]{}, 71) + version);

                // 隐私政策链接
                privacyText.setText(HexDecryptUtils.decrypt(new byte[]{}, 227));
                privacyText.setOnClickListener(this::onPrivacyClick);
                // 权限列表
                permissionText.setText(HexDecryptUtils.decrypt(new byte[]{}, 163));
                permissionText.setOnClickListener(this::onPermissionClick);
                // 功能介绍
                introduceText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 33));
                introduceText.setOnClickListener(this::onIntroduceClick);
            } else {
                Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 133));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 205) + e);
        }
    }

    /**
     * 点击隐私政策时触发
     */
    private void onPrivacyClick(View view) {
        // Hands the clicked view to the ad data with the privacy action type. The two handlers
        // below do the same for permissions and introduction.
        adData.bindView(AdActionIds.AppInfo.Type.PRIVACY, view);
    }

    /**
     * 根据配置计算广告尺寸和边距，并按布局类型调整子View
     *
     * @return 配置无效或计算失败时返回 false
     */
    @Override
    public boolean isShowing() {
        // Width, left margin and top margin are read from config as integers. A missing or
        // non-numeric value makes parseInt throw, which lands in the catch and returns false.
        try {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 119) + adManager.getSlotId());
            layoutWidth = Integer.parseInt(adManager.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 181)));
            leftMargin = Integer.parseInt(adManager.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 167)));
            topMargin = Integer.parseInt(adManager.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 207)));
            // The ad is square, so a width that would run past the bottom edge is shrunk and
            // centred horizontally. For example, width 800, top 1500 and screen 1080x2000 give
            // width 500 and left margin (1080-500)/2 = 290.
            if (layoutWidth + topMargin > screenHeight) {
                layoutWidth = screenHeight - topMargin;
                leftMargin = (screenWidth - layoutWidth) / 2;
            } else if (topMargin > screenHeight) {
                adManager.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 23), "", "");
                adAttached = false;
                return false;
            }
            // Height starts equal to width. Styles 3 and 1 below override it.
            layoutHeight = layoutWidth;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
            layoutParams.topMargin = topMargin;
            layoutParams.leftMargin = leftMargin;

            // 自定义布局适配
            if (layoutStyle > 3 && layoutStyle < 7) {
                ViewGroup.LayoutParams summaryParams = summaryText.getLayoutParams();
                int width = summaryParams.width;
                int height = summaryParams.height;
                if (layoutStyle == 4) {
                    // For style 4 with width 700 this gives 300 by 133.
                    width = layoutWidth * 3 / 7;
                    height = width * 4 / 9;
                } else if (layoutStyle == 5) {
                    // Style 5 keeps the summary's existing width and caps only its height, at one
                    // sixth of the ad height.
                    height = layoutHeight / 6;
                } else if (layoutStyle == 6) {
                    try {
                        // The cast assumes the style 6 layout places the media view in a
                        // RelativeLayout. If it doesn't, the margin change is skipped and the
                        // summary sizing still runs.
                        RelativeLayout.LayoutParams mediaViewParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                        mediaViewParams.topMargin = layoutHeight / 20;
                        mediaView.setLayoutParams(mediaViewParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    width = layoutWidth * 3 / 7;
                    height = width * 4 / 9;
                }
                if (summaryParams.height > height) {
                    summaryParams.height = height;
                }
                summaryParams.width = width;
                // The multiply and divisions before density are integer arithmetic. Height 133
                // gives 266/5 = 53, and at density 2.0 that is 26.5. setTextSize(float) treats the
                // result as sp.
                float fontSize = summaryParams.height * 2 / 5 / getResources().getDisplayMetrics().density;
                // Only the summary is capped at 18. With 26.5 above, the summary gets 18, the body
                // gets 26.5 and the title gets 31.5.
                if (fontSize > 18) {
                    summaryText.setTextSize(18);
                } else {
                    summaryText.setTextSize(fontSize);
                }
                summaryText.setLayoutParams(summaryParams);
                bodyText.setTextSize(fontSize);
                TextView titleTextView = rootView.findViewById(R.id.title_text);
                if (titleTextView != null) {
                    titleTextView.setTextSize(fontSize + 5);
                }
            } else if (layoutStyle == 3) {
                // At this point layoutParams.width equals layoutWidth, so a width of 720 gives a
                // height of 540. The font sizes then scale from a 720-pixel reference, giving a 40
                // px title and a 33 px body.
                layoutParams.height = layoutHeight = layoutParams.width * 3 / 4;
                if (titleText != null) {
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutWidth * 40 / 720);
                }
                if (bodyText != null) {
                    bodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutWidth * 33 / 720);
                }
               if (summaryText != null) {
                    ViewGroup.LayoutParams summaryParams = summaryText.getLayoutParams();
                    summaryParams.width = layoutWidth / 2;
                    // With width 720 the summary becomes 360 by 132 (79200/598, truncated). Its
                    // text is 0.4 of the unrounded height, about 53 px.
                    summaryParams.height = layoutWidth * 110 / 598;
                    summaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutWidth * 110f / 598f * 4 / 10);
                    summaryText.setLayoutParams(summaryParams);
                }
                ImageView imageView = rootView.findViewById(R.id.jb3);
                // The animated border is loaded into the view with id jb3 of the inflated layout.
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(imageView);
            } else if (layoutStyle != 1 && layoutStyle != 2) {
               if (titleText != null) {
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutWidth * 30 / 720);
                }
                if (bodyText != null) {
                    bodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutWidth * 33 / 720);
                }
               if (iconImage != null) {
                    ViewGroup.LayoutParams imgParams = iconImage.getLayoutParams();
                    // The icon is a square 54/720 of the ad width, so 54 px at width 720.
                    imgParams.width = imgParams.height = layoutWidth * 18 * 3 / 720;
                    iconImage.setLayoutParams(imgParams);
                }
               if (summaryText != null) {
                    ViewGroup.LayoutParams summaryParams = summaryText.getLayoutParams();
                    summaryParams.width = layoutWidth / 2;
                    summaryParams.height = layoutWidth * 110 / 598;
                    summaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutWidth * 110f / 598f * 4 / 10);
                    summaryText.setLayoutParams(summaryParams);
                }
                ImageView imageView = rootView.findViewById(R.id.jb3);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(imageView);
            } else if (layoutStyle == 1) {
                // Style 1 ignores the configured size and fills the screen. The recorded values
                // are reset to match before they are logged below, and the media frame is set to a
                // 16:9 ratio.
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
                layoutWidth = screenWidth;
                layoutHeight = screenHeight;
                topMargin = leftMargin = 0;
                mediaView.setRatio(1.7777778f);
            }
            // Applies the computed size and margins to this view in its FrameLayout parent, then
            // logs the final values to the manager.
            setLayoutParams(layoutParams);
            adManager.logValue(Base64DecryptUtils.decrypt(new byte[]{}, 127), layoutWidth + "");
            adManager.logValue(HexDecryptUtils.decrypt(new byte[]{}, 69), layoutHeight + "");
            adManager.logValue(Base64DecryptUtils.decrypt(new byte[]{}, 169), leftMargin + "");
            adManager.logValue(Base64DecryptUtils.decrypt(new byte[]{}, 112), topMargin + "");
            return true;
        } catch (Exception e) {
            adManager.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 132), "", "");
            Logger.logDebugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 143) + adManager.getSlotId() + HexDecryptUtils.decrypt(new byte[]{}, 69), e);
            return false;
        }
    }

    /**
     * 初始化广告视图
     */
    @Override
    public void clearViews() {
        // chooseLayout must run before inflation because it sets layoutResId. The screen size read
        // next is what isShowing clamps against.
        chooseLayout();
        WindowManager wm = (WindowManager) getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 34));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The layout is inflated with no parent, so its root params are ignored. The root is
        // attached to this view at the end of the method with full-size, centred params.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);
        mainImage = rootView.findViewById(R.id.blg);
        mediaView = rootView.findViewById(R.id.w_2);
        bodyText = rootView.findViewById(R.id.slu);
        summaryText = rootView.findViewById(R.id.ggf);
        iconImage = rootView.findViewById(R.id.bkm);
        titleText = rootView.findViewById(R.id.title_text);
        bottomBar = rootView.findViewById(R.id.ih6);
        View rootLayout = rootView.findViewById(R.id.a9a);
        // 动态绑定信息流广告应用信息
        bindAdViews();
        // The builder is stored in config before all its ids are set. Because config holds the
        // same object, the ids set later are still visible through it.
        AdLayout.Builder newBuilder = new AdLayout.Builder(rootView);
        newBuilder.setActionId(R.id.w_2);
        newBuilder.setDescriptionId(R.id.ih6);
        config = newBuilder;
        if (iconImage != null) {
            newBuilder.setImageId(iconImage.getId());
        }
        // The root layout and media view are always added to the inherited views list. The summary
        // view is added below only when the layout has one.
        mediaView.setOrientation(1);
        views.add(rootLayout);
        views.add(mediaView);
        if (iconImage != null && !TextUtils.isEmpty(adData.getIconUrl())) {
            // The icon is loaded only when the layout has an icon view and the ad has an icon URL.
            // A failed load leaves the icon empty.
            requestAd(adData.getIconUrl(), new ImageLoader.ImageLoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    if (adManager == null) {
                        Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 179));
                        return;
                    }
                    heroBitmap = bitmap;
                    iconImage.setImageBitmap(heroBitmap);
                }

                @Override
                public void onError(String url, String error) {
                }
            });
        }
        // The title and summary start from built-in defaults and the content from an empty string,
        // and each is replaced only by a non-empty ad value.
        String titleString = Base64DecryptUtils.decrypt(new byte[]{}, 222);
        String contentString = "";
        String summaryString = HexDecryptUtils.decrypt(new byte[]{}, 131);
        if (!TextUtils.isEmpty(adData.getTitle())) {
            titleString = adData.getTitle();
        }
        if (!TextUtils.isEmpty(adData.getDescription())) {
            contentString = adData.getDescription();
        }
        if (!TextUtils.isEmpty(adData.getSummary())) {
            summaryString = adData.getSummary();
        }
        if (titleText != null) {
            titleText.setText(titleString);
            newBuilder.setTitleId(titleText.getId());
        }
        // The body view shows the description when there is one, otherwise the title. For example,
        // an empty description with title "X" shows "X" in both the title and body views.
        if (!TextUtils.isEmpty(contentString) || !TextUtils.isEmpty(titleString)) {
            // 优先用contentString   用titleString 代替
            if (!TextUtils.isEmpty(contentString)) {
                titleString = contentString;
            }
            if (bodyText != null) {
                bodyText.setVisibility(View.VISIBLE);
                bodyText.setText(titleString);
                newBuilder.setCloseId(bodyText.getId());
            }
        }
        if (summaryText != null) {
            views.add(summaryText);
            summaryText.setText(summaryString);
            newBuilder.setButtonId(R.id.ggf);
        }

        // The close image stays hidden until showItemTagged reveals it. Clicking it calls close.
        mainImage.setVisibility(View.INVISIBLE);
        bindClickListeners();
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayoutParams.gravity = Gravity.CENTER;
        addView(rootView, rootLayoutParams);
    }

    /**
     * 填充媒体资源View
     *
     * @param bitmap 素材资源
     */
    @Override
    public void setBitmap(Bitmap bitmap) {

        // This view holds the original bitmap at FIT_CENTER and is added after fillMediaView, so
        // it sits above the cropped copy and the overlay.
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bitmap);
        iv.setId(R.id.cc5);

        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        FrameLayout.LayoutParams imageLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageLP.gravity = Gravity.CENTER;
        // A bitmap narrower or shorter than 150 px is shown at its own pixel size and centred
        // instead of filling the frame. For example, a 120x300 image stays 120x300.
        if (imageWidth < 150 || imageHeight < 150) {
            imageLP.width = imageWidth;
            imageLP.height = imageHeight;
        }
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 111) + layoutStyle + Base64DecryptUtils.decrypt(new byte[]{}, 20) + mediaView.getRatio());
        // The background layer uses a mutable RGB_565 copy that this view owns and recycles in
        // close. The caller's bitmap is never recycled here.
        coverBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillMediaView(mediaView, coverBitmap);

        mediaView.addView(iv, imageLP);
        addSourceLayout(bottomBar);
    }

    @Override
    public void showItemTagged(AdViewHost itemAdTagged, String showUrl) {
        // After the base class shows the ad, the close image appears once the manager's timeout,
        // in milliseconds, has passed. A timeout of zero or less shows it at once.
        super.showItemTagged(itemAdTagged, showUrl);
        int timeout = getTimeout(adManager);
        if (timeout > 0) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainImage.setVisibility(View.VISIBLE);
                }
            }, timeout);
        } else {
            mainImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps layout types 0 to 6 to their layout resources. Any other value, for example 9, is
     * rewritten to 0, so isShowing handles it with the style 0 sizing.
     */
    public final void chooseLayout() {
        // 按布局类型选择布局资源，未知类型回退到类型0
        layoutStyle = adManager.getLayoutType();
        switch (layoutStyle) {
            case 0:
                layoutResId = R.layout.gt9;
                break;
            case 1:
                layoutResId = R.layout.mtj;
                break;
            case 2:
                layoutResId = R.layout.rb6;
                break;
            case 3:
                layoutResId = R.layout.jpi;
                break;
            case 4:
                layoutResId = R.layout.uc2;
                break;
            case 5:
                layoutResId = R.layout.xiu;
                break;
            case 6:
                layoutResId = R.layout.qra;
                break;
            default:
                layoutStyle = 0;
                layoutResId = R.layout.gt9;
                break;
        }
    }

    private void onPermissionClick(View view) {
        adData.bindView(AdActionIds.AppInfo.Type.PERMISSION, view);
    }

    private void onIntroduceClick(View view) {
        adData.bindView(AdActionIds.AppInfo.Type.INTRODUCE, view);
    }

    /**
     * An empty listener makes this view clickable, so taps on it that no child handles are
     * consumed here and go no further.
     */
    public final void bindClickListeners() {
        // 空实现，拦截广告区域的点击
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Clicking the close image runs close, which also recycles the cover bitmap.
        mainImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        // Only the summary view is passed to trackView, and only when the layout has one.
        if (summaryText != null) {
            trackView(summaryText);
        }
    }

    /**
     * Owned by this view: set from a copy in setBitmap or from a URL load in fillMediaView, and
     * recycled in close.
     */
    public Bitmap coverBitmap;
    /**
     * Holds the loaded icon bitmap. It is set only by a successful icon load.
     */
    public Bitmap heroBitmap;
}
