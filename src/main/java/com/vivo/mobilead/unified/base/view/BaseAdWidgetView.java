package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdDisplayUtils;

/**
 * The ad's action button (its text comes from the ad); a click sets it pressed. It keeps where the last touch went down and hands each click to its widget listener.
 */
public abstract class BaseAdWidgetView extends TextView implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected int adId;
    protected int posId;
    protected int adType;
    protected int source;
    protected int viewType;
    protected AdWidgetClickListener clickListener;
    /** 0: not clicked yet, 1: clicked. */
    protected int clickState;
    /** The view a click is reported for (this one unless set). */
    protected View adView = this;
    protected AdData adData;
    protected int adStyle;
    private boolean scrollClickEnabled = true;

    public BaseAdWidgetView(Context context) {
        super(context);
        // The view is its own click listener; another call to setOnClickListener replaces it.
        setOnClickListener(this);
    }

    public BaseAdWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    public void setText(AdData adData) {
        this.adData = adData;
        setText(AdDisplayUtils.getButtonText(getContext(), adData));
    }

    public void setAdData(AdData adData, int style) {
        this.adStyle = style;
        setText(adData);
    }

    public void initView() {
        applyStyle();
    }

    /**
     * Back to not clicked, so the next click selects the button again.
     */
    public void resetState() {
        clickState = 0;
        setSelected(false);
    }

    public void applyStyle() {
        setGravity(Gravity.CENTER);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(Color.WHITE);
    }

    /**
     * clickState becomes 1 either way. The button is selected only when the state passed in was 0;
     * otherwise it is unselected.
     */
    protected void applyClickState(int state) {
        clickState = 1;
        setSelected(state == 0);
    }

    protected void reportClick(View view) {
        if (view != null) {
            // Clears the pressed look before the click state changes.
            view.setPressed(false);
        }
        applyClickState(clickState);
    }

    /**
     * false also makes the view not clickable, so taps no longer reach onClick.
     */
    public void setScrollClcikEnable(boolean enabled) {
        this.scrollClickEnabled = enabled;
        setClickable(enabled);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Does the same as setOnADWidgetClickListener; the view keeps only one listener, the last one
     * set.
     */
    public void setOnAWClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the down event is kept, so a click reports where the finger landed, not where it
        // lifted.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            int x = (int) event.getX();
            int y = (int) event.getY();
            clickRawX = rawX;
            clickRawY = rawY;
            clickX = x;
            clickY = y;
            adId = rawX; posId = rawY; adType = x; source = y;
        }
        return super.dispatchTouchEvent(event);
    }
}
