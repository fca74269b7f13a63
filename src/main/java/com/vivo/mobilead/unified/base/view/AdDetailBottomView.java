package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.AdDisplayUtils;

/**
 * The line under an app card with the app's details (developer, version); one line in the wide and narrow styles.
 */
public class AdDetailBottomView extends TextView {
    public AdDetailBottomView(Context context) {
        super(context);
        setTextSize(10);
        setTextColor(Color.GRAY);
        setGravity(Gravity.CENTER);
    }

    public void bindData(AdData adData, boolean showDetail, String slotId) {
        // With showDetail false the text is cleared, so a reused view shows no details from an
        // earlier ad.
        setText(showDetail ? AdDisplayUtils.getAppDetailText(adData) : "");
    }

    /**
     * Both styles force a single line and differ only in alignment.
     */
    public void showWideStyle() {
        setSingleLine();
        setGravity(Gravity.START);
    }

    public void showNarrowStyle() {
        setSingleLine();
        setGravity(Gravity.CENTER);
    }
}
