package app.cover;

import android.view.View;

/** Lays the parent out again when a watched view's width changes (an ad's view sized after it was added). */
public final class LayoutWatcher {
    private LayoutWatcher() {
    }

    public static void watchWidth(View view) {
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a change of width counts, so height changes and moves that keep the width
                // are ignored. A parent that is not a View is left alone.
                if (right - left != oldRight - oldLeft && v.getParent() instanceof View) {
                    ((View) v.getParent()).requestLayout();
                }
            }
        });
    }
}
