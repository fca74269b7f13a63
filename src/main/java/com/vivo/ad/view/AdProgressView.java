package com.vivo.ad.view;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.AdDisplayUtils;

/**
 * The download line of an app ad: the app's details.
 */
public class AdProgressView extends TextView {
    public AdProgressView(Context context) {
        super(context);
        // The details stay on one line instead of wrapping.
        setSingleLine();
    }

    public void setTextStyle(int color, int sizeSp) {
        setTextColor(color);
        // The size is taken in scaled pixels (sp).
        setTextSize(sizeSp);
    }

    public void setAdData(AdData adData, String extraInfo) {
        setText(AdDisplayUtils.getAppDetailText(adData));
    }
}
