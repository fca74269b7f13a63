/*
 * Base for native ad templates that builds the reusable pieces of a template: the ad tag row,
 * close button, app info row and bottom action bar, plus async image loading. initDimensions fills
 * a shared set of static pixel sizes scaled by mScale, and the builders read some of them (dp4,
 * dp6), so it must run before they are used. In the action bar, each of three underlined links
 * records its index in clickIndex, reports the ad status and then opens an AdDialog at that index.
 * Tapping the tag opens an item list dialog wired to the base class's show and dismiss listeners.
 */
package com.vivo.mobilead.unified.base.view.nativetemplate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.adapter.dialog.ItemListDialogBuilder;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.view.AdContentView;
import com.vivo.ad.view.AdDialog;
import com.vivo.ad.view.AdImageWidget;
import com.vivo.ad.view.AdWidgetLayout;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.clickable.ClickReportLayerView;
import com.vivo.mobilead.unified.base.view.clickable.IndexedClickReportView;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.io.File;

/**
 * NativeTemplateView
 */
public abstract class NativeTemplateView extends BaseTemplateView {
    //dp(dip)

    public static int dp144;
    /**
     * These sizes are static, so a call to initDimensions on any instance overwrites them for
     * every instance; each holds the named dp value times mScale, converted to pixels.
     */
    public static int dp98;
    public static int dp100;
    public static int dp53;
    public static int dp37;
    public static int dp13;
    public static int dp3;
    public static int dp10;
    public static int dp8;
    public static int dp12;
    public static int dp5;
    public static int dp4;
    public static int dp6;
    public static int dp44;
    public static int dp50;
    public static int dp71;
    public static int dp212;
    public static int dp60;
    public static int dp783;
    public static int dp66;
    public static int dp8_67;
    // 记录点击的按钮序号，打开弹窗时传入
    private int clickIndex = 0;
    /**
     * Holds the dialog from the latest link tap; each showDialog replaces it with a newly built
     * one.
     */
    private AdDialog dialog;

    public NativeTemplateView(Context context) {
        super(context);
    }

    public NativeTemplateView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Does nothing without ad data. It passes clickIndex so the dialog opens on the entry matching
     * the link that was tapped, and uses an empty source string when mAdParams is null.
     */
    private void showDialog() {
        if (mAdData == null) {
            return;
        }
        dialog = new AdDialog(getContext(), mAdData, mAdParams == null ? "" : mAdParams.getSourceAppend());
        if (!dialog.isShowing()) {
            dialog.show(clickIndex);
        }
    }

    /**
     * Passing a null radius makes the four-argument version fall back to the default tag with 4dp
     * corners.
     */
    public LinearLayout createTagRow(AdData adData, AdParams adParams, boolean showCloseButton) {
        return createTagRow(adData, adParams, showCloseButton, null);
    }

    /**
     * Every size is dpToPx(mScale * n). For example, with mScale 1.5, realDp8 becomes 12dp before
     * conversion, so dp8 ends up at the pixel width of 12dp. dp8_67 uses a float so the fractional
     * 8.67 survives the scaling.
     */
    @Override
    public void initDimensions(AdData adData, AdParams adParams) {
        int realDp3 = 3;
        dp3 = DisplayUtils.dpToPx(mContext, mScale * realDp3);

        int realDp4 = 4;
        dp4 = DisplayUtils.dpToPx(mContext, mScale * realDp4);

        int realDp5 = 5;
        dp5 = DisplayUtils.dpToPx(mContext, mScale * realDp5);

        int realDp6 = 6;
        dp6 = DisplayUtils.dpToPx(mContext, mScale * realDp6);

        int realDp8 = 8;
        dp8 = DisplayUtils.dpToPx(mContext, mScale * realDp8);

        float realDp8_67 = 8.67f;
        dp8_67 = DisplayUtils.dpToPx(mContext, mScale * realDp8_67);

        int realDp10 = 10;
        dp10 = DisplayUtils.dpToPx(mContext, mScale * realDp10);

        int realDp12 = 12;
        dp12 = DisplayUtils.dpToPx(mContext, mScale * realDp12);

        int realDp13 = 13;
        dp13 = DisplayUtils.dpToPx(mContext, mScale * realDp13);

        int realDp16 = 16;
        DisplayUtils.dpToPx(mContext, mScale * realDp16);

        int realDp37 = 37;
        dp37 = DisplayUtils.dpToPx(mContext, mScale * realDp37);

        int realDp44 = 44;
        dp44 = DisplayUtils.dpToPx(mContext, mScale * realDp44);

        int realDp50 = 50;
        dp50 = DisplayUtils.dpToPx(mContext, mScale * realDp50);

        int realDp53 = 53;
        dp53 = DisplayUtils.dpToPx(mContext, mScale * realDp53);

        int realDp60 = 60;
        dp60 = DisplayUtils.dpToPx(mContext, mScale * realDp60);

        int realDp66 = 66;
        dp66 = DisplayUtils.dpToPx(mContext, mScale * realDp66);

        int realDp71 = 71;
        dp71 = DisplayUtils.dpToPx(mContext, mScale * realDp71);

        int realDp98 = 98;
        dp98 = DisplayUtils.dpToPx(mContext, mScale * realDp98);

        int realDp100 = 100;
        dp100 = DisplayUtils.dpToPx(mContext, mScale * realDp100);

        int realDp144 = 144;
        dp144 = DisplayUtils.dpToPx(mContext, mScale * realDp144);

        int realDp212 = 212;
        dp212 = DisplayUtils.dpToPx(mContext, mScale * realDp212);

        int realDp783 = 783;
        dp783 = DisplayUtils.dpToPx(mContext, mScale * realDp783);
    }

