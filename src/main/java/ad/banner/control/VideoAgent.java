package ad.banner.control;

import android.app.Activity;
import android.util.SparseArray;

import com.oo.ads.vivo.VivoAdapter;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import ads.adapter.AdSlot2;
import ads.adapter.AdViewHost;
import app.report.AdSdkManager;

/** Reward videos: loaded ahead, shown on open; the reward is the result the game gets when the video closes. */
public class VideoAgent {
    private final SparseArray<UnifiedVivoRewardVideoAd> loadedAds = new SparseArray<>();
    /**
     * A single flag shared by all slots: set on onAdShow, cleared on close or failure.
     */
    private boolean playing;

    public void loadAd(final AdSlot2 slot) {
        final UnifiedVivoRewardVideoAd[] holder = new UnifiedVivoRewardVideoAd[1];
        // The reward flag belongs to this load's callbacks alone, and every loadAd starts it at
        // false.
        final boolean[] rewarded = new boolean[1];
        holder[0] = new UnifiedVivoRewardVideoAd(AdSdkManager.getSharedInstance().getTopActivity(),
                new AdParams.Builder(slot.getPositionId()).build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                loadedAds.put(slot.getSlotId(), holder[0]);
                slot.markReady();
                slot.notifyReady();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                loadedAds.remove(slot.getSlotId());
                playing = false;
                slot.reportLoadFailure(error.getCode() + "", error.getMsg());
            }

            @Override
            public void onAdClick() {
                slot.handleClick();
            }

            @Override
            public void onAdShow() {
                playing = true;
                slot.reportShow();
            }

            @Override
            public void onAdClose() {
                playing = false;
                loadedAds.remove(slot.getSlotId());
                // A video counts as closed normally only if onRewardVerify came before the close.
                // Otherwise a show failure is reported instead.
                if (rewarded[0]) {
                    slot.markClosed();
                } else {
                    slot.reportShowFailure("", "closed before the reward");
                }
            }

            @Override
            public void onRewardVerify() {
                rewarded[0] = true;
            }
        });
        holder[0].loadAd();
    }

    public void showLoadedAd(AdSlot2 slot, AdViewHost host) {
        UnifiedVivoRewardVideoAd ad = loadedAds.get(slot.getSlotId());
        if (ad == null) {
            slot.reportNotReady("not loaded");
            return;
        }
        if (host != null && host.getActivity() != null) {
            ad.showAd(host.getActivity());
        } else {
            ad.showAd();
        }
    }

    public void releaseAd(AdSlot2 slot) {
        removeAd(slot);
    }

    public void removeAd(AdSlot2 slot) {
        UnifiedVivoRewardVideoAd ad = loadedAds.get(slot.getSlotId());
        if (ad != null) {
            ad.destroy();
            loadedAds.remove(slot.getSlotId());
        }
    }

    /** While a video plays the back key closes it rather than the game. */
    public boolean onBackPressed() {
        // The back key goes on to the game (false) unless a video is playing.
        if (!playing) return false;
        // rewardActivity may be null or already cleared. The key is consumed (true) even when
        // there is no activity to finish.
        Activity activity = VivoAdapter.rewardActivity == null ? null : VivoAdapter.rewardActivity.get();
        if (activity != null) activity.finish();
        return true;
    }

    /**
     * Reward videos need no work on pause or resume.
     */
    public void onPause() {
    }

    public void onResume() {
    }
}
