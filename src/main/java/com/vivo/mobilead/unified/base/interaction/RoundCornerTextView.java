/*
 * A frame view that stacks a full-size image child under a full-size text child with a transparent
 * background, both centered, and can clip everything it draws to a rectangle with separately set
 * corner radii. Text styling setters forward to the text child and image setters to the image
 * child, while the four radius setters only store values that draw reads on its next pass. The
 * IView methods route the framework's measure and layout calls straight to this frame's standard
 * measure, layout, onMeasure and onLayout.
 */
package com.vivo.mobilead.unified.base.interaction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

public class RoundCornerTextView extends FrameLayout implements IView {

    /**
     * Corner radii in pixels, read only by draw; when all four are 0, draw skips clipping
     * entirely.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;
    /**
     * Reused on every draw so no path or rect is allocated per frame; draw resets the path and
     * overwrites the rect each time.
     */
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();
    private NativeImageImp imageView;
    private TextView textView;

    public RoundCornerTextView(Context context) {
        super(context);
        // Added first, so it sits beneath the text view in child order; FIT_XY stretches the
        // bitmap to the frame's full size.
        imageView = new NativeImageImp(context);
        LayoutParams imgLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imgLp.gravity = Gravity.CENTER;
        addView(imageView, imgLp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The transparent background lets the image child show through behind the text.
        textView = new TextView(context);
        textView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams tvLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tvLp.gravity = Gravity.CENTER;
        addView(textView, tvLp);

        // A ViewGroup that will not draw can have its own draw skipped by the framework; clearing
        // the flag makes sure the overridden draw runs and applies the clip.
        setWillNotDraw(false);
    }

    /**
     * Hands both the raw bytes and the file to the image child's decoder; which source it uses is
     * decided there.
     */
    public void decodeImageSource(byte[] src, File srcFile) {
        imageView.decode2Src(src, srcFile);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // With no radius set, drawing proceeds normally with no clip.
            if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0) {
                super.draw(canvas);
                return;
            }
            // The clip covers the measured size starting at the view's own origin.
            clipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());

            clipPath.reset();
            // addRoundRect takes x/y radius pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so each corner gets its value twice for a circular arc; for example,
            // topLeftRadius 12 sets radius[0] and radius[1] to 12.
            float[] radius = new float[8];
            radius[0] = topLeftRadius;
            radius[1] = topLeftRadius;

            radius[2] = topRightRadius;
            radius[3] = topRightRadius;

            radius[4] = bottomRightRadius;
            radius[5] = bottomRightRadius;

            radius[6] = bottomLeftRadius;
            radius[7] = bottomLeftRadius;
            clipPath.addRoundRect(clipRect, radius, Path.Direction.CCW);

            // The clip is applied before super.draw, so background and children alike are confined
            // to the rounded shape.
            canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);

        } catch (Exception e) {
            // Concatenating with an empty string turns a null message into the text "null" instead
            // of passing null to the logger.
            String exMessage = "" + e.getMessage();
            VOpenLog.w(HexDecryptUtils.decrypt(new byte[]{}, 215), exMessage);
        }
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * The radius setters only store the value and request no invalidate, so the change shows on
     * the next draw pass.
     */
    public void setBorderBottomLeftRadius(int borderBottomLeftRadius) {
        this.bottomLeftRadius = borderBottomLeftRadius;
    }


    public void setBorderBottomRightRadius(int borderBottomRightRadius) {
        this.bottomRightRadius = borderBottomRightRadius;
    }


    public void setBorderTopLeftRadius(int borderTopLeftRadius) {
        this.topLeftRadius = borderTopLeftRadius;
    }


    public void setBorderTopRightRadius(int borderTopRightRadius) {
        this.topRightRadius = borderTopRightRadius;
    }

    /**
     * The setters from here to the end forward to the text child, except setPicBg and
     * setScaleType, which go to the image child.
     */
    public void setEllipsize(TextUtils.TruncateAt truncateAt) {
        textView.setEllipsize(truncateAt);
    }


    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }


    public void setLines(int mlines) {
        textView.setLines(mlines);
    }


    public void setMaxEms(int maxEms) {
        textView.setMaxEms(maxEms);
    }


    public void setMaxHeight(int maxHeight) {
        textView.setMaxHeight(maxHeight);
    }


    public void setMaxLines(int maxLines) {
        textView.setMaxLines(maxLines);
    }


    public void setMaxWidth(int maxwidth) {
        textView.setMaxWidth(maxwidth);
    }


    public void setPaintFlags(int paintFlags) {
        textView.setPaintFlags(paintFlags);
    }

    public void setPicBg(Bitmap picBg) {
        imageView.setImageBitmap(picBg);
    }


    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }


    public void setText(CharSequence text) {
        textView.setText(text);
    }


    public void setTextColor(int color) {
        textView.setTextColor(color);

    }


    /**
     * Only the text child's background changes; because it fills the whole frame, an opaque color
     * hides the image child beneath it.
     */
    public void setTvBg(int color) {
        textView.setBackgroundColor(color);
    }


    /**
     * The unit is one of the TypedValue complex unit constants accepted by TextView.setTextSize.
     */
    public void setTextSizeWithUnit(int unit, float size) {
        textView.setTextSize(unit, size);
    }


    public void setTypefaceStyle(Typeface tf, int style) {
        textView.setTypeface(tf, style);
    }


    public void setLineSpacingValues(float add, float mult) {
        textView.setLineSpacing(add, mult);
    }
}
