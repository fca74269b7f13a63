package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;

import android.view.ViewGroup;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.view.banner.BannerAdView;
import com.vivo.mobilead.unified.base.view.banner.BaseAdView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/**
 * The banner ad: hands the media a {@link BannerAdView} of the ad; the show is reported when the view is attached,
 * and its close button takes it off the screen.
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
        // An array so the listener below can change it: the show is reported on the first attach
        // only, never on a re-attach.
        final boolean[] shown = new boolean[1];
        View view = createAdView(ad, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown[0]) {
                    return;
                }
                shown[0] = true;
                reportShow(ad);
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // The view is handed over before it is attached, so onAdShow comes after onAdReady.
        listener.onAdReady(view);
    }

    @Override
    protected View createAdView(AdData ad, final Runnable onClick) {
        // Replaces the plain image view of BaseAd; here onClick must be non-null.
        final BannerAdView view = new BannerAdView(activity);
        view.setAdInteractionListener(new BaseAdView.AdInteractionListener() {
            @Override
            public void onAdClick(AdData adData, AdClickInfo clickInfo) {
                handleClick(adData, clickInfo);
                onClick.run();
            }

            @Override
            public void onWidgetClick(AdData adData, AdClickInfo clickInfo) {
                // A widget click is handled exactly like a click on the ad.
                onAdClick(adData, clickInfo);
            }

            @Override
            public void onAdClose() {
                // The media hears of the close first. The view then leaves its parent if that
                // parent is a ViewGroup.
                listener.onAdClose();
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
        // Banners always bind with resType 0.
        view.bindData(ad, 0);
        return view;
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
