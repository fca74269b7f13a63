package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.BaseAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/**
 * The native express ad: the SDK draws the ad in a {@link VivoNativeExpressView} the media puts on screen;
 * the show is reported when the view is attached, the close when it is taken off.
 */
public class UnifiedVivoNativeExpressAd extends BaseAd {
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, adParams, TYPE_NATIVE);
        this.listener = listener;
    }

    @Override
    protected void onAdsLoaded(List<AdData> ads) {
        // Only the first loaded ad is used; an empty list throws here.
        final AdData ad = ads.get(0);
        final VivoNativeExpressView expressView = new VivoNativeExpressView(activity);
        // The click reports the outer express view, the same view the media got in onAdReady, not
        // the inner ad view.
        expressView.addView(createAdView(ad, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick(expressView);
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // Each flag lets its callback fire at most once. Attaching the view again, for example
            // in a scrolling list, reports no second show, and a second detach reports no second
            // close.
            private boolean shown;
            private boolean closed;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                reportShow(ad);
                listener.onAdShow(expressView);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (closed) {
                    return;
                }
                closed = true;
                listener.onAdClose(expressView);
            }
        });
        // Ready is told only after the attach listener is set, so a view the media attaches inside
        // onAdReady still reports its show.
        listener.onAdReady(expressView);
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
