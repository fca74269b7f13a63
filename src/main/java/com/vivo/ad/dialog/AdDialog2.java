/*
 * Builds and fills a fixed-width ad dialog whose media area shows either one full-size image or a
 * card with icon, title, description, rating, optional app-info rows and an action button.
 * initContentViews creates the whole view tree. initRootViews then uses the action handler to pick
 * which views are visible and to load their bitmaps and text, so it relies on views that
 * initContentViews must already have created. Clickable areas get an Integer tag plus the ad
 * callback, and the shake distance views supply the swipe distance that dismiss reports. The
 * inherited text fields titleText, hintText, tagText and the rest exist only when isShowAppInfo
 * held while building, so code touching them must check that condition or null.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDisplayConfig;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.view.AdFeedbackView;
import com.vivo.ad.view.DownloadRatingView;
import com.vivo.ad.view.ShakeDistanceView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.player.PlayerParams;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickAdCardView;
import com.vivo.mobilead.unified.base.view.clickable.ClickReportLayerView;
import com.vivo.mobilead.unified.base.view.clickable.IndexedJumpClickReportView;
import com.vivo.mobilead.unified.base.view.clickable.JumpClickReportView;
import com.vivo.mobilead.unified.base.view.clickable.TimedJumpClickReportView;
import com.vivo.mobilead.unified.base.view.clickable.TouchTrackingClickView;
import com.vivo.mobilead.unified.base.view.feedback.AdViewClickListener;
import com.vivo.mobilead.unified.base.view.feedback.AdViewFinder;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.AdCommonParams;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.report.ClickReporter;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.io.File;

import ad.init.view.style.ViewTemplates;

public class AdDialog2  extends AdDialog implements DialogInterface.OnShowListener, AdViewClickListener {
    /**
     * Vertical column stacked over the picture inside mediaContainer; children are appended in
     * build order, so the order of addView calls in initContentViews is the top-to-bottom order on
     * screen.
     */
    private LinearLayout contentLayout2;
    /**
     * Shown only for download, deeplink or quick-app actions; it is also the view passed to
     * AdClickBinder at the end of initRootViews.
     */
    private TouchTrackingClickView mediaContainer;
    /**
     * Main picture, visible only in the non-icon layout of the download/deeplink/quick-app branch.
     */
    private TimedJumpClickReportView imageView;
    public JumpClickReportView iconContainer;
    public IndexedJumpClickReportView iconView;
    public TextView titleView;
    public TextView descView;
    public ClickAdCardView actionButton;
    /**
     * Full-area picture used when the action is none of download, deeplink or quick app; it is a
     * sibling of mediaContainer, and exactly one of the two is left visible.
     */
    public TimedJumpClickReportView backgroundImageView;
    private DownloadRatingView ratingView;
    /**
     * Feedback view appended to contentLayout2 for adStyle 1; the icon-card layout removes it
     * again.
     */
    private View extraView;
    /**
     * Source of the touch coordinates reported on dismiss; each creation reassigns it, so dismiss
     * reads whichever instance was created last.
     */
    private AdFeedbackView feedbackView;
    /**
     * Created only on the full-image path with shake enabled; dismiss prefers its distance over
     * backupDistanceView's.
     */
    private ShakeDistanceView shakeDistanceView;
    /**
     * Created in initContentViews over the main picture whenever shake is enabled, and used on
     * dismiss only if shakeDistanceView is null.
     */
    private ShakeDistanceView backupDistanceView;

    public AdDialog2(Context context, AdData adData, AppAdInfo adConfig, AdActionHandler actionHandler, String adId, AdWidgetClickListener adCallback, PlayerParams playParams, int adStyle) {
        super(context, adData,adConfig, actionHandler,adId, adCallback,playParams, adStyle);

        // Width in pixels is 260 dp, widened to 276 dp when isShowAppInfo holds for the ad; the
        // height wraps the content.
        int width = DisplayUtils.dipToPx(getContext(), 260);
        if (AdCheckUtil.isShowAppInfo(adData)) {
            width = DisplayUtils.dipToPx(getContext(), 276);
        }
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setContentView(rootLayout, new ViewGroup.LayoutParams(width, height));
    }

    /**
     * Returns a solid fill of the given color with every corner rounded to 3.33 dp converted to
     * pixels; it is used as the anchor view background.
     */
    private Drawable createRoundBackground(int color) {
        int round = DisplayUtils.dipToPx(getContext(), 3.33f);
        // RoundRectShape takes eight radii, an x and y value for each of the four corners; with no
        // inset rectangle the shape is filled completely.
        RoundRectShape roundRect = new RoundRectShape(new float[]{round, round, round, round, round, round, round, round}, null, null);
        ShapeDrawable bg = new ShapeDrawable(roundRect);
        bg.getPaint().setColor(color);
        bg.getPaint().setStyle(Paint.Style.FILL);
        return bg;
    }
    /**
     * Hides or shows the image-layout info rows (titleText, hintText); each is skipped while null,
     * which is the case unless addInfoLayout ran.
     */
    private void setTitleVisibility(int state) {
        if (titleText != null) {
            titleText.setVisibility(state);
        }
        if (hintText != null) {
            hintText.setVisibility(state);
        }
    }
    /**
     * Hides or shows the icon-card info rows (noticeText, tagText); each is skipped while null,
     * which is the case unless the builders that create them ran.
     */
    private void setSubtitleVisibility(int state) {
        if (noticeText != null) {
            noticeText.setVisibility(state);
        }
        if (tagText != null) {
            tagText.setVisibility(state);
        }
    }
    /**
     * Builds the app-info block used in the image-only layout: titleText, descText and footText
     * side by side, with hintText on a second line. Every text is 11 dp, single line and has a 1
     * dp drop shadow. Called after the rating and feedback views and before the action button, so
     * it sits just above the button.
     */
    private void addInfoLayout() {
        ClickReportLayerView linearLayout = new ClickReportLayerView(getContext());
        LinearLayout.LayoutParams llL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleText = new TextView(getContext());
        titleText.setGravity(Gravity.CENTER);
        // Colors here and in the other builders are parsed from strings returned by the decrypt
        // helpers; Color.parseColor throws IllegalArgumentException on a string it cannot read as
        // a color.
        titleText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[] {}, 62)));
        titleText.setShadowLayer(DisplayUtils.dipToPx(getContext(), 1), 0,
                DisplayUtils.dipToPx(getContext(), 1), Color.parseColor(HexDecryptUtils.decrypt(new byte[] {}, 170)));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        // Single line with an end ellipsis; initRootViews also caps this view at 7 ems, so long
        // app names are cut with an ellipsis.
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.rightMargin = DisplayUtils.dpToPx(getContext(), 3);
        titleLayout.addView(titleText, titleParams);

        descText = new TextView(getContext());
        descText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[] {}, 226)));
        descText.setShadowLayer(DisplayUtils.dipToPx(getContext(), 1), 0,
                DisplayUtils.dipToPx(getContext(), 1), Color.parseColor(HexDecryptUtils.decrypt(new byte[] {}, 249)));
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        descText.setSingleLine();
        descText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.rightMargin = DisplayUtils.dpToPx(getContext(), 3);
        titleLayout.addView(descText, descParams);

        footText = new TextView(getContext());
        footText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[] {}, 122)));
        footText.setShadowLayer(DisplayUtils.dipToPx(getContext(), 1), 0, DisplayUtils.dipToPx(getContext(), 1),
                Color.parseColor(HexDecryptUtils.decrypt(new byte[] {}, 123)));
        footText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        footText.setSingleLine();
        footText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleLayout.addView(footText);

        hintText = new TextView(getContext());
        hintText.setGravity(Gravity.CENTER);
        hintText.setEllipsize(TextUtils.TruncateAt.END);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        hintText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[] {}, 33)));
        hintText.setShadowLayer(DisplayUtils.dipToPx(getContext(), 1), 0, DisplayUtils.dipToPx(getContext(), 1),
                Color.parseColor(HexDecryptUtils.decrypt(new byte[] {}, 35)));

        linearLayout.addView(titleLayout);
        linearLayout.addView(hintText);
        // Tag 8 is shared by every click area in this class except the action button, which gets
        // 9; the whole block then reports clicks through adCallback.
        linearLayout.setTag(Integer.valueOf(8));
        linearLayout.setOnADWidgetClickListener(adCallback);
        contentLayout2.addView(linearLayout, llL);
    }

    /**
     * Builds the row that holds noticeText and extraText; it is appended after the action button,
     * so it is the last row of the column.
     */
    private void addBottomLabels() {
        ClickReportLayerView linearLayout = new ClickReportLayerView(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        noticeText = new TextView(getContext());
        noticeText.setEllipsize(TextUtils.TruncateAt.END);
        noticeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        noticeText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[] {}, 156)));
        // These params position the whole row when it is added to contentLayout2: centered, with
        // 13 dp above and 10 dp below.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER;
        labelParams.topMargin = DisplayUtils.dipToPx(getContext(), 13);
        labelParams.bottomMargin = DisplayUtils.dipToPx(getContext(), 10);
        linearLayout.addView(noticeText);

        extraText = new TextView(getContext());
        extraText.setEllipsize(TextUtils.TruncateAt.END);
        extraText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        extraText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[] {}, 169)));
        linearLayout.addView(extraText);

        linearLayout.setTag(Integer.valueOf(8));
        linearLayout.setOnADWidgetClickListener(adCallback);
        contentLayout2.addView(linearLayout, labelParams);
    }
    /**
     * Builds the 20 dp row of tagText and labelText that the icon-card layout uses in place of
     * titleView to show the app name and version; it is inserted directly after titleView.
     */
    private void addTitleLayout() {
        ClickReportLayerView titleLayout = new ClickReportLayerView(getContext());
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        tagText = new TextView(getContext());
        tagText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[] {}, 150)));
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        tagText.setSingleLine();
        tagText.setEllipsize(TextUtils.TruncateAt.END);
        tagText.setPadding(0, 0, DisplayUtils.dipToPx(getContext(), 3), 0);
        tagText.setGravity(Gravity.CENTER);
        titleLayout.addView(tagText);

        labelText = new TextView(getContext());
        labelText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[] {}, 101)));
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        labelText.setSingleLine();
        labelText.setEllipsize(TextUtils.TruncateAt.END);
        labelText.setGravity(Gravity.CENTER);
        titleLayout.addView(labelText);

        titleLayout.setTag(Integer.valueOf(8));
        titleLayout.setOnADWidgetClickListener(adCallback);

        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same 10 dp value is applied to both the top and bottom margins through the chained
        // assignment.
        titleLayoutParams.topMargin = titleLayoutParams.bottomMargin = DisplayUtils.dpToPx(getContext(), 10);
        contentLayout2.addView(titleLayout, titleLayoutParams);
    }
    /**
     * Builds a shake distance view whose threshold comes from the display config's translateY, or
     * 10 when there is no display config. Both callers check that getExposureConfig is non-null
     * before calling.
     */
    private ShakeDistanceView createDistanceView() {
        ShakeDistanceView backgroundShakeDistanceView = new ShakeDistanceView(getContext());
        AdDisplayConfig adDisplayConfig = adInfo.getExposureConfig().getDisplayConfig();
        if (adDisplayConfig != null) {
            backgroundShakeDistanceView.setDistanceThreshold(adDisplayConfig.getTranslateY());
        } else {
            backgroundShakeDistanceView.setDistanceThreshold(10);
        }
        return backgroundShakeDistanceView;
    }
    @Override
    public void triggerDetailView(AdClickInfo adClickInfo) {
        if (adCallback != null) {
            if (adClickInfo != null) {
                adClickInfo.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999)
                        .setClicked(true).setClickScene(3).setClickSource(ClickConfig.AdClickConfig.SOURCE_DETAIL);
            }
            adCallback.onClick(null, adClickInfo);
        }
    }
    @Override
    public void onViewClick(View v, AdClickInfo adClickInfo) {
        if (adCallback != null) {
            if (adClickInfo != null) {
                adClickInfo.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setOffsetX(0.0).setOffsetY(0.0)
                        .setClicked(true).setClickScene(2).setClickSource(ClickConfig.AdClickConfig.SOURCE_VIEW);
            }
            adCallback.onClick(v, adClickInfo);
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // The float literals are widened to double; all three start at 0 so a dialog without
        // feedback still reports.
        double downX = 0.0f;
        double downY = 0.0f;
        double upX = 0.0f;
        if (feedbackView != null) {
            downX = feedbackView.getDownX();
            downY = feedbackView.getDownY();
            upX = feedbackView.getUpX();
        }
        // 开启摇一摇时以滑动距离上报
        if (adInfo!= null && adInfo.getExposureConfig() != null && adInfo.getExposureConfig().isShakeEnabled()) {
            // shakeDistanceView exists only on the full-image path, so it wins there; otherwise
            // the view over the main picture supplies the distance.
            if (shakeDistanceView != null) {
                upX = shakeDistanceView.getDistance();
            } else if (backupDistanceView != null) {
                upX = backupDistanceView.getDistance();
            }
        }
        AdReporter.reportAdTouch(adInfo, adId, downX, downY, upX);
        // Runs after the touch report so the dismiss notice follows the coordinates.
        ClickReporter.onDismiss(adInfo);
    }
    @Override
    public void initContentViews() {
        // 266.67 dp is the shared height of the media area and of the main picture.
        int videoContainerHeight = DisplayUtils.dipToPx(getContext(), 266.67f);
        // anchorView and contentLayout are inherited; anchorView becomes the fixed-height media
        // area inside contentLayout, and all other views here hang below it.
        anchorView = new TouchTrackingClickView(getContext());
        LinearLayout.LayoutParams mediaLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoContainerHeight);
        anchorView.setLayoutParams(mediaLayoutParams);
        anchorView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 19)));
        contentLayout.addView(anchorView);

        // Fills anchorView and stacks the main picture, the optional distance view and
        // contentLayout2; later children draw over earlier ones, so the text column overlays the
        // picture.
        mediaContainer = new TouchTrackingClickView(getContext());
        mediaContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        anchorView.addView(mediaContainer);
        //图片
        imageView = new TimedJumpClickReportView(getContext(), DisplayUtils.dipToPx(getContext(), 3.33f));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dipToPx(getContext(), 266.67f));
        imageView.setLayoutParams(imageLayoutParams);
        mediaContainer.addView(imageView);
        //摇一摇
        if (adInfo != null && adInfo.getExposureConfig() != null && adInfo.getExposureConfig().isShakeEnabled()) {
            backupDistanceView = createDistanceView();
            // A copy of the picture's params makes the distance view cover exactly the picture's
            // area.
            mediaContainer.addView(backupDistanceView, new RelativeLayout.LayoutParams(imageLayoutParams));
        }
        contentLayout2 = new LinearLayout(getContext());
        contentLayout2.setOrientation(LinearLayout.VERTICAL);
        contentLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout2.setLayoutParams(layoutParams2);
        mediaContainer.addView(contentLayout2);
        //铺满整个区域的图片
        backgroundImageView = new TimedJumpClickReportView(getContext(), DisplayUtils.dipToPx(getContext(), 3.33f));
        backgroundImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams backgroundImageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundImageView.setLayoutParams(backgroundImageLayoutParams);
        anchorView.addView(backgroundImageView);
        //图标
        iconContainer = new JumpClickReportView(getContext());
        LinearLayout.LayoutParams iconContainerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dipToPx(getContext(), 106.67f));
        iconContainer.setLayoutParams(iconContainerLayoutParams);
        Drawable background = AssetImageUtil.loadDrawable(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 91));
        iconContainer.setBackgroundDrawable(background);
        iconView = new IndexedJumpClickReportView(getContext(), DisplayUtils.dipToPx(getContext(), 11));
        int iconContainerWidth = DisplayUtils.dipToPx(getContext(), 65.33f);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconContainerWidth, iconContainerWidth);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(iconParams);
        iconContainer.addView(iconView);
        // For adStyle 1 a feedback view goes inside the icon strip; feedbackView is reassigned
        // further down, so the field does not keep this instance.
        if (adStyle == 1) {
            feedbackView = new AdFeedbackView(getContext(), adInfo, adCallback, this);
            View adAppIconLl = feedbackView.createView();
            if (adAppIconLl != null) {
                iconContainer.addView(adAppIconLl);
            }
        }
        contentLayout2.addView(iconContainer);
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 228)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33f);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(0, DisplayUtils.dipToPx(getContext(), 20), 0, DisplayUtils.dipToPx(getContext(), 7));
        titleView.setLayoutParams(titleLayoutParams);
        contentLayout2.addView(titleView);
        // Added right after titleView so the name/version row replaces the title in the same
        // position.
        if (AdCheckUtil.isShowAppInfo(adInfo)) {
            addTitleLayout();
        }
        descView = new TextView(getContext());
        descView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 231)));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.67f);
        descView.setSingleLine();
        descView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams descLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        descView.setLayoutParams(descLayoutParams);
        contentLayout2.addView(descView);
        // Its top margin is reset in initRootViews by orientation; the LinearLayout params given
        // here are what make that later cast valid.
        ratingView = new DownloadRatingView(getContext());
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingParams.setMargins(0, DisplayUtils.dipToPx(getContext(), 5), 0, 0);
        contentLayout2.addView(ratingView, ratingParams);
        // A second feedback view is kept in extraView and appended below the rating. When it
        // exists, an ad label is added to anchorView, tagged 8 and given the picture's area with
        // 56.33 dp kept free at the bottom.
        if (adStyle == 1) {
            feedbackView = new AdFeedbackView(getContext(), adInfo, adCallback, this);
            View adAppIconLl = feedbackView.createView();
            extraView = adAppIconLl;
            if (adAppIconLl != null) {
                contentLayout2.addView(adAppIconLl);
                // addAdLabel returns an id that is looked up in anchorView; if no view has that
                // id, the label is left as created.
                int viewId = AdViewFinder.addAdLabel(this, -1, adInfo, getContext(), anchorView, feedbackView);
                View adLabelForUnorg = anchorView.findViewById(viewId);
                if (adLabelForUnorg != null) {
                    adLabelForUnorg.setTag(Integer.valueOf(8));
                    RelativeLayout.LayoutParams adLabelForm = new RelativeLayout.LayoutParams(imageLayoutParams);
                    adLabelForm.bottomMargin = DisplayUtils.dpToPx(getContext(), 56.33f);
                    adLabelForUnorg.setLayoutParams(adLabelForm);
                }
            }
        }
        // Placed after the feedback view and before the action button so the app info sits just
        // above the button.
        if (AdCheckUtil.isShowAppInfo(adInfo)) {
            addInfoLayout();
        }
        // The button is styled from the shared template before its text is taken from the ad, then
        // centered with a 6 dp top gap.
        actionButton = new ClickAdCardView(getContext());
        ViewTemplates.setTemplate(actionButton);
        actionButton.initStyle();
        actionButton.setText(adInfo);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(0, DisplayUtils.dipToPx(getContext(), 6), 0, 0);
        buttonParams.gravity = Gravity.CENTER;
        actionButton.setLayoutParams(buttonParams);
        contentLayout2.addView(actionButton);
        if (AdCheckUtil.isShowAppInfo(adInfo)) {
            addBottomLabels();
        }
        // Tag 9 marks the button clicks apart from the tag-8 areas.
        actionButton.setTag(Integer.valueOf(9));
        actionButton.setOnAWClickListener(adCallback);
        // When isFlag8Set holds, the media, picture, icon and distance views report clicks too.
        // shakeDistanceView is assigned only in initRootViews, which applies the same tagging when
        // it creates it.
        if (AdTypeChecker.isFlag8Set(adInfo)) {
            if (mediaContainer != null) {
                mediaContainer.setTag(Integer.valueOf(8));
                mediaContainer.setOnADWidgetClickListener(adCallback);
            }
            if (imageView != null) {
                imageView.setTag(Integer.valueOf(8));
                imageView.setOnADWidgetClickListener(adCallback);
            }
            if (backgroundImageView != null) {
                backgroundImageView.setTag(Integer.valueOf(8));
                backgroundImageView.setOnADWidgetClickListener(adCallback);
            }
            if (shakeDistanceView != null) {
                shakeDistanceView.setTag(Integer.valueOf(8));
                shakeDistanceView.setOnADWidgetClickListener(adCallback);
            }
            if (backupDistanceView != null) {
                backupDistanceView.setTag(Integer.valueOf(8));
                backupDistanceView.setOnADWidgetClickListener(adCallback);
            }
            if (iconContainer != null&&iconContainer!= null) {
                iconContainer.setTag(Integer.valueOf(8));
                iconContainer.setOnADWidgetClickListener(adCallback);
            }
            if (iconView != null) {
                iconView.setTag(Integer.valueOf(8));
                iconView.setOnADWidgetClickListener(adCallback);
            }
        }
    }
    @Override
    public void initRootViews() {
        if (actionHandler == null) {
            return;
        }
        updateCloseLayout();
        // Actions that are not download, deeplink or quick app use the plain full-image layout;
        // the other three use the card or image layout below.
        if (!actionHandler.isDownload() && !actionHandler.isDeeplink()&&!actionHandler.isQuickApp()) {
            anchorView.setBackgroundDrawable(createRoundBackground(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 152))));
            mediaContainer.setVisibility(View.GONE);
            backgroundImageView.setVisibility(View.VISIBLE);
            backgroundImageView.setImageBitmap(actionHandler.getImageBitmap());
            if (adInfo != null && adInfo.getExposureConfig() != null && adInfo.getExposureConfig().isShakeEnabled()) {
                shakeDistanceView = createDistanceView();
                // The distance view is added with the background picture's own params object, so
                // both occupy the same area.
                anchorView.addView(shakeDistanceView, backgroundImageView.getLayoutParams());
                if (AdTypeChecker.isFlag8Set(adInfo)) {
                    shakeDistanceView.setTag(Integer.valueOf(8));
                    shakeDistanceView.setOnADWidgetClickListener(adCallback);
                }
            }
            // The distance view shows the same bitmap, so it can stand in for the picture while it
            // tracks the swipe.
            if (shakeDistanceView != null) {
                shakeDistanceView.setImageBitmap(actionHandler.getImageBitmap());
            }
            if (adStyle == 1) {
                feedbackView = new AdFeedbackView(getContext(), adInfo, adCallback, this);
                View adAppIconLl = feedbackView.createView();
                // The feedback view is attached only when its params are RelativeLayout params,
                // because ALIGN_PARENT_BOTTOM is added to pin it to the bottom of anchorView.
                if (adAppIconLl != null && (adAppIconLl.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adAppIconLl.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    anchorView.addView(adAppIconLl);
                    int viewId = AdViewFinder.addAdLabel(this, -1, adInfo, getContext(), anchorView, feedbackView);
                    View adLabelForUnorg = anchorView.findViewById(viewId);
                    if (adLabelForUnorg != null) {
                        adLabelForUnorg.setTag(Integer.valueOf(8));
                        // The ad label gets a copy of the background picture's params, so it
                        // covers the same full area.
                        adLabelForUnorg.setLayoutParams(new RelativeLayout.LayoutParams(backgroundImageView.getLayoutParams()));
                    }
                }
            }
        } else {
            // Card and image layouts both use a white rounded background, with the media container
            // shown and the full-area picture hidden.
            anchorView.setBackgroundDrawable(createRoundBackground(Color.WHITE));
            mediaContainer.setVisibility(View.VISIBLE);
            backgroundImageView.setVisibility(View.GONE);
            // Material type 20 selects the icon card: icon, title and description are shown and
            // the main picture is hidden.
            if (actionHandler.getMaterialType() == 20) {
                iconContainer.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                // A static icon is set straight from the handler's bitmap. A GIF icon is loaded
                // from its URL, and the result is applied through iconView.post, so the view
                // changes on its UI thread.
                if (!actionHandler.isGifIcon()) {
                    //icon
                    iconView.setImageBitmap(actionHandler.getIconBitmap());
                } else {
                    ImageLoader.getInstance().load(actionHandler.getIconUrl(), new ImageLoadCallback() {
                        @Override
                        public void onSuccess(final String url, final byte[] data, final File file) {
                            iconView.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    iconView.setGifRoundWithOverlayColor(Color.WHITE);
                                    iconView.setGifData(data, file);
                                }
                            });
                        }
                    });
                }
                AdCommonParams.setText(getContext(), adInfo, titleView, actionHandler.getTitle());
                descView.setText(actionHandler.getDescription());
                // The rating row is shown only with a positive score and a non-empty download
                // count, for example score 4.5 with count 1000. Otherwise INVISIBLE keeps its
                // space in the column.
                if (adConfig.getScore() > 0 && !TextUtils.isEmpty(adConfig.getDownloadCount())) {
                    ratingView.setDownloadStr(adConfig.getDownloadCount() + Base64DecryptUtils.decrypt(new byte[]{}, 154));
                    ratingView.setRating(adConfig.getScore());
                    Configuration config = getContext().getResources().getConfiguration();
                    int orientation = config.orientation;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ratingView.getLayoutParams();
                    // The rating gets a 14 dp top gap in portrait and 9 dp in any other
                    // orientation.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        layoutParams.setMargins(0, DisplayUtils.dipToPx(getContext(), 14), 0, 0);
                    } else {
                        layoutParams.setMargins(0, DisplayUtils.dipToPx(getContext(), 9), 0, 0);
                    }
                    ratingView.setLayoutParams(layoutParams);
                    ratingView.setVisibility(View.VISIBLE);
                } else {
                    ratingView.setVisibility(View.INVISIBLE);
                }
                // A non-null hintText means the app-info rows were built. The name/version and
                // developer/size rows then replace the title and rating, and the image-layout rows
                // are hidden.
                if (AdCheckUtil.isShowAppInfo(adInfo) && hintText != null) {
                    AppAdInfo materialConfig = adInfo.getMaterialConfig();
                    ratingView.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    tagText.setMaxLines(1);
                    tagText.setMaxEms(6);
                    tagText.setEllipsize(TextUtils.TruncateAt.END);
                    AdCommonParams.setText(getContext(), adInfo, tagText, materialConfig.getAppName());
                    labelText.setMaxLines(1);
                    labelText.setEllipsize(TextUtils.TruncateAt.END);
                    labelText.setText(HexDecryptUtils.decrypt(new byte[]{}, 211) + materialConfig.getVersionName());
                    // Developer, a separator, then size divided by 1024 plus a suffix; for
                    // example, a size of 2048000 shows 2000.
                    noticeText.setText(adInfo.getMaterialConfig().getDeveloper() + HexDecryptUtils.decrypt(new byte[]{}, 212) +
                            adInfo.getMaterialConfig().getSize() / 1024L + Base64DecryptUtils.decrypt(new byte[]{}, 73));
                    setTitleVisibility(View.GONE);
                }
                // indexOfChild returns -1 when extraView is null or not in the column, so the
                // removal runs only when the feedback view is actually there.
                if (adStyle == 1) {
                    if (contentLayout2.indexOfChild(extraView) >= 0) {
                        contentLayout2.removeView(extraView);
                    }
                }
            } else {
                // Any other material type shows only the main picture, with the text column
                // overlaid on it.
                iconContainer.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                descView.setVisibility(View.GONE);
                ratingView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(actionHandler.getImageBitmap());
                if (backupDistanceView != null) {
                    backupDistanceView.setImageBitmap(actionHandler.getImageBitmap());
                }
                // These params replace the match-parent params from initContentViews, so
                // contentLayout2 wraps its content and sits at the bottom center of the picture.
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                // Centered, with 8 dp above and 23.33 dp below; these margins are used only for
                // the action button when no app info is shown.
                LinearLayout.LayoutParams adLabelForm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                adLabelForm.setMargins(0, DisplayUtils.dpToPx(getContext(), 8), 0, DisplayUtils.dpToPx(getContext(), 23.33f));
                adLabelForm.gravity = Gravity.CENTER;

                // Fills the image-layout info rows: app name (max 7 ems), version, size divided by
                // 1024 with a suffix, and developer. The icon-card rows are then hidden.
                if (AdCheckUtil.isShowAppInfo(adInfo)) {
                    AppAdInfo materialConfig = adInfo.getMaterialConfig();
                    titleText.setMaxLines(1);
                    titleText.setMaxEms(7);
                    titleText.setEllipsize(TextUtils.TruncateAt.END);
                    AdCommonParams.setText(getContext(), adInfo, titleText, materialConfig.getAppName());
                    descText.setMaxLines(1);
                    descText.setEllipsize(TextUtils.TruncateAt.END);
                    descText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 193) + materialConfig.getVersionName());
                    footText.setText(materialConfig.getSize() / 1024L + Base64DecryptUtils.decrypt(new byte[]{}, 120));
                    hintText.setText(materialConfig.getDeveloper());
                    setSubtitleVisibility(View.GONE);
                } else {
                    actionButton.setLayoutParams(adLabelForm);
                }
                contentLayout2.setLayoutParams(contentParams);
            }
            // Button status 6 hides the action button in both the card and the image layout.
            if (6 == actionHandler.getButtonStatus()) {
                actionButton.setVisibility(View.GONE);
            }
        }
        // Always runs once a handler is present; the inherited textView is replaced by the view
        // that AdClickBinder returns.
        textView = AdClickBinder.bindClickView(getContext(), mediaContainer, adInfo, textView, adCallback);
    }

}
