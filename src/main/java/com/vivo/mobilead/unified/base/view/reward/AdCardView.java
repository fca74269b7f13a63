/*
 * Builds an ad card from a padded container holding a rounded icon, a one-line row with name,
 * version and size, a bold two-colour title, an action button, and an app-info view. The
 * constructor creates the views in a fixed order inside contentLayout: icon, info row, title, then
 * button. setAdData later loads the icon, fills the texts, styles the button, rebuilds the title
 * and appends the app-info view. Touch points recorded in onInterceptTouchEvent feed the click
 * records that the icon and card handlers pass to the listener set through setBtnClick. A pre-draw
 * listener runs one view check per attach, and setLayoutOrientation switches the card width and
 * title size during layout.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.appinfo.DrawableUtils;
import com.vivo.ad.view.AdClickListener;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AppInfoView;
import com.vivo.mobilead.unified.base.view.clickable.ClickAdView;
import com.vivo.mobilead.unified.base.view.clickable.ClickLinearLayout;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdWidgetView;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdCommonParams;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.io.File;
import java.util.List;

//原生卡片的布局样式

public class AdCardView extends LinearLayout {

    // Define the ImageView for displaying the image
    private ClickAdView iconView;

    // TextViews for displaying the name, version and size
    private TextView nameView;
    private TextView versionView;
    private TextView sizeView;

    // TextView for displaying the description
    private TextView titleView;

    // Define the Button for displaying the action
    private ClickableAdWidgetView actionButton;

    /**
     * Receives every click this card reports; while it is null, the button, icon and card handlers
     * return without doing anything.
     */
    private AdClickListener clickListener;

    /**
     * Stays null until setAdData runs, so updateDescText called from the constructor skips its
     * installed-package branch.
     */
    private AdData adData = null;

    /**
     * Only child added directly to this view; the icon, info row, title, button and app-info view
     * are all stacked inside it.
     */
    private ClickLinearLayout contentLayout = null;

    private LinearLayout infoLayout;

    /**
     * Raw title text, split by separator into two coloured parts; setAdData replaces it with the
     * first strategy material's text when that text is non-empty.
     */
    private String descText = Base64DecryptUtils.decrypt(new byte[]{}, 33);

    /**
     * Stored here and also handed on to contentView, which is the view that actually uses it.
     */
    private AdDialog.AdDialogListener permissionListener;

    /**
     * rawX/rawY hold screen coordinates and localX/localY hold view coordinates of the last
     * ACTION_UP seen while intercepting; the click handlers copy them into AdClickInfo.
     */
    public int rawX;

    public int rawY;

    public int localX;

    public int localY;

    /**
     * Created in initViews but attached to contentLayout only by setAdData, below the action
     * button.
     */
    private AppInfoView contentView;

    /**
     * 0 gives a full-width card with an 18dip title, 1 gives a 233dp card with a 16dip title, and
     * any other value leaves the previous layout values in place.
     */
    private int orientation = 0;

    /**
     * updateDescText appends this to descText when it is absent, so a separator index can always
     * be found when the spans are built.
     */
    private String separator = Base64DecryptUtils.decrypt(new byte[]{}, 3);


    public AdCardView(@NonNull Context context) {
        this(context, null);
    }


    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so every creation path builds the full view tree
     * before any data is set.
     */
    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Must run after contentLayout exists; it adds the button last, so the button sits below the
     * title.
     */
    private void initActionButton() {
        // Create the ClickableAdWidgetView for action button
        actionButton = new ClickableAdWidgetView(getContext());

        // Fixed height in pixels; the width follows contentLayout through MATCH_PARENT.
        int actionButtonHeight = DisplayUtils.dipToPx(getContext(), 41.33f);

        // Layout params for the action button
        LinearLayout.LayoutParams actionButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                actionButtonHeight
        );


        int margin = DisplayUtils.dpToPx(getContext(), 10);
        int margin_left_right = DisplayUtils.dpToPx(getContext(), 15);
        actionButtonParams.topMargin = margin;
        actionButtonParams.leftMargin = margin_left_right;
        actionButtonParams.rightMargin = margin_left_right;
        actionButtonParams.bottomMargin = margin;


        // Add the actionButton to content layout
        contentLayout.addView(actionButton, actionButtonParams);
        // Button clicks arrive with their own AdClickInfo and are reported as onButtonClick with
        // area code 3, unlike the icon and card, which build their own click record.
        actionButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                if (clickListener == null) {
                    return;
                }
                if (adData == null) {
                    return;
                }
                // A click with no AdClickInfo is dropped instead of being reported with empty
                // data.
                if (adClickInfo != null) {
                    clickListener.onButtonClick(adData, adClickInfo, 3);
                }

            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach because the listener removes itself after its first run, so
        // the view check runs once for each attach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the listener if the view is detached before its first draw.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is recorded, so the stored point is where the finger lifted; the call
        // still defers to LinearLayout, so children keep receiving their events.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            localX = (int) ev.getX();
            localY = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Builds the horizontal name/version/size row and adds it under the icon with a 10dp top gap.
     */
    private void initInfoRow(Context context) {
        // 创建并设置name、version和sizeTextView
        nameView = new TextView(context);
        versionView = new TextView(context);
        sizeView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        nameView.setMaxLines(1);
        // The name is capped at 5 ems and the version at 9 ems, both on one line with an end
        // ellipsis, so a long value shortens instead of pushing the size text off the row.
        nameView.setMaxEms(5);
        nameView.setEllipsize(TextUtils.TruncateAt.END);

        versionView.setMaxLines(1);
        versionView.setMaxEms(9);
        versionView.setEllipsize(TextUtils.TruncateAt.END);


        // 设置颜色等属性
        nameView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 190)));
        versionView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 143)));
        sizeView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 245)));
        // 添加到行中
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        nameParams.rightMargin = DisplayUtils.dpToPx(context, 5);
        LinearLayout.LayoutParams versionParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        versionParam.rightMargin = DisplayUtils.dpToPx(context, 5);
        // Children are added in name, version, size order, and that order is the order they appear
        // from left to right.
        infoLayout = new LinearLayout(context);
        infoLayout.addView(nameView, nameParams);
        infoLayout.addView(versionView, nameParams);
        infoLayout.addView(sizeView);
        // 设置LinearLayout的方向和重力
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER);

        // 创建并配置LayoutParams
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        params.topMargin = DisplayUtils.dpToPx(getContext(), 10);
        // 将行添加到contentLayout（或其他父容器）
        if (contentLayout != null) {
            contentLayout.addView(infoLayout, params);
        }
    }

    /**
     * Creates the single-line bold title; its starting size of 18dip is later reset by onLayout
     * according to orientation.
     */
    private void initTitle() {
        // 创建TextView实例
        titleView = new TextView(getContext());

        // 设置TextView的布局参数
        LinearLayout.LayoutParams actionButtonParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        actionButtonParams.gravity = Gravity.CENTER;
        actionButtonParams.topMargin = DisplayUtils.dpToPx(getContext(), 10);
        // The same params object is passed to addView below, so the centred gravity and 10dp top
        // margin are the ones that take effect.
        titleView.setLayoutParams(actionButtonParams);

        // 设置字体大小
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

        // 设置单行显示

        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // 设置加粗字体
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // 设置内边距
        titleView.setPadding(DisplayUtils.dpToPx(getContext(), 10), 0, DisplayUtils.dpToPx(getContext(), 10), 0);
        // Fills the title before any ad data exists, so it shows the default descText coloured
        // around the separator.
        updateDescText();
        contentLayout.addView(titleView, actionButtonParams);
    }

    /**
     * Creates the 50dp rounded icon, placed first in contentLayout with a 15dp top margin, and
     * gives it its own click handling.
     */
    private void initIcon() {
        // Create an ImageView for displaying the image
        iconView = new ClickAdView(getContext(), DisplayUtils.dpToPx(getContext(), 12));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Add the iconView to content layout
        int size = DisplayUtils.dpToPx(getContext(), 50);
        LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(
                size, size
        );
        iconViewParams.gravity = Gravity.CENTER;
        iconViewParams.topMargin = DisplayUtils.dpToPx(getContext(), 15);

        if (contentLayout != null) {
            contentLayout.addView(iconView, iconViewParams);
        }
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener == null) {
                    return;
                }
                // Icon clicks are reported only when AdTypeChecker.isFlag1Set(adData) is true;
                // otherwise the tap is ignored here.
                if (AdTypeChecker.isFlag1Set(adData)) {
                    AdClickInfo click = new AdClickInfo();
                    // If building the click record throws, the empty AdClickInfo created above is
                    // still sent, so the click is counted even without coordinates or jump data.
                    try {
                        click = AdClickInfo.create(
                                rawX,
                                rawY,
                                localX,
                                localY, false, ClickConfig.AdClickConfig.CLICK
                        ).setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v))
                        ;
                    } catch (Exception e) {

                    }

                    // Area code 4 is shared with card-body clicks, so the listener cannot tell an
                    // icon click from a card click.
                    clickListener.onAdClick(adData, click, 4);
                }


            }
        });
    }

    /**
     * Builds the view tree in the order icon, info row, title, button; that order sets the
     * vertical order inside contentLayout, and each init method adds to contentLayout, so
     * contentLayout must be created first.
     */
    private void initViews() {
        // Assigns a generated id to this view.
        setId(AdViewUtils.generateViewId());
        // Create ClickLinearLayout for content
        contentLayout = new ClickLinearLayout(getContext());

        // Set layout parameters for ClickLinearLayout
        DisplayUtils.dpToPx(getContext(), 199.33333F);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        contentLayoutParams.gravity = Gravity.CENTER;
        int padding = DisplayUtils.dpToPx(getContext(), 15);

        // The 15dp padding is on this outer view, so the coloured card background drawn by
        // contentLayout is inset from the outer edges.
        setPadding(padding, padding, padding, padding);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(DrawableUtils.createBackgroundDrawable(getContext(), 16, HexDecryptUtils.decrypt(new byte[]{}, 8)));
        addView(contentLayout);
        initIcon();
        initInfoRow(getContext());
        initTitle();
        initActionButton();
        // Taps anywhere on the card body that no child consumes are handled like icon taps: they
        // are gated by the same flag check and reported with area code 4.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener == null) {
                    return;
                }
                if (AdTypeChecker.isFlag1Set(adData)) {
                    AdClickInfo click = new AdClickInfo();
                    try {
                        click = AdClickInfo.create(
                                rawX,
                                rawY,
                                localX,
                                localY, false, ClickConfig.AdClickConfig.CLICK
                        ).setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v))
                        ;
                    } catch (Exception e) {

                    }

                    clickListener.onAdClick(adData, click, 4);
                }
            }
        });
        // Created but not added here; setAdData fills it for the current screen orientation and
        // then appends it.
        contentView = new AppInfoView(getContext());
    }

    /**
     * Expects adData to be non-null in practice, because the app-info view and the button are
     * given it with no null check. Each call appends contentView to contentLayout again, so it is
     * written to be called once per card.
     */
    public void setAdData(AdData adData) {
        this.adData = adData;
        if (iconView != null) {
            // The image load completes asynchronously; both callbacks post back to this view so
            // that iconView is changed only on the UI thread.
            ImageLoader.getInstance().load(AdDisplayUtils.getAdWebUrl(adData), new ImageLoadCallback() {

                @Override
                public void onBitmapLoaded(final String imageURL, final Bitmap bitmap) {
                    AdCardView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onDataLoaded(final String url, final byte[] bytes, final File file) {
                    super.onDataLoaded(url, bytes, file);
                    AdCardView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bytes != null || file != null) {
                                iconView.setGifRoundWithOverlayColor(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 67)));
                                iconView.setGifData(bytes, file);
                            }
                        }
                    });

                }
            });
        }

        // Only app ads fill the info row; for other ads the name, version and size stay empty.
        if (AdCheckUtils.isAppAd(adData)) {
            // Any exception while reading the material leaves the row partly filled, and it is
            // swallowed so the rest of the card still gets set up.
            try {
                // 填充应用信息
                AppAdInfo materialConfig = adData.getMaterialConfig();
                if (materialConfig != null) {
                    nameView.setText(materialConfig.getTitle());
                    versionView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 195) + materialConfig.getSummary());
                    // Integer division by 1024 drops the fraction; for example, 5,000,000 becomes
                    // 4882 before the suffix is appended.
                    sizeView.setText(materialConfig.getSize() / 1024L + Base64DecryptUtils.decrypt(new byte[]{}, 80));
                }
            } catch (Exception e) {
                // ignore
            }


        }

        // refreshState must follow setText so the button label matches the ad's current state.
        actionButton.setText(adData);
        actionButton.refreshState();
        actionButton.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 59)));
        // With no creative value the button gets a fixed gradient background; otherwise it gets a
        // rounded background built from that value.
        if (TextUtils.isEmpty(AdDisplayUtils.getCreativeValue(adData))) {
            actionButton.setBackground(DrawableUtils.createGradientDrawable(getContext(), 30,
                    HexDecryptUtils.decrypt(new byte[]{}, 198),
                    Base64DecryptUtils.decrypt(new byte[]{}, 17)));
        } else {
            actionButton.setBackground(DrawableUtils.createRoundedDrawable(getContext(), 30, AdDisplayUtils.getCreativeValue(adData)));
        }
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Copies the first material's non-empty text into descText and redraws the title; an empty
        // or missing list keeps the previous text.
        if (adData != null && adData.getStrategy() != null && adData.getStrategy().getMaterials() != null) {
            List<AdMaterial> materialInfos = adData.getStrategy().getMaterials();
            if (materialInfos != null && materialInfos.size() > 0) {
                AdMaterial descMaterial = materialInfos.get(0);
                if (descMaterial != null && descMaterial.getText() != null) {
                    if (!descMaterial.getText().isEmpty()) {
                        descText = descMaterial.getText();
                        updateDescText();
                    }
                }
            }
        }


        // 按屏幕方向填充contentView
        int currentOrientation = DisplayUtils.getOrientation(getContext());
        // Portrait passes true to contentView.setData and every other orientation passes false.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            contentView.setData(adData, true, "");
        } else {
            contentView.setData(adData, false, "");
        }


        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        contentParams.gravity = Gravity.CENTER;
        contentParams.bottomMargin = DisplayUtils.dpToPx(getContext(), 13);

        contentLayout.addView(contentView, contentParams);
    }

    /**
     * Removes itself first, so the check below runs only on the first pre-draw after each attach,
     * once the name text and views have been filled.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            AdCardView.this.getViewTreeObserver().removeOnPreDrawListener(this);
            AdData data = AdCardView.this.adData;

            // Passes the current name text and the button and content views, so the check sees
            // whatever setAdData has filled in by the first draw.
            AdCommonParams.checkViews(getContext(), data, AdCardView.this.nameView, String.valueOf(AdCardView.this.nameView.getText()), AdCardView.this.actionButton, AdCardView.this.contentLayout);
            return true;
        }
    };

    /**
     * Replaces any earlier listener; passing null stops all three click handlers from reporting.
     */
    public void setBtnClick(AdClickListener onclick) {
        this.clickListener = onclick;
    }

    /**
     * An unchanged value returns early, so only a real change triggers a new layout pass.
     */
    public void setLayoutOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }

        this.orientation = orientation;
        requestLayout();
    }

    /**
     * The new width is written into contentLayout's params after this layout has run, so the width
     * change is applied by the next measure pass.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentLayout != null) {
            // The width change is applied only when contentLayout has LinearLayout params, which
            // initViews sets.
            if (contentLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                if (orientation == 0) {
                    parentParams.width = LayoutParams.MATCH_PARENT;
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else if (orientation == 1) {
                    parentParams.width = DisplayUtils.dpToPx(getContext(), 233);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
            }
        }


    }

    /**
     * If contentView already exists, the listener is forwarded to it at once.
     */
    public void setPermissionDialogListener(AdDialog.AdDialogListener listener) {
        this.permissionListener = listener;
        if (contentView != null) {
            contentView.setPermissionDialogListener(listener);
        }
    }

    /**
     * Rebuilds the title from descText, colouring the text before the separator, the two
     * characters starting at it, and the rest in separate colours.
     */
    private void updateDescText() {
        AdData adData = this.adData;
        if (adData != null && adData.getMaterialConfig() != null && adData.getStrategy() != null) {
            // If the advertised package is installed, descText is replaced with fixed text, and
            // the first strategy material is changed in place to type 10 with new text, so later
            // readers of that shared list see the change.
            if (AdJumpUtils.isPackageInstalled(getContext(), adData.getMaterialConfig().getPackageName())) {
                descText = HexDecryptUtils.decrypt(new byte[]{}, 136);
                List<AdMaterial> appStoreInfos = adData.getStrategy().getMaterials();
                if (appStoreInfos != null && appStoreInfos.size() > 0) {
                    AdMaterial appStoreDescMaterial = appStoreInfos.get(0);
                    if (appStoreDescMaterial != null && appStoreDescMaterial.getText() != null) {
                        if (!appStoreDescMaterial.getText().isEmpty()) {
                            appStoreDescMaterial.setType(10);
                            appStoreDescMaterial.setText(Base64DecryptUtils.decrypt(new byte[]{}, 232));
                        }
                    }
                }
            }
        }

        // Appending the separator when it is missing guarantees indexOf finds it, so the title is
        // always set after this point.
        if (descText.contains(separator) == false) {
            descText = descText + separator;
        }

        // 创建一个SpannableStringBuilder
        SpannableStringBuilder spannable = new SpannableStringBuilder(descText);
        // 查找分隔符的位置
        int separatorIndex = descText.indexOf(separator);

        // The middle span covers separatorIndex to separatorIndex + 2, and the third span runs
        // from there to the end of descText.
        if (separatorIndex != -1) {
            // 设置分隔符之前部分的颜色
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 254))), 0, separatorIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置分隔符本身的颜色
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 245))), separatorIndex, separatorIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置分隔符之后部分的颜色
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 212))), separatorIndex + 2, descText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(spannable);
        }
    }
}
