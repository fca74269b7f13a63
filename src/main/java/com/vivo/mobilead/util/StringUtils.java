package com.vivo.mobilead.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** The number the text holds, or 0. */
    public static int parseInt(String text) {
        // Null, blank or non-numeric text, and numbers outside int range, all give 0.
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
