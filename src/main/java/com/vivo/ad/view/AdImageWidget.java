package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import android.graphics.BitmapFactory;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import java.io.File;

/**
 * An image that reports the clicks on it: it keeps where the last touch went down and hands each click to its widget listener.
 */
public abstract class AdImageWidget extends ImageView implements View.OnClickListener {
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

    public AdImageWidget(Context context) {
        super(context);
        // Registering itself routes every click to the subclass's onClick.
        setOnClickListener(this);
    }

    public AdImageWidget(Context context, int viewType) {
        this(context);
        this.viewType = viewType;
    }

    /** The colour shown around the picture's round corners. */
    public void setGifRoundWithOverlayColor(int color) {
        setBackgroundColor(color);
    }

    /** Shows an animated picture by its first frame (from the bytes, else the file). */
    public void setGifData(byte[] data, File file) {
        // Null bytes go straight to the file, and bytes that do not decode fall back to it too.
        android.graphics.Bitmap bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        if (bitmap == null && file != null) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        // When neither source decodes, the current image is kept.
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /**
     * loadImage and setGifImage do exactly what setGifData does.
     */
    public void loadImage(byte[] data, File file) {
        setGifData(data, file);
    }

    public void setGifImage(byte[] data, File file) {
        setGifData(data, file);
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
            posId = rawX; viewType = rawY; source = x; adId = y;
        }
        // The event is always passed on, so keeping the position never consumes a touch.
        return super.dispatchTouchEvent(event);
    }
}
