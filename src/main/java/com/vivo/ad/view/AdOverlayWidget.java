package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * A text over the ad that reports the clicks on it: it keeps where the last touch went down and hands each click to its widget listener.
 */
public abstract class AdOverlayWidget extends TextView implements View.OnClickListener {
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

    public AdOverlayWidget(Context context) {
        super(context);
        // Registering itself routes every click to the subclass's onClick.
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnAWClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the down event is kept, so a click reports where the finger first touched, even if
        // it moved before lifting.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw values are screen coordinates, the others are relative to this view; the cast
            // drops the fraction.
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
        // The event is always passed on, so keeping the position never consumes a touch.
        return super.dispatchTouchEvent(event);
    }
}
