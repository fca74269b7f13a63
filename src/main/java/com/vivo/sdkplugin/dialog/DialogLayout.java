package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tip dialog's view, built in code: a title, a text and one or two buttons.
 */
public class DialogLayout extends LinearLayout {

    public enum Style {
        TWO_BUTTONS, SINGLE_BUTTON
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    /**
     * Defaults to two buttons.
     */
    public DialogLayout(Context context) {
        this(context, Style.TWO_BUTTONS);
    }

    /**
     * The left button exists in both styles but is only added for TWO_BUTTONS, so its getter never
     * returns null.
     */
    public DialogLayout(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        // Scaled by screen density: 16 dp is 32 px at density 2.
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        setBackground(bg);

        titleView = text(18, Color.BLACK);
        contentView = text(14, Color.DKGRAY);
        addView(titleView);
        addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        leftButton = text(16, Color.GRAY);
        rightButton = text(16, Color.rgb(0x41, 0x6f, 0xfc));
        if (style == Style.TWO_BUTTONS) {
            buttons.addView(leftButton);
        }
        buttons.addView(rightButton);
        addView(buttons);
    }

    /**
     * Truncates: at density 1.5, 3 dp is 4.5 and becomes 4 px.
     */
    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private TextView text(int sp, int color) {
        TextView t = new TextView(getContext());
        // setTextSize with one argument takes sp.
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setPadding(dp(8), dp(8), dp(8), dp(8));
        return t;
    }

    /**
     * Fixed 300 dp wide; height follows content.
     */
    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