    /**
     * Returns null when there is no ad data or material config. isClick chooses which clickable
     * layout wraps the bar. Children are added in order: optional hash and divider, optional
     * summary and divider, then the three links with dividers between them and none after the
     * last.
     */
    public LinearLayout createActionBar(final AdData adData, boolean isClick, final String sourceTag, int maxHashWidth, int maxSummaryWidth,
                                         int colorWhite, boolean hasVideo) {
        if (adData == null || adData.getMaterialConfig() == null) {
            return null;
        }
        AdWidgetLayout actionBar;
        if (isClick) {
            actionBar = new IndexedClickReportView(mContext);
        } else {
            actionBar = new ClickReportLayerView(mContext);
        }
        actionBar.setOrientation(LinearLayout.HORIZONTAL);

        AppAdInfo materialConfig = adData.getMaterialConfig();

        // One params object is shared by every divider: 0.5dp wide and 10dp tall, not scaled by
        // mScale, with dp4 margins on both sides. dp4 is read from the static size, so it reflects
        // the last initDimensions call.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = DisplayUtils
                .dpToPx(mContext, 10);
        layoutParams.width = DisplayUtils
                .dpToPx(mContext, 0.5f);

        layoutParams.leftMargin = dp4;
        layoutParams.rightMargin = dp4;
        // hash
        if (!TextUtils.isEmpty(materialConfig.getHash())) {
            final TextView tvHash = new TextView(mContext);
            tvHash.setIncludeFontPadding(false);
            tvHash.setSingleLine();
            tvHash.setEllipsize(TextUtils.TruncateAt.END);
            tvHash.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            tvHash.setTextColor(colorWhite);
            tvHash.setMaxWidth(maxHashWidth);
            tvHash.setText(materialConfig.getHash());
            actionBar.addView(tvHash);
            if (hasVideo) {
                // Only when the bar sits over video does the text get a black shadow with alpha
                // 0x4D, offset 4px downward with radius 4.
                tvHash.setShadowLayer(4, 0, 4, 0x4D000000);
            }
            final View dividerHash = new View(mContext);
            dividerHash.setBackgroundColor(colorWhite);
            actionBar.addView(dividerHash, layoutParams);
        }

        if (!TextUtils.isEmpty(materialConfig.getSummary())) {
            final TextView tvSummary = new TextView(mContext);
            tvSummary.setIncludeFontPadding(false);
            tvSummary.setSingleLine();
            tvSummary.setEllipsize(TextUtils.TruncateAt.END);
            tvSummary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            tvSummary.setTextColor(colorWhite);
            tvSummary.setMaxWidth(maxSummaryWidth);
            // The summary is shown behind a fixed decoded prefix and capped at maxSummaryWidth.
            tvSummary.setText(Base64DecryptUtils.decrypt(new byte[]{}, 151) + materialConfig.getSummary());
            actionBar.addView(tvSummary);
            if (hasVideo) {
                tvSummary.setShadowLayer(4, 0, 4, 0x4D000000);
            }
            final View dividerSummary = new View(mContext);
            dividerSummary.setBackgroundColor(colorWhite);
            actionBar.addView(dividerSummary, layoutParams);
        }
        // 三个带下划线的链接，点击时按序号打开弹窗
        final TextView tvFirstLink = new TextView(mContext);
        tvFirstLink.setIncludeFontPadding(false);
        tvFirstLink.setSingleLine();
        tvFirstLink.setEllipsize(TextUtils.TruncateAt.END);
        tvFirstLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tvFirstLink.setTextColor(colorWhite);
        tvFirstLink.setText(HexDecryptUtils.decrypt(new byte[]{}, 110));
        // The underline is added by OR-ing the flag into the existing paint flags, so other flags
        // set on the view are kept.
        tvFirstLink.setPaintFlags(tvFirstLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvFirstLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The index must be set before showDialog, which reads it to choose the dialog
                // entry; the second and third links use 1 and 2.
                clickIndex = 0;
                AdReporter.reportAdStatus(adData, sourceTag);
                showDialog();
            }
        });
        actionBar.addView(tvFirstLink);
        View dividerFirstLink = new View(mContext);
        dividerFirstLink.setBackgroundColor(colorWhite);
        actionBar.addView(dividerFirstLink, layoutParams);
        final TextView tvSecondLink = new TextView(mContext);
        tvSecondLink.setIncludeFontPadding(false);
        tvSecondLink.setSingleLine();
        tvSecondLink.setEllipsize(TextUtils.TruncateAt.END);
        tvSecondLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tvSecondLink.setTextColor(colorWhite);
        tvSecondLink.setText(HexDecryptUtils.decrypt(new byte[]{}, 232));
        tvSecondLink.setPaintFlags(tvSecondLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvSecondLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickIndex = 1;
                AdReporter.reportAdStatus(adData, sourceTag);
                showDialog();
            }
        });
        actionBar.addView(tvSecondLink);
        View dividerSecondLink = new View(mContext);
        dividerSecondLink.setBackgroundColor(colorWhite);
        actionBar.addView(dividerSecondLink, layoutParams);
        final TextView tvThirdLink = new TextView(mContext);
        tvThirdLink.setIncludeFontPadding(false);
        tvThirdLink.setSingleLine();
        tvThirdLink.setEllipsize(TextUtils.TruncateAt.END);
        tvThirdLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tvThirdLink.setTextColor(colorWhite);
        tvThirdLink.setText(HexDecryptUtils.decrypt(new byte[]{}, 150));
        tvThirdLink.setPaintFlags(tvThirdLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvThirdLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickIndex = 2;
                AdReporter.reportAdStatus(adData, sourceTag);
                showDialog();
            }
        });
        actionBar.addView(tvThirdLink);
        // The bar-level listener comes from the base class and is attached after all children have
        // been added.
        actionBar.setOnADWidgetClickListener(mWidgetClickListener);
        // The links get the same shadow as the hash and summary, so all text in the bar matches
        // when shown over video.
        if (hasVideo) {
            tvThirdLink.setShadowLayer(4, 0, 4, 0x4D000000);
            tvSecondLink.setShadowLayer(4, 0, 4, 0x4D000000);
            tvFirstLink.setShadowLayer(4, 0, 4, 0x4D000000);
        }
        return actionBar;
    }

    /**
     * For app ads the title comes from the material config, which is expected to be present for
     * that kind of ad. For other ads the landing config title is used, then the resource config
     * title. It returns an empty string when adData is null or neither config exists.
     */
    public String getDisplayName(AdData adData) {
        if (adData == null) {
            return "";
        }
        if (AdCheckUtil.isAppAd(adData)) {
            return adData.getMaterialConfig().getTitle();
        } else if (adData.getLandingConfig() != null) {
            return adData.getLandingConfig().getTitle();
        } else if (adData.getResourceConfig() != null) {
            return adData.getResourceConfig().getTitle();
        }
        return "";
    }

    /**
     * Black style uses 2dp padding, a 4dp rounded background and an 11.3dp icon. The other style
     * uses 6dp padding, no background and an 8dp icon. None of these sizes are scaled by mScale.
     */
    public RelativeLayout createCloseButton(boolean isBlackStyle) {
        int droppingPaddingValue = 2;
        int rectangleNoPaddingValue = 6;
        int padding = DisplayUtils.dpToPx(getContext(), isBlackStyle ? droppingPaddingValue : rectangleNoPaddingValue);
        RelativeLayout btnClose = new RelativeLayout(getContext());
        if (isBlackStyle) {
            float cornerRadius = DisplayUtils.dpToPx(getContext(), 4.0f);
            // GradientDrawable takes two radii (x and y) per corner, so eight equal values round
            // all four corners alike.
            float[] outerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            GradientDrawable closeDrawable = new GradientDrawable();
            closeDrawable.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 173)));
            closeDrawable.setCornerRadii(outerRadii);
            btnClose.setBackgroundDrawable(closeDrawable);
        }
        btnClose.setPadding(padding, padding, padding, padding);
        btnClose.setContentDescription(HexDecryptUtils.decrypt(new byte[]{}, 128));
        ImageView ivClose = new ImageView(getContext());
        ivClose.setImageDrawable(
                AssetImageUtil.loadDrawable(getContext(),
                        isBlackStyle
                                ? HexDecryptUtils.decrypt(new byte[]{}, 223)
                                : Base64DecryptUtils.decrypt(new byte[]{}, 183)));
        float btnWidth = isBlackStyle ? 11.3f : 8;
        int btnWidthPx = DisplayUtils.dipToPx(getContext(), btnWidth);
        btnClose.addView(ivClose, new RelativeLayout.LayoutParams(btnWidthPx, btnWidthPx));
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap goes straight to mCloseClickListener, so that listener must be set
                // before the button can be pressed.
                mCloseClickListener.onClick(v);
            }
        });
        return btnClose;
    }


    /**
     * Returns null when appInfo is null. For native-template ads the row starts with a star icon,
     * the rating, a divider, the author with a leading icon, and another divider. Every row then
     * ends with the size text.
     */
    @Override
    public LinearLayout createAppInfoRow(AppAdInfo appInfo) {
        if (appInfo == null) {
            return null;
        }
        LinearLayout applyDetailLayout = new LinearLayout(mContext);
        applyDetailLayout.setOrientation(LinearLayout.HORIZONTAL);
        applyDetailLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (mAdData.isNativeTemplate() && appInfo != null) {
            Bitmap bitmap = AssetImageUtil.loadBitmap(mContext, Base64DecryptUtils.decrypt(new byte[]{}, 95));
            ImageView ivStar = new ImageView(mContext);
            // The star is a 9dp square scaled by mScale; the rating, author and size text are all
            // 10sp scaled by mScale.
            int starWidth = DisplayUtils.dipToPx(mContext, mScale * 9);
            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(starWidth, starWidth);
            ivStar.setImageBitmap(bitmap);
            applyDetailLayout.addView(ivStar, ivParams);

            TextView grade = new TextView(getContext());
            grade.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 198)));
            grade.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 * mScale);
            // The rating is rounded to one decimal place. For example, a ratio of 4.26 becomes
            // round(42.6) = 43, and 43 / 10f = 4.3.
            grade.setText(String.valueOf(Math.round(appInfo.getRatio() * 10) / 10f));
            LinearLayout.LayoutParams gradeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            gradeLayoutParams.setMargins(DisplayUtils.dpToPx(getContext(), 1.0f * mScale), 0, 0, 0);
            applyDetailLayout.addView(grade, gradeLayoutParams);
            View divider = new View(getContext());
            divider.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 60)));

            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(getContext(), 1),
                    dp6);
            dividerParams.setMargins(dp6, 0, dp6, 0);
            applyDetailLayout.addView(divider, dividerParams);
            TextView author = new TextView(getContext());
            author.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 238)));
            author.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 * mScale);
            author.setText(getAuthor(appInfo));
            author.setLines(1);

            Drawable left = AssetImageUtil.loadDrawable(mContext, Base64DecryptUtils.decrypt(new byte[]{}, 255));
            if (null != left) {
                //这一步必须要做,否则不会显示.
                left.setBounds(0, 0, DisplayUtils.dpToPx(getContext(), left.getMinimumWidth()),
                        DisplayUtils.dpToPx(getContext(), left.getIntrinsicHeight()));
                author.setCompoundDrawables(left, null, null, null);
                author.setCompoundDrawablePadding(dp4);
            }
            applyDetailLayout.addView(author);

            View divider1 = new View(getContext());
            divider1.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 131)));
            LinearLayout.LayoutParams dividerParams1 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(getContext(), 1),
                    dp6);
            dividerParams1.setMargins(dp6, 0, dp6, 0);
            applyDetailLayout.addView(divider1, dividerParams1);
        }
        TextView applySize = new TextView(mContext);
        applySize.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 76)));
        applySize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 * mScale);
        // The size is divided by 1024 before the fixed decoded suffix is appended.
        applySize.setText(appInfo.getSize() / 1024L + HexDecryptUtils.decrypt(new byte[]{}, 51));
        applySize.setLines(1);
        applyDetailLayout.addView(applySize);

        return applyDetailLayout;
    }

    /**
     * The tag is 15dp tall and centered. A null or empty radius array selects the default tag with
     * 4dp corners; otherwise the given radii are applied. With hasClose, a black-style close
     * button follows, with left and right margins of 7 and 13.67dp times mScale.
     */
    public LinearLayout createTagRow(final AdData adData, final AdParams adParams, boolean hasClose, float[] radius) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams tag_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dpToPx(mContext, 15));
        tag_lp.gravity = Gravity.CENTER;
        // 广告标签
        if (radius == null || radius.length == 0) {
            linearLayout.addView(createDefaultTagView(adData, adParams), tag_lp);
        } else {
            linearLayout.addView(createTagView(adData, adParams, radius), tag_lp);
        }
        if (hasClose) {
            int leftMargin = DisplayUtils.dpToPx(getContext(), 7 * mScale);
            int rightMargin = DisplayUtils.dpToPx(getContext(), 13.67f * mScale);
            RelativeLayout closeView = createCloseButton(true);

            LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            closeParams.setMargins(leftMargin, 0, rightMargin, 0);
            linearLayout.addView(closeView, closeParams);
        }
        return linearLayout;
    }

    /**
     * The background takes the caller's radii directly, so the array needs the eight values
     * GradientDrawable expects. Horizontal padding is 4dp times mScale, and the tag text is 10 in
     * white.
     */
    public LinearLayout createTagView(final AdData adData, final AdParams adParams,
                                      float[] radius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 151)));// 设置背景颜色
        bg.setCornerRadii(radius);// 设置四个角的半径
        AdContentView tagView = new AdContentView(getContext());
        tagView.setTextStyle(10, Color.WHITE);
        int padding = DisplayUtils
                .dpToPx(getContext(), 4 * mScale);
        tagView.setPadding(padding, 0, padding, 0);
        tagView.setTagBackground(bg);

        if (adData != null) {
            // Both branches pass the cached resource for the ad's app version, the device tag and
            // the slot id. The extras variant is chosen only when the extra list is non-empty.
            if (adData.getExtraList() != null && !adData.getExtraList().isEmpty()) {
                tagView.setTagWithExtras(ResourceCache.getInstance().get(adData.getAppVersion()),
                        adData.getDeviceTag(),
                        adData.getSlotId(), true);
            } else {
                tagView.setTag(ResourceCache.getInstance().get(adData.getAppVersion()),
                        adData.getDeviceTag(),
                        adData.getSlotId());
            }
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new item list dialog for this ad. The slot id is the
                    // source append, or empty when adParams is null, and the base class's dismiss
                    // and show listeners are attached.
                    final ItemListDialogBuilder builder = new ItemListDialogBuilder(getContext());
                    builder
                            .setAdData(adData)
                            .setSlotId(adParams == null ? "" : adParams.getSourceAppend())
                            .setOnDismissListener(mDismissListener)
                            .setOnShowListener(mShowListener)
                            .show();
                }
            });
        } else {
            // Without ad data the tag gets a null resource, an empty device tag and a fixed
            // decoded label, and no click listener is attached.
            tagView.setTag(null, "", HexDecryptUtils.decrypt(new byte[]{}, 72));
        }
        return tagView;
    }


    @Override
    public LinearLayout createDefaultTagView(final AdData adData, final AdParams adParams) {
        // All four corners get the same 4dp radius, which is not scaled by mScale.
        float radius = DisplayUtils.dpToPx(getContext(), 4);
        float[] outerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        return createTagView(adData, adParams, outerRadii);
    }

    public void loadImage(final AdImageWidget widget, String imageUrl) {
        // Results are posted to this view's message queue, so the widget is updated on the UI
        // thread whichever thread the loader calls back on.
        ImageLoader.getInstance().load(imageUrl, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String key, final Bitmap bitmap) {
                // A null widget is ignored, so callbacks that arrive for it have no effect.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (widget != null) {
                            widget.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(String key, final byte[] gifData, final File gifFile) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (widget != null) {
                            // The overlay color is set before showGif so the first GIF frame is
                            // drawn with it.
                            widget.setGifRoundWithOverlayColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 197)));
                            widget.showGif(gifData, gifFile);
                        }
                    }
                });
            }
        });
    }
}
