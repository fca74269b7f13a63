package com.vivo.mobilead.nnative;

import android.view.View;

import com.vivo.mobilead.nnative.viewcallback.S10View;
import com.vivo.mobilead.nnative.viewcallback.S11View;
import com.vivo.mobilead.nnative.viewcallback.S12View;
import com.vivo.mobilead.nnative.viewcallback.S13View;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.nnative.viewcallback.S9View;

/**
 * Checks a click on an ad view: the area is the kind the view is marked with (S1View..S14View, 0 if none),
 * and the click may jump only when the view is on screen.
 */
public final class NativeManager {
    /**
     * The order sets the numbers: index i is area i + 1, so reordering changes every area. A view
     * marked twice gets the lower number.
     */
    private static final Class<?>[] AREAS = {S1View.class, S2View.class, S3View.class, S4View.class, S5View.class,
            S6View.class, S7View.class, S8View.class, S9View.class, S10View.class, S11View.class, S12View.class,
            S13View.class, S14View.class};
    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null view matches nothing and gives 0.
     */
    public int getArea(View view) {
        for (int i = 0; i < AREAS.length; i++) {
            if (AREAS[i].isInstance(view)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * isShown checks visibility up the parent chain only. A visible view scrolled out of the
     * window still gives 1.
     */
    public int handlerJump(View view) {
        return view != null && view.isShown() ? 1 : 0;
    }
}
