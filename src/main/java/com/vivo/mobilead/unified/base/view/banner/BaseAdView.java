package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.mobilead.model.AdClickInfo;

/**
 * Base of an ad's view: it is bound to one ad, keeps where the last touch went down and tells its
 * listener of clicks on the ad or its widgets and of the close.
 */
public abstract class BaseAdView extends FrameLayout {
    /** Hears the view's clicks and close. */
    public interface AdInteractionListener {
        void onAdClick(AdData adData, AdClickInfo clickInfo);

        void onWidgetClick(AdData adData, AdClickInfo clickInfo);

        void onAdClose();
    }

    protected AdInteractionListener adInteractionListener;
    /** Where the last touch went down: on the screen, then in the view. */
    protected int posId;
    protected int adPosition;
    protected int requestCode;
    protected int reportKey;
    /** The ad's tag bound to the view's content (see AdClickBinder). */
    protected TextView adContainer;
    /** The media's extra report parameter. */
    protected String extraInfo;
    protected View lastView;
    protected AdData boundAd;

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.adInteractionListener = listener;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the down event is kept: raw screen x and y, then x and y within this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            posId = (int) event.getRawX();
            adPosition = (int) event.getRawY();
            requestCode = (int) event.getX();
            reportKey = (int) event.getY();
        }
        // The event still goes to the children; recording the touch never consumes it.
        return super.dispatchTouchEvent(event);
    }

    /** The ad's description: its app's summary, else "". */
    protected String getAdDesc(AdData adData) {
        AppAdInfo material = adData == null ? null : adData.getMaterialConfig();
        // Never null: a null ad, no material or no summary all give "".
        return material == null || material.getSummary() == null ? "" : material.getSummary();
    }

    /** Notes the view the ad is now shown in. */
    protected void bindAdView(View view, AdData adData) {
        // Replaces any earlier view and ad; kept until the next call.
        lastView = view;
        boundAd = adData;
    }

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    /**
     * The banner ad always calls this with resType 0.
     */
    public abstract void bindData(AdData adData, int resType);
}
