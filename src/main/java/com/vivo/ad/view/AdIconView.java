package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * An icon image (the ad material's picture) that reports the clicks on it: it keeps where the last touch went down and hands each click to its widget listener.
 */
public class AdIconView extends ImageView implements View.OnClickListener {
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

    public AdIconView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public AdIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    public void setDataToView(AdMaterialInfo info) {
        // Only a cached bitmap is shown; when there is none the current image stays.
        android.graphics.Bitmap bitmap = ResourceCache.getInstance().getBitmap(info.getImageUrl());
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener the click is dropped.
        if (clickListener != null) {
            // The click carries the last down position kept by dispatchTouchEvent; a click with no
            // down before it reports zeros.
            clickListener.onClick(view, AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false,
                    ClickConfig.AdClickConfig.WIDGET).withView(view));
        }
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnAWClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the down event is kept, so a click reports where the finger first touched.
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
            adId = rawX; viewType = rawY; source = x; posId = y;
        }
        // The event is always passed on, so keeping the position never consumes a touch.
        return super.dispatchTouchEvent(event);
    }
}
