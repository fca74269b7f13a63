package com.vivo.mobilead.util;

import android.graphics.Color;

/**
 * Colours given as text ("#RRGGBB" or "#AARRGGBB").
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int parseColor(String color) {
        return parseColor(color, Color.TRANSPARENT);
    }

    public static int parseColor(String color, int def) {
        // Any text Color.parseColor rejects gives def instead of an exception; the one-argument
        // form falls back to transparent.
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return def;
        }
    }

    public static int getColor(String color) {
        return parseColor(color);
    }
}
