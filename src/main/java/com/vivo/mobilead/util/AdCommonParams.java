package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdData;

/**
 * Fills the common texts of the ad views.
 */
public final class AdCommonParams {
    private AdCommonParams() {
    }

    /** The title given, else the ad's own title. */
    public static void setTitleText(Context context, AdData adData, TextView view, String title) {
        view.setText(TextUtils.isEmpty(title) ? AdDataUtils.getAdTitle(adData) : title);
    }
}
