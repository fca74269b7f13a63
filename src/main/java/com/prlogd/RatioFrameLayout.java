package com.prlogd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame whose height follows its width by a ratio (width / height); mode 0 turns the ratio off. */
public class RatioFrameLayout extends FrameLayout {
    private float ratio;
    /**
     * Mode starts non-zero, so setting a ratio alone is enough to take effect.
     */
    private int ratioMode = 1;
    // 0: the height follows the width, 1: the width follows the height
    private int orientation;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatioMode(int ratioMode) {
        this.ratioMode = ratioMode;
        requestLayout();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The default ratio of 0, or any negative ratio, leaves measuring to FrameLayout.
        if (ratio > 0 && ratioMode != 0) {
            // A width of 0, as an unspecified spec often gives, skips the ratio. An orientation
            // other than 0 or 1 also skips it.
            if (orientation == 0 && width > 0) {
                // Width 300 with ratio 1.5 gives height 200. The cast truncates, so 301 / 1.5
                // gives 200.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
            } else if (orientation == 1 && height > 0) {
                // Height 200 with ratio 1.5 gives width 300.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
