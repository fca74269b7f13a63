package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.reward.AdContainerBase;
import com.vivo.mobilead.unified.base.view.reward.RewardAdView;

import java.util.List;

/**
 * The reward video ad: once loaded, showAd opens {@link RewardVideoActivity} with the ad's {@link RewardAdView};
 * the reward is earned when its countdown ends, and its close button then closes the page.
 */
public class UnifiedVivoRewardVideoAd extends RewardAd {
    private final UnifiedVivoRewardVideoAdListener listener;
    /**
     * Set once the reward is verified and never cleared, so this ad object reports onRewardVerify
     * at most once, even across several shows.
     */
    private boolean rewarded;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    @Override
    protected void onAdsLoaded(List<AdData> ads) {
        // Loading only signals ready; showAd must be called to put the ad on screen.
        listener.onAdReady();
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected View createAdView(AdData ad, final Runnable onClick) {
        RewardAdView view = new RewardAdView(activity);
        view.setAdCallback(new AdContainerBase.RewardAdCallback() {
            @Override
            public void onButtonClick(AdClickInfo clickInfo, int clickTargetType) {
                handleClick(adData, clickInfo);
                onClick.run();
            }

            @Override
            public void onBgClick(AdClickInfo clickInfo, int clickTargetType) {
                // A background click counts the same as a button click.
                onButtonClick(clickInfo, clickTargetType);
            }

            @Override
            public void onRewardVerify() {
                if (!rewarded) {
                    rewarded = true;
                    listener.onRewardVerify();
                }
            }

            @Override
            public void onClose() {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        // adParams may be null; the view is then bound with no position id.
        view.bindAd(ad, null, adParams == null ? null : adParams.getPositionId(), 0, 0);
        return view;
    }

    public void showAd() {
        // Starts the page from the activity this ad was made with.
        showAd(activity);
    }

    public void showAd(Activity host) {
        // Click and show go straight to the listener; the close is told through onClosed.
        showInPage(host, RewardVideoActivity.class, listener::onAdClick, listener::onAdShow, this::onClosed);
    }

    private void onClosed() {
        listener.onAdClose();
    }
}
