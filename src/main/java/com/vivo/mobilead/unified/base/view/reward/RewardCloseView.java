package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.ColorUtils;

/**
 * The reward video's close button: while the reward is being earned it shows the seconds left and does not
 * close; once enabled it closes the ad.
 */
public class RewardCloseView extends TextView {
    private boolean closeEnabled;

    public RewardCloseView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        // Half-transparent black behind the text.
        setBackgroundColor(0x80000000);
        setGravity(Gravity.CENTER);
        // Padding is 6 dp top and bottom and 12 dp at the sides, scaled by the screen density.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 6);
        setPadding(padding * 2, padding, padding * 2, padding);
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }

    public void setCloseEnable(boolean enabled) {
        closeEnabled = enabled;
    }

    /** Shows the seconds left before the reward is earned. */
    public void setProgressText(int progress, int max, String content) {
        // A given content takes precedence. Otherwise the text is max minus progress, never below
        // zero: (3, 15) shows "12".
        setText(content == null ? String.valueOf(Math.max(0, max - progress)) : content);
    }

    public void setProgress(int progress, int max) {
        setProgressText(progress, max, null);
    }

    public void setCloseText(String content) {
        setText(content);
    }

    /** The countdown is over: the button closes. */
    public void updateState() {
        // Enables closing together with the "X"; resetState undoes both and clears the text.
        closeEnabled = true;
        setText("X");
    }

    public void resetState() {
        closeEnabled = false;
        setText("");
    }

    public void setTextColor(String color) {
        setTextColor(ColorUtils.parseColor(color, Color.WHITE));
    }

    public void setCloseTextColor(String color) {
        setTextColor(color);
    }

    public void setRewardCloseBg(Drawable background) {
        setBackground(background);
    }

    /** Puts the button at the top right, the given distance from the top. */
    public void updatePosition(Context context, int top) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.topMargin = top;
        // The right margin is a quarter of the top margin: 80 px from the top gives 20 px from the
        // right.
        lp.rightMargin = top / 4;
        setLayoutParams(lp);
    }
}
