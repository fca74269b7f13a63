/*
 * Builds a fixed-size banner ad card from an AdData and reports its taps and closes to the
 * inherited adInteractionListener. bindData drives everything. It stores the ad and recreates
 * every child view in initViews. It then picks one of four layouts (small card, standard card,
 * background image or plain text) from the ad's template flags and configs. Finally it adds the
 * close button, the optional ad widget and the optional icon over the close button. The layout
 * builders share the widgets made in initViews and use the view ids set there in their
 * relative-position rules, so initViews must run before any builder and buildCloseButton before
 * bindIconView. Logo images load through ImageLoader and are applied on the UI thread via post.
 */
package com.vivo.mobilead.unified.base.view.banner;

import static com.vivo.mobilead.util.DisplayUtils.dpToPx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.appinfo.DrawableUtils;
import com.vivo.ad.view.AdIconView;
import com.vivo.ad.view.AdImageWidget;
import com.vivo.ad.view.AdProgressView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickAdCardView;
import com.vivo.mobilead.unified.base.view.clickable.ClickAdFrameView;
import com.vivo.mobilead.unified.base.view.clickable.IndexedJumpClickReportView;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.AdCommonParams;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.BitmapBlur;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DeviceUtils2;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.io.File;
import java.util.List;

/**
 * Every click path ends in adInteractionListener: taps on the card body and on the logo report
 * onAdClick, the action button, the ad widget and the bound text areas report onWidgetClick, and
 * the close image or icon reports onAdClose.
 */
public class BannerAdView extends BaseAdView implements S8View {
    /**
     * Set at the start of bindData and read by the click listeners only when a click happens, so
     * every callback carries the ad most recently bound.
     */
    private AdData adModel;
    private RelativeLayout rootLayout;
    private String secretText;
    private String emptyText;
    private String defaultText;
    private ImageView closeImage;
    /**
     * Attached only by the standard and small-card layouts, where its id is the anchor for the
     * text column's RIGHT_OF rule.
     */
    private IndexedJumpClickReportView logoView;
    private TextView titleText;
    private ImageView tagIcon;
    private TextView countText;
    private TextView subtitleText;
    private ImageView infoIcon;
    private TextView descText;
    //以下内容，在卡片样式中用到
    private TextView tagText;
    private TextView sizeText;
    private TextView sourceText;
    private AdProgressView progressView;

    /**
     * Holds actionButton and, when the ad supplies a sized widget, adWidget on top of it; its id
     * is the LEFT_OF anchor that stops the text column at the button.
     */
    private RelativeLayout actionContainer;
    /**
     * Wraps closeImage so that bindIconView can layer an AdIconView in the same spot.
     */
    private RelativeLayout iconLayout;
    private AdIconView iconView;
    private ClickAdCardView actionButton;

