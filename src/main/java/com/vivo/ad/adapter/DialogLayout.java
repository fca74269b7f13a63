package com.vivo.ad.adapter;

import android.content.Context;
import android.widget.LinearLayout;

/** The body of the feedback list dialogs: a column no taller than the height given. */
public class DialogLayout extends LinearLayout {
    private final int maxHeight;

    public DialogLayout(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // An unspecified height, or one larger than the cap, becomes at most maxHeight. With a cap
        // of 800, an offer of 1200 becomes at most 800. Smaller specs are kept as given.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
