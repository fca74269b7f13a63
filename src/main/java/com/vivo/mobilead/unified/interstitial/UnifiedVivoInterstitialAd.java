package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.AdActivityHost;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.presenter.InterstitialAdView;

import java.util.List;

/**
 * The interstitial ad: once loaded, showAd opens {@link InterstitialVideoActivity} with the ad's
 * {@link InterstitialAdView}; its close button closes the page.
 */
public class UnifiedVivoInterstitialAd extends InterstitialAd {
    private final UnifiedVivoInterstitialAdListener listener;
    private boolean shown;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    @Override
    protected void onAdsLoaded(List<AdData> ads) {
        listener.onAdReady();
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected View createAdView(AdData ad, final Runnable onClick) {
        InterstitialAdView view = new InterstitialAdView(activity, requestId);
        view.setCallback(new InterstitialAdView.AdViewListener() {
            @Override
            public void onClick(View v, AdClickInfo clickInfo, boolean isScreenClick, boolean isFeedBackClick) {
                handleClick(adData, clickInfo);
                onClick.run();
            }

            @Override
            public void onAdClose() {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        view.setAdData(ad, false);
        return view;
    }

    public void showAd() {
        showAd(activity);
    }

    public void showAd(Activity host) {
        if (adData == null || host == null || shown) {
            return;
        }
        shown = true;
        final AdData ad = adData;
        AdActivityHost.start(host, InterstitialVideoActivity.class, new AdActivityHost.Client() {
            @Override
            public void onAttach(Activity page) {
                activity = page;
                page.setContentView(createAdView(ad, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                }));
                reportShow(ad);
                listener.onAdShow();
            }

            @Override
            public void onDetach(Activity page) {
                onClosed();
            }
        });
    }

    private void onClosed() {
        listener.onAdClose();
    }
}
