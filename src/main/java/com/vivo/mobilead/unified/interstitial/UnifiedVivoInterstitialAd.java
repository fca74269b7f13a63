package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.presenter.InterstitialAdPresenter;

import java.util.List;

/**
 * The interstitial ad: once loaded, showAd opens {@link InterstitialVideoActivity} with the view of the ad's
 * {@link InterstitialAdPresenter}, which reports, handles the clicks and closes the page.
 */
public class UnifiedVivoInterstitialAd extends InterstitialAd {
    private final UnifiedVivoInterstitialAdListener listener;
    private boolean closed;
    private InterstitialAdPresenter presenter;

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
        // Each view built replaces the presenter. The presenter's clicks go to the given onClick
        // and its close goes to onClosed; its other events are dropped.
        presenter = new InterstitialAdPresenter(activity, ad, requestId, null, null, 0,
                new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                        onClick.run();
                    }

                    @Override
                    public void onAdClose() {
                        onClosed();
                    }
                }, null);
        // The presenter is shown before its view is returned for the page.
        presenter.show();
        return presenter.getView();
    }

    public void showAd() {
        showAd(activity);
    }

    public void showAd(Activity host) {
        // The page's click and show go straight to the media listener. When the page closes, the
        // presenter is destroyed and the close is reported.
        showInPage(host, InterstitialVideoActivity.class, listener::onAdClick, listener::onAdShow, () -> {
            presenter.onDestroy();
            onClosed();
        });
    }

    private void onClosed() {
        // Both the presenter and the page can report a close, and this flag makes the listener
        // hear it only once.
        if (!closed) {
            closed = true;
            listener.onAdClose();
        }
    }
}
