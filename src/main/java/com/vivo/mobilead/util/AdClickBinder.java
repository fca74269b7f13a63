package com.vivo.mobilead.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickAdTitleView;

/**
 * Puts the ad's clickable tag (its brand) at the end of an ad's content, in place of the one put there before.
 */
public final class AdClickBinder {
    private AdClickBinder() {
    }

    public static TextView bind(Context context, ViewGroup content, AdData adData, TextView previous, AdWidgetClickListener listener) {
        // Removing the earlier tag first keeps a single tag per content when bind runs again. A
        // previous tag that has no parent is simply dropped.
        if (previous != null && previous.getParent() instanceof ViewGroup) {
            ((ViewGroup) previous.getParent()).removeView(previous);
        }
        ClickAdTitleView tag = new ClickAdTitleView(context);
        tag.setText(AdDisplayUtils.getAdBrandName(adData));
        tag.setTextSize(10);
        tag.setOnADWidgetClickListener(listener);
        // Added last, so the tag sits after the content's other children.
        content.addView(tag);
        // The caller keeps this tag and passes it as previous next time.
        return tag;
    }
}
