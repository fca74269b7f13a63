/*
 * An interstitial view that sets itself as its own click listener. onTouchEvent stores the lift
 * position, and onClick turns those four values into an AdClickInfo with the click flag false plus
 * NativeManager's area and jump handling. The report goes to the listener set through
 * setOnADWidgetClickListener. The order works because the fields are written before
 * super.onTouchEvent, and View's default handling of the up event is what leads to onClick.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;

public class ClickTrackingAdView extends InterstitialBaseView implements View.OnClickListener, S1View {

    /**
     * View-local x and y taken from the last ACTION_UP, not the down event. They stay 0 until the
     * first lift.
     */
    private int downX = 0;
    private int downY = 0;
    /**
     * Screen coordinates from the same up event.
     */
    private int rawX = 0;
    private int rawY = 0;
    /**
     * Null until setOnADWidgetClickListener is called. Clicks before that build a report and drop
     * it.
     */
    private AdWidgetClickListener clickListener;

    private String labelText = Base64DecryptUtils.decrypt(new byte[]{}, 47);
    private String stateText = HexDecryptUtils.decrypt(new byte[]{-41}, 229);
    private String tagText = Base64DecryptUtils.decrypt(new byte[]{}, 80);


    public ClickTrackingAdView(Context context) {
        super(context);
        // Registers this view as its own listener so taps reach onClick below. Calling
        // setOnClickListener again on this view would replace it and stop the reports.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // The raw screen coordinates go first, then the local ones, in the same order the
            // sibling views pass their inherited values.
            adClickInfo = AdClickInfo.create(rawX, rawY, downX, downY, false,
                    ClickConfig.AdClickConfig.WIDGET).setArea(NativeManager.getInstance().getArea(view))
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view));
        } catch (Exception ignore) {

        }
        if (clickListener != null) {
            clickListener.onClick(view, adClickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Remember where the finger was lifted for the click report
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Float positions are cut to int, for example a raw x of 120.7 becomes 120.
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            downX = (int) event.getX();
            downY = (int) event.getY();
        }
        // The super call is needed: View's default touch handling turns the up event into a click,
        // which runs onClick.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        // Replaces any earlier listener. Passing null turns forwarding off.
        this.clickListener = clickListener;
    }
}
