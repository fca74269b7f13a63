package ad.banner.control;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import ads.adapter.AdController;
import ads.adapter.AdSlot2;
import ads.adapter.AdViewHost;
import app.report.AdSdkManager;
import app.util.Logger;

/** Banner ads: loaded on open, their view put in the host's layout, removed on close. */
public class BannerAdManager {
    private static final String TAG = "BannerAdManager";
    private final SparseArray<UnifiedVivoBannerAd> bannerAds = new SparseArray<>();
    private final SparseArray<View> bannerViews = new SparseArray<>();

    public void loadBanner(AdSlot2 slot) {
        slot.markLoaded();
        slot.notifyLoaded();
    }

    public void openBanner(final AdSlot2 slot, final AdViewHost host) {
        closeBanner(slot);
        AdParams adParams = new AdParams.Builder(slot.getPositionId()).build();
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(AdSdkManager.getSharedInstance().getTopActivity(), adParams,
                new UnifiedVivoBannerAdListener() {
                    @Override
                    public void onAdReady(View adView) {
                        bannerViews.put(slot.getSlotId(), adView);
                        if (host != null) {
                            host.addADView(adView, slot.getPositionName());
                        } else {
                            AdController.obtain().addAdView(adView, slot.getPositionName());
                        }
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        Logger.logDebug(TAG, "failed " + error.getCode() + " " + error.getMsg());
                        bannerAds.remove(slot.getSlotId());
                        slot.reportLoadFailure(error.getCode() + "", error.getMsg());
                    }

                    @Override
                    public void onAdShow() {
                        slot.reportShow();
                    }

                    @Override
                    public void onAdClick() {
                        slot.handleClick();
                    }

                    @Override
                    public void onAdClose() {
                        slot.markClosed();
                    }
                });
        bannerAds.put(slot.getSlotId(), bannerAd);
        bannerAd.loadAd();
    }

    public void closeBanner(AdSlot2 slot) {
        View view = bannerViews.get(slot.getSlotId());
        bannerViews.remove(slot.getSlotId());
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        clearTimeOutAd(slot);
    }

    public void clearTimeOutAd(AdSlot2 slot) {
        UnifiedVivoBannerAd bannerAd = bannerAds.get(slot.getSlotId());
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAds.remove(slot.getSlotId());
        }
    }
}
