package com.vivo.mobilead.unified.base.interaction;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

// A block of one colour with round corners, the native view of NativeColorView.
public class ColorBackground extends View {
    private final GradientDrawable shape = new GradientDrawable();

    public ColorBackground(Context context) {
        super(context);
        // The same drawable is kept, so later radius and colour changes update the background in
        // place.
        setBackground(shape);
    }

    public void setRadius(float radius) {
        shape.setCornerRadius(radius);
    }

    public void setColor(int color) {
        shape.setColor(color);
    }
}
