package ad.banner.control;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ads.adapter.AdSlot2;
import ads.adapter.AdViewHost;
import app.report.AdSdkManager;

/** Interstitial (plaque) ads: loaded ahead, shown on open. */
public class InterstitialAdManager {
    private final SparseArray<UnifiedVivoInterstitialAd> loadedAds = new SparseArray<>();

    public void loadAd(final AdSlot2 slot) {
        // The one-element array lets the listener, built in the same expression as the ad, refer
        // to that ad once it is ready.
        final UnifiedVivoInterstitialAd[] holder = new UnifiedVivoInterstitialAd[1];
        holder[0] = new UnifiedVivoInterstitialAd(AdSdkManager.getSharedInstance().getTopActivity(),
                new AdParams.Builder(slot.getPositionId()).build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                // Only a ready ad enters the map. While a load runs or after it failed,
                // showLoadedAd finds nothing and answers "not loaded".
                loadedAds.put(slot.getSlotId(), holder[0]);
                slot.markReady();
                slot.notifyReady();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                loadedAds.remove(slot.getSlotId());
                slot.reportLoadFailure(error.getCode() + "", error.getMsg());
            }

            @Override
            public void onAdClick() {
                slot.handleClick();
            }

            @Override
            public void onAdShow() {
                slot.reportShow();
            }

            @Override
            public void onAdClose() {
                // A shown interstitial is dropped on close, so each one shows once and the next
                // open needs a new load.
                loadedAds.remove(slot.getSlotId());
                slot.markClosed();
            }
        });
        holder[0].loadAd();
    }

    public void showLoadedAd(AdSlot2 slot, AdViewHost host) {
        UnifiedVivoInterstitialAd ad = loadedAds.get(slot.getSlotId());
        if (ad == null) {
            slot.reportNotReady("not loaded");
            return;
        }
        // The host's activity is preferred; without one, the no-argument showAd is used.
        if (host != null && host.getActivity() != null) {
            ad.showAd(host.getActivity());
        } else {
            ad.showAd();
        }
    }

    /**
     * Unlike removeAd, this also marks the slot closed.
     */
    public void releaseAd(AdSlot2 slot) {
        removeAd(slot);
        slot.markClosed();
    }

    public void removeAd(AdSlot2 slot) {
        UnifiedVivoInterstitialAd ad = loadedAds.get(slot.getSlotId());
        if (ad != null) {
            ad.destroy();
            loadedAds.remove(slot.getSlotId());
        }
    }
}
