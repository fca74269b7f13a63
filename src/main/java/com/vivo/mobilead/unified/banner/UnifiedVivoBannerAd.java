package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/**
 * The banner ad: hands the media a view of the ad; the show is reported when the view is attached.
 */
public class UnifiedVivoBannerAd extends BannerAd {
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    @Override
    protected void onAdsLoaded(List<AdData> ads) {
        final AdData ad = ads.get(0);
        View view = createAdView(ad, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                reportShow(ad);
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                listener.onAdClose();
            }
        });
        listener.onAdReady(view);
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
