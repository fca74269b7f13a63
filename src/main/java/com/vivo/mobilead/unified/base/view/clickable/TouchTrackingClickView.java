/*
 * Interstitial widget that registers itself as its own click handler and records touch coordinates
 * so the click report carries where the finger lifted. onTouchEvent stores screen and
 * view-relative positions on ACTION_UP before the standard View handling turns that touch into a
 * click, and onClick then reads them. The listener is held in this class's own field, filled only
 * by the overridden setter.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialAdWidget;

/**
 * 插屏广告接管ontouch事件的控件
 */
public class TouchTrackingClickView extends InterstitialAdWidget implements View.OnClickListener, S8View {
    /**
     * Screen-space X of the last ACTION_UP, truncated to int, so 123.7 becomes 123; stays 0 until
     * a touch ends on this view.
     */
    private int downRawX = 0;
    private int downRawY = 0;
    /**
     * X relative to this view's left edge at the last ACTION_UP; a click without touch, such as a
     * programmatic performClick, reuses the previous values or 0.
     */
    private int downOffsetX = 0;
    private int downOffsetY = 0;
    /**
     * Hides the listener field that other InterstitialAdWidget subclasses use, so onClick only
     * sees a listener passed through this class's setter.
     */
    private AdWidgetClickListener clickListener;
    private String leadingToken = HexDecryptUtils.decrypt(new byte[]{6}, 55);
    private String middleToken = Base64DecryptUtils.decrypt(new byte[]{}, 148);
    private String trailingToken = Base64DecryptUtils.decrypt(new byte[]{}, 176);

    public TouchTrackingClickView(Context context) {
        super(context);
        // Registering this as the OnClickListener makes the view clickable and routes every click
        // to onClick below.
        setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {

        // Fallback delivered when create or a NativeManager call throws an Exception.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // The four recorded coordinates fill the first four create arguments, then area and
            // jump for the clicked view are added.
            clickInfo = AdClickInfo.create(downRawX, downRawY, downOffsetX, downOffsetY, false, ClickConfig.AdClickConfig.DEFAULT)
                    .withArea(NativeManager.getInstance().getArea(v)).withJump(NativeManager.getInstance().handlerJump(v));
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onClick(v, clickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so only a plain ACTION_UP matches; a secondary finger
        // lifting (ACTION_POINTER_UP) does not update the coordinates.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                // The fields are written before super.onTouchEvent, so they are already current
                // when the click from this same touch reaches onClick.
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                downOffsetX = (int) event.getX();
                downOffsetY = (int) event.getY();
                break;
        }
        // Delegating keeps the standard press and click handling; without it the click listener
        // would never fire from touches.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        // The superclass setter is not called, so the inherited listener field is left unchanged.
        this.clickListener = clickListener;
    }

}
