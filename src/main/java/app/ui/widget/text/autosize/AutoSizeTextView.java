/*
 * Shrinks a single line of text so that it fits the width the view was measured to, while keeping
 * the size between a minimum and a maximum. onMeasure stores the measured width minus a margin.
 * onDraw compares the summed glyph widths of the current text with that width, scales the size
 * down in proportion, clamps it to the range and applies it in pixels before the normal TextView
 * drawing. The bounds and the margin start from dip defaults, and layout attributes or the setters
 * can replace them.
 */
package app.ui.widget.text.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yysg.dddzz.vivo.R;

import app.util.DensityUtils;
import app.util.Logger;

/******************************************************/
// auto scale text view
/*****************************************************/
@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    /**
     * Pixel width left for the text, set in onMeasure as the spec size minus margin; it is zero
     * until the first measure pass runs.
     */
    private int maxWidth;

    /**
     * Every constructor runs initAttributes, which overwrites these initial values with
     * dip-converted ones, so these numbers never reach onDraw.
     */
    private float minTextSize =4.0f;
    private float maxTextSize =10.0f;

    private float margin = 6.0f;
    /**
     * Adds up each character's width rounded up to a whole pixel, so the total can be larger than
     * the paint's fractional sum; null or empty text gives 0. Example: widths 3.2 and 4.1 give 4 +
     * 5 = 9.
     */
    public int measureText(Paint paint, String text) {
        int iRet = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {

        minTextSize = DensityUtils.dipToPx(context,8.0f);
        maxTextSize  = DensityUtils.dipToPx(context,14.0f);
        margin  = DensityUtils.dipToPx(context,6.0f);
        if (attributeSet != null) {
            // The attributes are read by their position in this array: index 0 is the margin, 1
            // the maximum size and 2 the minimum size. Each one falls back to its dip default when
            // the layout does not set it.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, new int[]{
                    R.attr.yrv,
                    R.attr.t4l,
                    R.attr.ky5
            });


            minTextSize = typedArray.getDimension(2,minTextSize);
            maxTextSize = typedArray.getDimension(1,maxTextSize);
            margin = typedArray.getDimension(0,margin);

            typedArray.recycle();
        }
    }

    public float getmMargin() {
        return this.margin;
    }

    public float getmMaxTextSize() {
        return this.maxTextSize;
    }

    public float getmMinTextSize() {
        return this.minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        float textWidth = (float) measureText(getPaint(), getText().toString());
        float availableWidth = (float) maxWidth;
        //文字长度超过控件长度，减小字体
        if (textWidth > availableWidth) {
            // Scales the size by the ratio of available width to measured width, assuming width
            // grows linearly with size. Example: size 20px, text 300px and available 200px give
            // 200 / (300 / 20) = 13.33px.
            textSize = availableWidth / (textWidth / textSize);
        }

        // Clamping runs after the shrink, so once the minimum is reached a long text keeps the
        // minimum size even if it is still wider than the available width. Text that already fits
        // keeps its current size unless that size is outside the range.
        if (textSize < minTextSize) {
            textSize = minTextSize;
        }

        if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 115)+textSize);


        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 98)+maxTextSize);

        // Pixel units match the bounds, which hold pixel values from DensityUtils or getDimension.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec size is used whatever its mode, and the margin is subtracted once from the full
        // width.
        this.maxWidth = (int) (((float) MeasureSpec.getSize(widthMeasureSpec)) - this.margin);
    }

    public void setmMargin(float margin) {
        this.margin = margin;
    }

    public void setmMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        initAttributes(context, attributeSet);
    }

    public AutoSizeTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context, attributeSet);
    }
}
