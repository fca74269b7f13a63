/*
 * Static helpers that convert between dp and px using the display density, read screen size and
 * orientation, and scale screen size against fixed design sizes of 1080 and 2160. Screen size is
 * taken first from the context held by the AdManager singleton and only then from the context
 * passed in, with -1 when neither yields a value. The ratio methods build on those size readers.
 * Missing context, resources or configuration give neutral results: the raw value for conversions,
 * 1.0 for ratios, portrait for orientation and 0 for the dimension lookup.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.AdManager;

public
class DisplayUtils {

    /**
     * Returns null when the context or its resources are missing; each conversion treats null as
     * no scaling and returns the input truncated to int.
     */
    private
    static DisplayMetrics getDisplayMetrics2(Context context) {
        if (context == null) {
            return null;
        }

        Resources resources = context.getResources();

        if (resources == null) {
            return null;
        }

        return resources.getDisplayMetrics();
    }

    /**
     * applyDimension's result is truncated, not rounded as dpToPx does; 10 dip at density 2.75
     * gives 27.5, so 27 here but 28 from dpToPx.
     */
    public static int dipToPx(Context context, float dipValue) {
        DisplayMetrics metrics = getDisplayMetrics2(context);

        if (metrics == null) {
            return (int) dipValue;
        }

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, metrics);
    }

    public
    static int pxToDp(Context context, float pxValue) {
        DisplayMetrics metrics = getDisplayMetrics2(context);
        if (metrics == null) {
            return (int) pxValue;
        }

        final float scale = metrics.density;
        // Adding 0.5 before truncating rounds to nearest; 100px at density 3.0 gives 33.33 + 0.5,
        // so 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public
    static int dpToPx(Context context, float dpValue) {
        DisplayMetrics metrics = getDisplayMetrics2(context);

        if (metrics == null) {
            return (int) dpValue;
        }

        final float scale = metrics.density;
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Divides screen width by 1080 in portrait and by 2160 otherwise; 720px in portrait gives
     * 0.667. The ratio stays 1.0 when the width is -1.
     */
    public
    static float getWidthRatio(Context context) { // 初始化横屏和竖屏设计尺寸

        if (context == null) {
            return 1.0f;
        }
        float pr = 1.0f;
        int width = getScreenWidth(context);
        Resources resources = context.getResources();
        if (resources == null) {
            return 1.0f;
        }
        Configuration config = resources.getConfiguration();
        if (config == null) {
            return 1.0f;
        }
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (width != -1) {
                pr = width * 1.0f / 1080;
            }

        } else {
            if (width != -1) {
                pr = width * 1.0f / 2160;
            }
        }

        return pr;
    }


    /**
     * Portrait divides screen height by 2160 and any other orientation by 1080, the opposite of
     * the width ratio; 1920px in portrait gives 0.889.
     */
    public
    static float getHeightRatio(Context context) { // 初始化横屏和竖屏设计尺寸

        if (context == null) {
            return 1.0f;
        }
        float pr = 1.0f;
        Resources resources = context.getResources();
        if (resources == null) {
            return 1.0f;
        }
        Configuration config = resources.getConfiguration();
        if (config == null) {
            return 1.0f;
        }

        int height = getScreenHeight(context);
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (height != -1) {
                pr = height * 1.0f / 2160;
            }
        } else {
            if (height != -1) {
                pr = height * 1.0f / 1080;
            }
        }

        return pr;
    }

    /**
     * Gives the same value as getWidthRatio for the same context; only the point where the width
     * is read differs.
     */
    public
    static float getWidthScale(Context context) {
        if (context == null) {
            return 1.0f;
        }
        float pr = 1.0f;
        Resources resources = context.getResources();
        if (resources == null) {
            return 1.0f;
        }
        Configuration config = resources.getConfiguration();
        if (config == null) {
            return 1.0f;
        }

        int width = getScreenWidth(context);
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (width != -1) {
                pr = width * 1.0f / 1080;
            }
        } else {
            if (width != -1) {
                pr = width * 1.0f / 2160;
            }
        }

        return pr;
    }

    /**
     * Defaults to portrait when the context, resources or configuration is missing.
     */
    public
    static int getOrientation(Context context) {
        if (context == null || context.getResources() == null) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration == null) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return configuration.orientation;
    }

    public
    static int getScreenHeight(Context context) {
        int screenAbsHeight = -1;

        // The AdManager singleton's context wins over the passed context whenever it is set; any
        // exception is swallowed and leaves -1.
        if (AdManager.getInstance().getContext() != null) {
            try {
                screenAbsHeight = AdManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
            } catch (Exception e) {

            }
        }

        // The passed context is consulted only when the first source produced nothing.
        if (screenAbsHeight == -1) {
            // 获取app真实的高度
            try {
                if(context != null){
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    screenAbsHeight = dm.heightPixels;
                }
            } catch (Exception e) {

            }
        }

        return screenAbsHeight;
    }

    public
    static int getScreenWidth(Context context) {
        int screenAbsWidth = -1;

        if (AdManager.getInstance().getContext() != null) {
            try {
                screenAbsWidth = AdManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
            } catch (Exception e) {

            }
        }

        // Same fallback as getScreenHeight, applied to the width.
        if (screenAbsWidth == -1) {
            try {
                if (context != null) {
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    screenAbsWidth = dm.widthPixels;
                }
            } catch (Exception e) {

            }
        }

        return screenAbsWidth;
    }


    public
    static int getSystemDimensionPx(Context context) {
        // 按名称查找尺寸资源并返回其像素值
        int length = 0;
        if(context != null && context.getResources() != null){
            int resourceId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 80));
            // getIdentifier returns 0 when no resource matches, so the result stays 0 instead of
            // failing.
            if (resourceId > 0) {
                length = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return length;

    }
}
