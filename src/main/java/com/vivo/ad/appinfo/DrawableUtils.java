package com.vivo.ad.appinfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.ColorUtils;

/**
 * Drawables for the ad's icon and buttons.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** A rounded shape in the ad's colour, or in the default colour when the ad gives none. */
    public static Drawable createDrawable(Context context, int defaultColor, String color) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is 8dp, so at density 3 it is 24px.
        drawable.setCornerRadius(context.getResources().getDisplayMetrics().density * 8);
        // An empty or null colour takes the default without parsing.
        drawable.setColor(TextUtils.isEmpty(color) ? defaultColor : ColorUtils.parseColor(color, defaultColor));
        return drawable;
    }

    /** Where a card sits: along the bottom (top corners round) or at the side (left corners round). */
    public enum Style {
        BOTTOM, SIDE
    }

    public static Drawable createBottomBackground(Context context, float radiusDp, String color) {
        return createCardBackground(context, radiusDp, color, Style.BOTTOM);
    }

    public static Drawable createSideBackground(Context context, float radiusDp, String color) {
        return createCardBackground(context, radiusDp, color, Style.SIDE);
    }

    private static Drawable createCardBackground(Context context, float radiusDp, String color, Style style) {
        // The cast holds because createRoundRect always builds a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) createRoundRect(context, radiusDp, color);
        // A radius of 12dp at density 2 gives 24px.
        float r = context.getResources().getDisplayMetrics().density * radiusDp;
        // Pairs run top-left, top-right, bottom-right, bottom-left, each as x then y. These radii
        // replace the single radius from createRoundRect.
        drawable.setCornerRadii(style == Style.BOTTOM ? new float[]{r, r, r, r, 0, 0, 0, 0}
                : new float[]{r, r, 0, 0, 0, 0, r, r});
        return drawable;
    }

    /** A shape with corners of the given dp radius, in the colour given (white when none). */
    public static Drawable createRoundRect(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(context.getResources().getDisplayMetrics().density * radiusDp);
        // A colour that is not empty is parsed with white as its fallback.
        drawable.setColor(TextUtils.isEmpty(color) ? Color.WHITE : ColorUtils.parseColor(color, Color.WHITE));
        return drawable;
    }

    /** The first of the two asset images found, else a plain shape in the default colour. */
    public static Drawable createFallbackDrawable(Context context, int defaultColor, String asset, String pressedAsset) {
        Drawable drawable = AssetImageUtil.loadDrawable(context, asset);
        if (drawable == null) {
            drawable = AssetImageUtil.loadDrawable(context, pressedAsset);
        }
        // Null colour, so the shape takes the default colour.
        return drawable != null ? drawable : createDrawable(context, defaultColor, null);
    }
}