    /**
     * Kept in a field so that bindAdWidget can remove an earlier widget before adding a new one.
     */
    private ClickAdFrameView adWidget;

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        secretText = Base64DecryptUtils.decrypt(new byte[]{},232);
        emptyText = Base64DecryptUtils.decrypt(new byte[]{},127);
        defaultText = Base64DecryptUtils.decrypt(new byte[]{},107);

    }

    /**
     * Static accessors expose the private model and the private roundBitmap helper to any code
     * holding a BannerAdView reference.
     */
    public static AdData getAdModel(BannerAdView view) {
        return view.adModel;
    }

    public static Bitmap getRoundBitmap(BannerAdView view, Bitmap bitmap, float radius) {
        return view.roundBitmap(bitmap, radius);
    }

    /**
     * Rebuilds all shared child widgets on every bind: removeAllViews drops the previous layout
     * and each field gets a fresh view. Styling one layout applies, such as the white text of the
     * background layout, therefore does not reach the next bind. Views are only created and styled
     * here; the layout builders attach them.
     */
    private void initViews(Context mContext) {
        removeAllViews();

        // Taps on the card that no child consumes are reported as a plain view click.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adInteractionListener != null) {
                    AdClickInfo adClickInfo = new AdClickInfo();

                    // If building the detailed click info throws, the empty AdClickInfo made above
                    // is reported instead, so the click still reaches the listener.
                    try {
                        adClickInfo = AdClickInfo.create(posId, adPosition, requestCode, reportKey, false, ClickConfig.AdClickConfig.VIEW_CLICK).setJumpResult(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                    } catch (Throwable t) {

                    }

                    adInteractionListener.onAdClick(adModel, adClickInfo);
                }
            }
        });


        // Rounded background with radius 16 for the whole card; the background layout draws its
        // own rounded container over it.
        setBackground(DrawableUtils.createRoundRect(getContext(), 16F,Base64DecryptUtils.decrypt(new byte[]{},94)));

        //logo
        logoView = new IndexedJumpClickReportView(mContext, dpToPx(mContext, 15));
        // The 60dp logo plus 14dp top and bottom margins totals 88dp, which fits inside the 90dp
        // returned by getDefaultHeight.
        int logoSize = dpToPx(mContext, 60);
        RelativeLayout.LayoutParams mLogoLayoutParams = new RelativeLayout.LayoutParams(logoSize, logoSize);

        int verPadding = dpToPx(mContext, 14);
        mLogoLayoutParams.leftMargin = dpToPx(mContext, 15);
        mLogoLayoutParams.topMargin = verPadding;
        mLogoLayoutParams.bottomMargin = verPadding;
        logoView.setLayoutParams(mLogoLayoutParams);
        logoView.setId(AdViewUtils.generateViewId());
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The logo reports through onAdClick with the AdClickInfo its view supplies, unlike the
        // action button, which goes through onWidgetClick.
        logoView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClick(adModel, adClickInfo);
                }

            }

        });

        titleText = new TextView(mContext);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setTextColor(Color.BLACK);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        // Tag icon, count, subtitle and info icon make up the metadata row that only
        // buildStandardLayout attaches.
        tagIcon = new ImageView(mContext);
        LinearLayout.LayoutParams tagIconParams = new LinearLayout.LayoutParams(
                dpToPx(mContext, 8),
                dpToPx(mContext, 9)
        );
        tagIconParams.rightMargin = dpToPx(mContext, 3);
        tagIcon.setImageDrawable(AssetImageUtil.loadDrawable(mContext, Base64DecryptUtils.decrypt(new byte[]{},59)));
        tagIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        tagIcon.setLayoutParams(tagIconParams);

        countText = new TextView(mContext);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
         countText.setTextColor(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{},123)));
        countText.setSingleLine();
        countText.setIncludeFontPadding(false);

        subtitleText = new TextView(mContext);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        subtitleText.setTextColor(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{},108)));
        subtitleText.setSingleLine();
        subtitleText.setAlpha(0.7f);
        subtitleText.setIncludeFontPadding(false);

        infoIcon = new ImageView(mContext);

         infoIcon.setImageDrawable(AssetImageUtil.loadDrawable(mContext, Base64DecryptUtils.decrypt(new byte[]{},1)));
        LinearLayout.LayoutParams infoIconParams = new LinearLayout.LayoutParams(
                dpToPx(mContext, 7.42f),
                dpToPx(mContext, 7.4f)
        );
        infoIconParams.leftMargin = dpToPx(mContext, 4.3f);
        infoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        infoIcon.setLayoutParams(infoIconParams);

        descText = new TextView(mContext);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descText.setTextColor(Color.BLACK);
        descText.setAlpha(0.5f);
        descText.setSingleLine();
        descText.setEllipsize(TextUtils.TruncateAt.END);

        // tagText, sizeText and sourceText are attached only by buildSmallCardLayout.
        tagText = new TextView(mContext);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tagText.setTextColor(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{},59)));
        tagText.setSingleLine();
        tagText.setAlpha(0.5f);

        sizeText = new TextView(mContext);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sizeText.setTextColor(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{},30)));
        sizeText.setSingleLine();
        sizeText.setAlpha(0.5f);

        sourceText = new TextView(mContext);
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        sourceText.setTextColor(ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{},96)));
        sourceText.setSingleLine();
        sourceText.setEllipsize(TextUtils.TruncateAt.END);

        // The standard and small-card layouts add actionContainer without params, so they keep
        // these: full height, right-aligned, 15dp right margin. The text and background layouts
        // replace them with wrap-content params.
        actionContainer = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams actionContainerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        actionButton = new ClickAdCardView(mContext);
        RelativeLayout.LayoutParams actionButtonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionButton.setLayoutParams(actionButtonParams);

        // The id must exist before any builder runs, because every builder uses it in a LEFT_OF
        // rule for its text column.
        actionContainer.setId(AdViewUtils.generateViewId());
        actionContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionContainerParams.rightMargin = dpToPx(mContext, 15);
        actionContainer.setLayoutParams(actionContainerParams);
        actionContainer.addView(actionButton);

        // Action button clicks go to onWidgetClick until bindAdWidget clears this listener in
        // favour of a sized ad widget.
        actionButton.setOnAWClickListener(widgetClickListener);
    }

    //创建关闭按钮
    private void buildCloseButton() {
        // Called after the chosen layout has been added, so iconLayout is added to this view after
        // it and sits above the card.
        iconLayout = new RelativeLayout(getContext());
        closeImage = new ImageView(getContext());
        // These FrameLayout params are converted when closeImage is added to the RelativeLayout
        // iconLayout, which is why bindIconView later finds RelativeLayout params and can add a
        // centering rule.
        closeImage.setLayoutParams(new FrameLayout.LayoutParams(dpToPx(getContext(), 16), dpToPx(getContext(), 16)));
        closeImage.setImageDrawable(AssetImageUtil.loadDrawable(getContext(), Base64DecryptUtils.decrypt(new byte[]{},102)));
        closeImage.setOnClickListener(closeClickListener);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dpToPx(getContext(), 8);
        layoutParams.topMargin = dpToPx(getContext(), 2.33f);

        iconLayout.addView(closeImage);
        addView(iconLayout, layoutParams);
    }

    //文本样式
    private void buildTextLayout(AdData adModel) {

        // Text-only layout with no logo: title and description on the left, action button on the
        // right. It is chosen for ads that are not native, splash or web templates and have no
        // background image list.
        Context mContext = getContext();
        rootLayout = new RelativeLayout(mContext);
        addView(rootLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout centerLayout = new LinearLayout(mContext);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.addView(titleText);

        centerLayout.addView(descText);
        // The binder gets the text column and returns the container that is kept in adContainer
        // and passed back in on the next bind.
        adContainer = AdClickBinder.bind(getContext(), centerLayout, adModel, adContainer, widgetClickListener);
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        centerLayoutParams.leftMargin = dpToPx(mContext, 24);
        // 27dp above and 27dp below leave 36dp of the 90dp card height for the two text lines.
        int verPadding = dpToPx(mContext, 27);
        centerLayoutParams.topMargin = verPadding;
        centerLayoutParams.bottomMargin = verPadding;
        centerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        centerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // LEFT_OF the action container caps the column width, so the single-line title ellipsizes
        // instead of running under the button.
        centerLayoutParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        rootLayout.addView(centerLayout, centerLayoutParams);

        // Fresh wrap-content params replace the full-height params set in initViews.
        RelativeLayout.LayoutParams actionContainerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        actionContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionContainerParams.rightMargin = dpToPx(mContext, 15);
        rootLayout.addView(actionContainer, actionContainerParams);


        AdAppInfo resourceConfig = adModel.getResourceConfig();
        // The title stays empty when there is no resource config; the description is set in either
        // case.
        if (resourceConfig != null) {
            AdCommonParams.setTitleText(getContext(), adModel, titleText, resourceConfig.getAppName());
        }

        String desc = getAdDesc(adModel);

        descText.setText(desc);
        // All four layouts run this same resetState, applyStyle, setText sequence on the button
        // after attaching it.
        actionButton.resetState();
        actionButton.applyStyle();
        actionButton.setText(adModel);
    }

    //带背景样式
    private void buildBackgroundLayout(AdData adModel) {
        // Background-image layout: a rounded container holds a 52dp row, centred vertically in the
        // 90dp card. The row's background becomes the first cached image listed in the resource
        // config.
        Context mContext = getContext();
        FrameLayout contentContainer = new FrameLayout(mContext);
        FrameLayout.LayoutParams contentContainerParams = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        contentContainer.setBackground(DrawableUtils.createRoundRect(mContext, 16F,Base64DecryptUtils.decrypt(new byte[]{},182)));
        addView(contentContainer, contentContainerParams);


        rootLayout = new RelativeLayout(mContext);
        LinearLayout centerLayout = new LinearLayout(mContext);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        // Restyles the shared text views to white with a drop shadow and raises descText from the
        // 0.5 alpha set in initViews to full opacity.
        titleText.setTextColor(Color.WHITE);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setShadowLayer(4, 0, 4, ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{},81)));

        descText.setTextColor(Color.WHITE);
        descText.setTypeface(Typeface.DEFAULT_BOLD);
        descText.setShadowLayer(4, 0, 4, ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{},131)));
        descText.setAlpha(1.0f);

        centerLayout.addView(titleText);
        centerLayout.addView(descText);
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        centerLayoutParams.leftMargin = dpToPx(mContext, 24);
        int verPadding = dpToPx(mContext, 27);
        centerLayoutParams.topMargin = verPadding;
        centerLayoutParams.bottomMargin = verPadding;
        centerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        centerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        centerLayoutParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        rootLayout.addView(centerLayout, centerLayoutParams);
        RelativeLayout.LayoutParams actionContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionContainerParams.rightMargin = dpToPx(mContext, 15);
        rootLayout.addView(actionContainer, actionContainerParams);

        actionButton.resetState();
        actionButton.applyStyle();
        actionButton.setText(adModel);

        AdAppInfo resourceConfig = adModel.getResourceConfig();
        if (resourceConfig != null) {
            AdCommonParams.setTitleText(getContext(), adModel, titleText, resourceConfig.getAppName());
            // Only the first URL is used, and only if its bitmap is already in ResourceCache;
            // nothing is downloaded here. An uncached image leaves the row with no picture over
            // the container's rounded background.
            List<String> cacheIconUrl = resourceConfig.getPermissionNames();
            if (cacheIconUrl != null && !cacheIconUrl.isEmpty()) {
                String url = cacheIconUrl.get(0);
                Bitmap bitmap = ResourceCache.getInstance().getBitmap(url);
                if (bitmap != null) {
                    // The raw bitmap is shown at once. The blur runs asynchronously on a copy
                    // centre-cropped to the card size, with a CornerBitmapTask holding this view
                    // and that copy passed as the callback.
                    rootLayout.setBackground(new BitmapDrawable(bitmap));
                    Bitmap centerBitmap = BitmapBlur.centerCrop(bitmap, getDefaultWidth(), getDefaultHeight());
                    BitmapBlur.blurAsync(centerBitmap, 1, 50, new CornerBitmapTask(this, mContext, centerBitmap));
                }
            }
        }

        descText.setText(getAdDesc(adModel));
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(getDefaultWidth(), dpToPx(mContext, 52));
        rootLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        contentContainer.addView(rootLayout, rootLayoutParams);

        // Unlike the other layouts, the binder here gets the whole content container rather than
        // just the text column.
        adContainer = AdClickBinder.bind(getContext(), contentContainer, adModel, adContainer, widgetClickListener);

    }

    //标准卡片样式
    private void buildStandardLayout(AdData adModel) {
        // Standard card: logo on the left, a column of title, metadata row and description in the
        // middle, action button on the right. Used for native, splash or web templates when
        // useSmallCard is false.
        Context mContext = getContext();
        rootLayout = new RelativeLayout(mContext);
        addView(rootLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout centerLayout = new LinearLayout(mContext);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        centerLayoutParams.leftMargin = dpToPx(mContext, 10);
        centerLayoutParams.rightMargin = dpToPx(mContext, 11);
        centerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // RIGHT_OF the logo and LEFT_OF the action container squeeze the column between them, with
        // gaps of 10dp and 11dp.
        centerLayoutParams.addRule(RelativeLayout.RIGHT_OF, logoView.getId());
        centerLayoutParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());

        LinearLayout iconContainer = new LinearLayout(mContext);
        iconContainer.setGravity(Gravity.CENTER_VERTICAL);
        iconContainer.setOrientation(LinearLayout.HORIZONTAL);
        iconContainer.addView(tagIcon);
        iconContainer.addView(countText);
        // A 1dp by 8dp divider at 70% alpha separates the count from the subtitle.
        View lineView = new View(mContext);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                dpToPx(mContext, 1),
                dpToPx(mContext, 8)
        );
        lineParams.leftMargin = dpToPx(mContext, 7);
        lineParams.rightMargin = dpToPx(mContext, 7);
        lineParams.topMargin = dpToPx(mContext, 0.33f);
        lineView.setLayoutParams(lineParams);
        lineView.setBackgroundColor(ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{},189)));
        lineView.setAlpha(0.7f);

        iconContainer.addView(lineView);

        iconContainer.addView(subtitleText);
        iconContainer.addView(infoIcon);

        centerLayout.addView(titleText);

        int verMargin = dpToPx(mContext, 4);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        titleParams.topMargin = verMargin;
        centerLayout.addView(iconContainer, titleParams);

        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = verMargin;
        centerLayout.addView(descText, descParams);

        adContainer = AdClickBinder.bind(getContext(), centerLayout, adModel, adContainer, widgetClickListener);

        // logoView and actionContainer are added without params, so they keep the ones set in
        // initViews.
        rootLayout.addView(logoView);

        rootLayout.addView(centerLayout, centerLayoutParams);

        rootLayout.addView(actionContainer);

        // The logo image loads asynchronously and is applied later by loadImage's callbacks.
        loadImage(logoView, AdDataUtils.getAdLabel(adModel));


        AppAdInfo materialConfig = adModel.getMaterialConfig();
        if (materialConfig != null) {
            // Web templates and ads without a material config hide the whole metadata row;
            // otherwise the count and the buildSummary text fill it.
            if (adModel.isWebTemplate()) {
                iconContainer.setVisibility(GONE);
            } else {
                int replyCount = materialConfig.getCount();
                countText.setText(String.valueOf(replyCount));
                subtitleText.setText(buildSummary(materialConfig));
            }
        } else {
            iconContainer.setVisibility(GONE);
        }
        AdAppInfo resourceConfig = adModel.getResourceConfig();
        if (resourceConfig != null) {
            AdCommonParams.setTitleText(getContext(), adModel, titleText, resourceConfig.getAppName());
        }

        String desc = getAdDesc(adModel);

        descText.setText(desc);
        actionButton.resetState();
        actionButton.applyStyle();
        actionButton.setText(adModel);
    }

    //小卡片样式
    private void buildSmallCardLayout(AdData adModel) {
        // Small card: the same logo, column and button arrangement as the standard card. The
        // column holds the title, a row with tag and size, and a row with source text, a divider
        // and an AdProgressView.
        Context mContext = getContext();
        rootLayout = new RelativeLayout(mContext);
        addView(rootLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout centerLayout = new LinearLayout(mContext);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        centerLayoutParams.leftMargin = dpToPx(mContext, 10);
        centerLayoutParams.rightMargin = dpToPx(mContext, 11);
        centerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        centerLayoutParams.addRule(RelativeLayout.RIGHT_OF, logoView.getId());
        centerLayoutParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());

        LinearLayout iconContainer = new LinearLayout(mContext);
        iconContainer.setGravity(Gravity.CENTER_VERTICAL);
        iconContainer.setOrientation(LinearLayout.HORIZONTAL);
        iconContainer.addView(tagText);
        View lineView = new View(mContext);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                dpToPx(mContext, 1),
                dpToPx(mContext, 10)
        );
        lineParams.leftMargin = dpToPx(mContext, 7);
        lineParams.rightMargin = dpToPx(mContext, 7);
        lineView.setLayoutParams(lineParams);
        lineView.setBackgroundColor(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{},165)));

        iconContainer.addView(lineView);
        iconContainer.addView(sizeText);

        LinearLayout sourceContainer = new LinearLayout(mContext);
        sourceContainer.setOrientation(LinearLayout.HORIZONTAL);
        sourceContainer.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams sourceParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        sourceParams.weight = 1;
        sourceContainer.addView(sourceText, sourceParams);
        View lineView2 = new View(mContext);
        int lineMargin = dpToPx(mContext, 4);
        LinearLayout.LayoutParams lineParams2 = new LinearLayout.LayoutParams(
                dpToPx(mContext, 1),
                dpToPx(mContext, 8)
        );
        lineParams2.leftMargin = lineMargin;
        lineParams2.rightMargin = lineMargin;
        lineParams2.weight = 0;
        lineView2.setBackgroundColor(ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{},199)));
        sourceContainer.addView(lineView2, lineParams2);
        LinearLayout.LayoutParams processLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        processLayoutParams.weight = 0;
        progressView = new AdProgressView(getContext());
        progressView.setTextStyle(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{},133)), 9);
        progressView.setId(AdViewUtils.generateViewId());
        // The progress view gets a generated id and the 9-size text style before it is bound to
        // the ad at the end of this method.
        sourceContainer.addView(progressView, processLayoutParams);

        centerLayout.addView(titleText);
        int verMargin = dpToPx(mContext, 4);
        LinearLayout.LayoutParams iconConParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconConParams.topMargin = verMargin;
        centerLayout.addView(iconContainer, iconConParams);

        LinearLayout.LayoutParams sourceConParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sourceConParams.topMargin = verMargin;
        centerLayout.addView(sourceContainer, sourceConParams);

        adContainer = AdClickBinder.bind(getContext(), centerLayout, adModel, adContainer, widgetClickListener);

        rootLayout.addView(logoView);

        rootLayout.addView(centerLayout, centerLayoutParams);

        rootLayout.addView(actionContainer);

        loadImage(logoView, AdDataUtils.getAdLabel(adModel));


        AppAdInfo materialConfig = adModel.getMaterialConfig();
        if (materialConfig != null) {
            if (adModel.isWebTemplate()) {
                iconContainer.setVisibility(GONE);
            } else {
                String summary = materialConfig.getSummary();
                if (!TextUtils.isEmpty(summary)) {
                    // The fixed prefix is joined to the summary and the result is cut to 8
                    // characters: with a combined length of 11 only the first 8 remain. An empty
                    // summary leaves tagText blank.
                    String tagTempText = HexDecryptUtils.decrypt(new byte[]{},144).concat(summary);
                    String text = tagTempText.length() > 8 ? tagTempText.substring(0, 8) : tagTempText;
                    tagText.setText(text);
                }
                // Integer division by 1024, floored at 1: a size of 2,560,000 shows 2500, while
                // 500 divides to 0 and shows 1.
                int size = (int) (materialConfig.getSize() / 1024);
                if (size <= 0) size = 1;
                sizeText.setText(size + HexDecryptUtils.decrypt(new byte[]{},201));
                sourceText.setText(materialConfig.getHash());
                // Unlike the other layouts, the title comes from the material config's own title,
                // and only for ads that are not web templates.
                AdCommonParams.setTitleText(getContext(), adModel, titleText, materialConfig.getTitle());
            }
        } else {
            iconContainer.setVisibility(GONE);
        }

        // Runs even when the material config is missing, using the inherited extraInfo.
        progressView.setAdData(adModel, extraInfo);

        actionButton.resetState();
        actionButton.applyStyle();
        actionButton.setText(adModel);
    }

    //关闭按钮上的广告图标
    private void bindIconView(AdData adModel) {
        // The close image is centred and resized through resolveWidthPx and resolveHeightPx given
        // 16, the same number as its initial 16dp size. Nothing changes when the ad has no
        // content.
        AdMaterialInfo appAdInfo = adModel.getAdContent();
        if (appAdInfo != null) {
            iconView = new AdIconView(getContext());
            ViewGroup.LayoutParams layoutParams = closeImage.getLayoutParams();
            closeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams closeImageParams = (RelativeLayout.LayoutParams) layoutParams;
                closeImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                closeImageParams.width = appAdInfo.resolveWidthPx(getContext(), 16);
                closeImageParams.height = appAdInfo.resolveHeightPx(getContext(), 16);
                closeImage.setLayoutParams(closeImageParams);
            }
            // With a sized content, the close action moves from closeImage to iconView, which is
            // added after the image and so lies on top of it. Without a size, the image keeps the
            // close listener.
            if (appAdInfo.hasSize()) {
                closeImage.setOnClickListener(null);
                iconView.setDataToView(appAdInfo);
                iconView.setOnClickListener(closeClickListener);
                iconLayout.addView(iconView);
            }
        }
    }

    //绑定广告控件
    private void bindAdWidget(AdData adModel) {
        // Passes the ad to the action button whenever content exists. With a sized content, a
        // ClickAdFrameView is layered over the button and the button's listener is cleared,
        // leaving adWidget as the source of onWidgetClick for this container.
        AdMaterialInfo adContent = adModel.createAdContent();
        if (adContent != null) {
            // Removes a widget left from an earlier bind before a new one may be added.
            if (adWidget != null) {
                actionContainer.removeView(adWidget);
            }
            actionButton.setAdData(adModel, 1);
            if (adContent.hasSize()) {
                adWidget = new ClickAdFrameView(getContext());
                actionButton.setOnAWClickListener(null);
                adWidget.setOnADWidgetClickListener(widgetClickListener);
                adWidget.setDataToView(adContent);
                actionContainer.addView(adWidget);
            }
        }
    }

    /**
     * Appends a fixed suffix to description2 when that is non-empty; a null config or an empty
     * description gives a fixed fallback string instead. Its only caller passes a non-null config.
     */
    private String buildSummary(AppAdInfo appAdInfo) {
        String desc = "";
        if (appAdInfo != null && !TextUtils.isEmpty(appAdInfo.getDescription2())) {
            desc = appAdInfo.getDescription2() + Base64DecryptUtils.decrypt(new byte[]{},97);
        } else {
            desc = HexDecryptUtils.decrypt(new byte[]{},248);
        }
        return desc;
    }

    /**
     * Clears a same-size ARGB_4444 canvas to transparent and paints an anti-aliased rounded
     * rectangle. It then draws the source with SRC_IN, so source pixels survive only inside that
     * rectangle, which gives corners of the given radius. The source bitmap is left unchanged; the
     * alpha channel of the new bitmap holds the cut corners.
     */
    private Bitmap roundBitmap(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);
        return output;
    }


    @Override
    public int getDefaultWidth() {
        // The smaller of 360dp and the screen's shorter side, minus 15dp on each side, so it does
        // not change with orientation. For example, if dpToPx gives 1080 for 360 and 45 for 15 on
        // a 1080x2400 screen, the width is 1080 - 90 = 990 px.
        return Math.min(dpToPx(getContext(), 360), Math.min(DeviceUtils2.getScreenWidth(getContext()), DeviceUtils2.getScreenHeight(getContext()))) - dpToPx(getContext(), 15) * 2;
    }

    @Override
    public int getDefaultHeight() {
        // Fixed at 90dp; the background layout's 52dp row and the logo's 88dp of size plus margins
        // both fit inside it.
        return dpToPx(getContext(), 90);
    }


    /**
     * Each result is posted to this view so the widget is updated on the UI thread, where view
     * methods must run. File results take the GIF path with a rounded overlay colour; decoded
     * bitmaps go to setImageBitmap.
     */
    private void loadImage(final AdImageWidget widget, String url) {
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onFile(String url, final byte[] resource, final File cache) {
                BannerAdView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (widget != null) {
                            widget.setGifRoundWithOverlayColor(ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{},124)));
                            widget.setGifData(resource, cache);
                        }
                    }
                });
            }

            @Override
            public void onBitmap(String url, final Bitmap bitmap) {
                BannerAdView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (widget != null) {
                            widget.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shared by the action button, the ad widget and every AdClickBinder call; reports
     * onWidgetClick with the current adModel.
     */
    final private AdWidgetClickListener widgetClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            if (adInteractionListener != null) {
                adInteractionListener.onWidgetClick(adModel, adClickInfo);
            }
        }

    };

    /**
     * Set on closeImage by buildCloseButton; bindIconView moves it to iconView when the icon
     * content has a size.
     */
    final private OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (adInteractionListener != null) {
                adInteractionListener.onAdClose();
            }
        }
    };

    @Override
    public void bindData(AdData adData, int resType) {
        adModel = adData;
        initViews(getContext());
        // Native, splash and web templates get a card with a logo; every other ad gets the
        // background-image or text layout.
        if (adData.isNativeTemplate() || adData.isSplashTemplate() || adData.isWebTemplate()) {
            if (AdCheckUtil.useSmallCard(adData)) {
                buildSmallCardLayout(adData);
            } else {
                buildStandardLayout(adData);
            }
        } else {
            AdAppInfo resourceConfig = adData.getResourceConfig();
            // isCardNull is true exactly when the resource config exists and its permission-name
            // list is non-null and non-empty. The first entry of that list is the image URL that
            // buildBackgroundLayout looks up.
            boolean isCardNull = resourceConfig != null && resourceConfig.getPermissionNames() != null && resourceConfig.getPermissionNames().size() > 0;
            if (isCardNull) {
                buildBackgroundLayout(adData);
            } else {
                buildTextLayout(adData);
            }
        }

        buildCloseButton();
        bindAdWidget(adData);
        bindIconView(adData);

        lastView = null;
        this.bindAdView(this, adData);
    }
}
