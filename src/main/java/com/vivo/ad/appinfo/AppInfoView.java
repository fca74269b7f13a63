/*
 * Builds, entirely in code, a vertically stacked and centred card describing an app. The card
 * holds an icon, a one-line title, a two-line description, a hidden tip line, and a horizontal row
 * with a star rating, download count and size separated by thin dividers. The constructors create
 * every child once through initView, and the public setters afterwards only push data into those
 * stored children. showTip swaps the description for the tip text in the same slot, while
 * setLlScoreState and hideScore toggle the score row.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickAdView;
import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DisplayUtils;

import java.io.File;

public class AppInfoView extends LinearLayout {
    private ClickAdView iconView;
    private TextView title;
    private TextView desc;
    private StarRatingView ratingView;
    private TextView downloadCountView;
    private TextView sizeView;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams scoreParams;
    private LinearLayout.LayoutParams actionParams;
    private TextView tipView;

    /**
     * The order of the addView calls fixes the vertical order: icon, title, description, tip
     * (added inside initTipView), then score row. This must finish before any setter runs, because
     * every setter dereferences the fields assigned here.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ClickAdView(context, DisplayUtils.dpToPx(context, 16));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 60), DisplayUtils.dpToPx(context, 60));
        iconView.setLayoutParams(iconParams);

        title = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DisplayUtils.dpToPx(context, 17);
        title.setLayoutParams(titleParams);
        // The 181 dp maximum width, together with single-line mode and END ellipsizing, makes a
        // long title end in an ellipsis instead of wrapping or widening the card.
        title.setMaxWidth(DisplayUtils.dpToPx(context, 181));
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setSingleLine();
        title.setIncludeFontPadding(false);
        title.setTypeface(Typeface.create(Base64DecryptUtils.decrypt(new byte[]{}, 84), Typeface.NORMAL));
        // Text sizes here use DIP units, or pixels from dpToPx, rather than SP, so they follow
        // screen density but not the user's font-scale setting.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        title.setTextColor(ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 227)));

        desc = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DisplayUtils.dpToPx(context, 10);
        desc.setLayoutParams(descParams);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 15));
        // The description wraps within 260 dp to at most two lines. The 0.7 alpha dims it relative
        // to the title.
        desc.setMaxLines(2);
        desc.setMaxWidth(DisplayUtils.dpToPx(context, 260));
        desc.setAlpha(0.7f);
        desc.setGravity(Gravity.CENTER);
        desc.setIncludeFontPadding(false);
        desc.setTextColor(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 167)));

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DisplayUtils.dpToPx(context, 10);
        scoreLayout.setLayoutParams(scoreParams);

        ratingView = new StarRatingView(context);
        View divider = new View(context);
        View divider2 = new View(context);
        // Both dividers share this one LayoutParams instance, so any change to it affects both.
        // Each divider is 1 dp wide and 8 dp tall, with 8 dp of space on each side.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 1), DisplayUtils.dpToPx(context, 8));
        dividerParams.leftMargin = DisplayUtils.dpToPx(context, 8);
        dividerParams.rightMargin = DisplayUtils.dpToPx(context, 8);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 202)));
        divider2.setLayoutParams(dividerParams);
        divider2.setBackgroundColor(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 151)));

        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 15));
        downloadCountView.setTextColor(ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 160)));
        // If the asset cannot be loaded, the download count is shown as plain text with no icon
        // and no extra padding.
        Drawable download = AssetImageUtil.loadDrawable(context, HexDecryptUtils.decrypt(new byte[]{}, 75));
        if (download != null) {
            // setCompoundDrawables uses the bounds already set on the drawable, so bounds must be
            // assigned first. The drawable's own width and height are passed through dpToPx as if
            // they were dp values.
            download.setBounds(0, 0, DisplayUtils.dpToPx(context, (float) download.getMinimumWidth()), DisplayUtils.dpToPx(context, (float) download.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, download, null);
            downloadCountView.setCompoundDrawablePadding(DisplayUtils.dpToPx(context, 4));
        }

        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 15));
        sizeView.setTextColor(ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 239)));

        // Row order is rating, divider, download count, divider, size, so each divider sits
        // between two values.
        scoreLayout.addView(ratingView);
        scoreLayout.addView(divider);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(divider2);
        scoreLayout.addView(sizeView);

        actionParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 200), DisplayUtils.dpToPx(context, 41));
        actionParams.topMargin = DisplayUtils.dpToPx(context, 20);


        addView(iconView);
        addView(title);
        addView(desc);
        // Calling this between the description and the score row places the tip directly under the
        // description. This lets showTip hide one and show the other without the row moving.
        initTipView();
        addView(scoreLayout);
    }

    private void initTipView() {
        tipView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DisplayUtils.dpToPx(getContext(), 10);
        tipView.setLayoutParams(params);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tipView.setLines(1);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        tipView.setTypeface(Typeface.DEFAULT_BOLD);
        tipView.setPadding(DisplayUtils.dpToPx(getContext(), 10), 0, DisplayUtils.dpToPx(getContext(), 10), 0);
        // GONE means the tip takes no space until showTip makes it visible.
        tipView.setVisibility(GONE);
        addView(tipView, params);
    }

    public TextView getDescView() {
        return desc;
    }

    public TextView getTvTitle() {
        return title;
    }

    /**
     * Integer division truncates: for example, 5,000,000 bytes becomes 4882, followed by the
     * suffix string. If building the text throws, the exception is swallowed and the previous text
     * stays.
     */
    public void setAppSize(long size) {
        try {
            sizeView.setText((size / 1024) + Base64DecryptUtils.decrypt(new byte[]{}, 70));
        } catch (Exception e) {
        }
    }

    public void setDesc(String str) {
        desc.setText(str);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);
    }

    /**
     * The listener is wrapped and every click is forwarded unchanged. A null listener leaves any
     * earlier listener in place instead of clearing it.
     */
    public void setIconClick(final AdWidgetClickListener listener) {
        if (listener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onClick(View view, AdClickInfo info) {
                    listener.onClick(view, info);
                }
            });
        }
    }

    /**
     * INVISIBLE, unlike GONE, keeps the row's space, so the card's height does not change when the
     * row is hidden.
     */
    public void setLlScoreState(boolean isShow) {
        if (isShow) {
            scoreLayout.setVisibility(VISIBLE);
        } else {
            scoreLayout.setVisibility(INVISIBLE);
        }
    }

    public void setScore(float score) {
        ratingView.setRating(score);
    }

    public void setTitle(String appTitle) {
        title.setText(appTitle);
    }


    /**
     * All constructors chain to the three-argument one, which is the only place initView runs.
     */
    public AppInfoView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Nothing in this class makes the description visible again, so after this call it stays
     * hidden even if setDesc is called later.
     */
    public void showTip(SpannableStringBuilder spannableStringBuilder) {
        tipView.setText(spannableStringBuilder);
        tipView.setVisibility(VISIBLE);
        desc.setVisibility(GONE);
    }

    public void setIconFile(byte[] data, File file) {
        iconView.loadImage(data, file);
    }


    /**
     * Has the same effect as setLlScoreState(false); the row keeps its layout space.
     */
    public void hideScore() {
        scoreLayout.setVisibility(INVISIBLE);
    }
}
