package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.BaseAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/**
 * The splash ad: hands the media a view of the ad to put on screen; the show is reported when the view
 * is attached.
 */
public class UnifiedVivoSplashAd extends BaseAd {
    private final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        super(activity, adParams, TYPE_SPLASH);
        this.listener = listener;
    }

    @Override
    protected void onAdsLoaded(List<AdData> ads) {
        // Only the first loaded ad is used; an empty list throws here.
        final AdData ad = ads.get(0);
        View view = createAdView(ad, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // The show is reported on the first attach only; a detach reports nothing.
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                reportShow(ad);
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // Ready is told only after the attach listener is set, so a view the media attaches inside
        // onAdReady still reports its show.
        listener.onAdReady(view);
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
