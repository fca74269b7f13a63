package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The ad's mark: its logo, its text and the feedback indicator, in a rounded box with a stroke.
 */
public class AdContentView extends LinearLayout {
    private final ImageView logoView;
    private final TextView textView;
    private final TextView indicatorView;
    /**
     * One drawable serves as the background, so the stroke, colour and corners set later all
     * change the same box.
     */
    private final GradientDrawable background = new GradientDrawable();

    public AdContentView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        addView(logoView);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView);
        indicatorView = new TextView(context);
        indicatorView.setTextColor(Color.WHITE);
        addView(indicatorView);
        setBackground(background);
    }

    public void setStroke(int width, int color) {
        background.setStroke(width, color);
    }

    public void setBackgroundStyle(int color, float[] cornerRadii) {
        background.setColor(color);
        // GradientDrawable takes eight radii here, an x and a y radius for each corner, clockwise
        // from the top left.
        background.setCornerRadii(cornerRadii);
    }

    /** The logo (hidden without one) and the text: the tag, else the second text; clickable marks open the feedback. */
    public void setData(Bitmap logo, String tag, String text, boolean clickable) {
        logoView.setImageBitmap(logo);
        // GONE rather than INVISIBLE, so without a logo the text moves into its space.
        logoView.setVisibility(logo == null ? GONE : VISIBLE);
        textView.setText(TextUtils.isEmpty(tag) ? text : tag);
        // Only the clickability changes here; what a click does is set elsewhere.
        setClickable(clickable);
    }

    public void setFeedbackIndicator(String indicator) {
        indicatorView.setText(indicator);
    }

    /**
     * Only the logo is cleared; the text, indicator and style stay.
     */
    public void release() {
        logoView.setImageBitmap(null);
    }
}
