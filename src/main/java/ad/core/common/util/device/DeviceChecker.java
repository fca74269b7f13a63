package ad.core.common.util.device;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/** Screen facts the ad views ask for, and the removal of an ad's view from its parent. */
public final class DeviceChecker {
    /**
     * Only static helpers; the class is never instantiated.
     */
    private DeviceChecker() {
    }

    public static boolean isTablet(Context context) {
        // The LARGE size class and anything above it count as tablets. A null context gives false.
        return context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPortrait(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void releaseView(View view) {
        // Only a ViewGroup parent can remove a child. A view without one is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
