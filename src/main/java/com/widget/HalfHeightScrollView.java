/*
 * A ScrollView that caps its measured height at half the display height and keeps the parent's
 * width spec.
 */
package com.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

public class HalfHeightScrollView extends  ScrollView {
    /**
     * Kept from the constructor so onMeasure can reach the window manager.
     */
    private Context context;

    public HalfHeightScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public HalfHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    public HalfHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度最多为屏幕高度的一半
        try {
            // The cast needs an Activity context; on any exception the parent's height spec is
            // kept unchanged. For example, a display 1920 pixels high gives an AT_MOST spec of
            // 960, which replaces the parent's spec whatever its mode.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels / 2, MeasureSpec.AT_MOST);
        }catch (Exception e){

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
