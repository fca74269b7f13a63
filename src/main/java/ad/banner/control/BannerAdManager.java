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

/** Banner ads: loaded ahead (or on open), their view put in the host's layout, removed on close. */
public class BannerAdManager {
    private static final String TAG = "BannerAdManager";
    private final SparseArray<UnifiedVivoBannerAd> bannerAds = new SparseArray<>();
    private final SparseArray<View> bannerViews = new SparseArray<>();

    /** Loads the banner ahead: the slot is ready once its view came, and its open shows that view. */
    public void loadBanner(AdSlot2 slot) {
        // Closing first takes any earlier view of the slot out of its layout and destroys its ad,
        // so each slot id holds at most one ad and one view.
        closeBanner(slot);
        load(slot, null, false);
    }

    public void openBanner(final AdSlot2 slot, final AdViewHost host) {
        View loaded = bannerViews.get(slot.getSlotId());
        // A view loaded ahead and not yet in any layout is shown as it is. A view that already has
        // a parent is on screen, so the open starts over with a fresh load.
        if (loaded != null && loaded.getParent() == null) {
            show(slot, host, loaded);
            return;
        }
        closeBanner(slot);
        load(slot, host, true);
    }

    private void load(final AdSlot2 slot, final AdViewHost host, final boolean show) {
        AdParams adParams = new AdParams.Builder(slot.getPositionId()).build();
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(AdSdkManager.getSharedInstance().getTopActivity(), adParams,
                new UnifiedVivoBannerAdListener() {
                    @Override
                    public void onAdReady(View adView) {
                        // The view is kept even when it is shown at once, so that closeBanner can
                        // find it and take it out.
                        bannerViews.put(slot.getSlotId(), adView);
                        if (show) {
                            show(slot, host, adView);
                        } else {
                            slot.markReady();
                            slot.notifyReady();
                        }
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        Logger.logDebug(TAG, "failed " + error.getCode() + " " + error.getMsg());
                        // Only the ad is dropped here. closeBanner already cleared the slot's view
                        // entry before this load began.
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
        // The ad is stored before loadAd, so a close or a timeout during the load can destroy it
        // through clearTimeOutAd.
        bannerAds.put(slot.getSlotId(), bannerAd);
        bannerAd.loadAd();
    }

    private void show(AdSlot2 slot, AdViewHost host, View adView) {
        // Without a host, the view goes into the game's ad layer under the position name.
        if (host != null) {
            host.addADView(adView, slot.getPositionName());
        } else {
            AdController.obtain().addAdView(adView, slot.getPositionName());
        }
    }

    /**
     * For a slot with no view and no ad this does nothing.
     */
    public void closeBanner(AdSlot2 slot) {
        View view = bannerViews.get(slot.getSlotId());
        bannerViews.remove(slot.getSlotId());
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        clearTimeOutAd(slot);
    }

    /**
     * This destroys and forgets only the ad. The view, if one was stored, stays in bannerViews;
     * closeBanner clears both.
     */
    public void clearTimeOutAd(AdSlot2 slot) {
        UnifiedVivoBannerAd bannerAd = bannerAds.get(slot.getSlotId());
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAds.remove(slot.getSlotId());
        }
    }
}
