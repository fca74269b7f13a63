package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.appinfo.DrawableUtils;

import com.vivo.ad.model.AdData;

/**
 * Fills the common texts of the ad views.
 */
public final class AdCommonParams {
    private AdCommonParams() {
    }

    /** A card's title: the text given, on at most maxLines lines. */
    public static void adjustTitleLayout(Context context, AdData adData, TextView title, String text, View button,
                                         View card, DrawableUtils.Style style, int maxLines) {
        // A null title view is skipped. The card, button, style and ad are not read here.
        if (title != null) {
            title.setMaxLines(maxLines);
            title.setText(text);
        }
    }

    /** The title given, else the ad's own title. */
    public static void setTitleText(Context context, AdData adData, TextView view, String title) {
        // A null or empty title falls back to the ad's own title. view must not be null.
        view.setText(TextUtils.isEmpty(title) ? AdDataUtils.getAdTitle(adData) : title);
    }
}
