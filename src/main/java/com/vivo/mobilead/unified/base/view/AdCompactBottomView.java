package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.AdDisplayUtils;

/**
 * The app's details under a tall app card, on as many lines as they need.
 */
public class AdCompactBottomView extends TextView {
    public AdCompactBottomView(Context context) {
        super(context);
        // 10 sp: setTextSize without a unit takes scaled pixels.
        setTextSize(10);
        setTextColor(Color.GRAY);
        setGravity(Gravity.CENTER);
    }

    public void bindData(AdData adData, boolean showDetail, String slotId) {
        // With showDetail false the text is cleared, so a reused view shows no details from an
        // earlier ad.
        setText(showDetail ? AdDisplayUtils.getAppDetailText(adData) : "");
    }
}
