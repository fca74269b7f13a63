package ad.banner.control;

import ad.sdk.nativead.view.NativeAdItem;
import ads.adapter.AdSlot2;
import ads.adapter.AdViewHost;
import ads.adapter.NativeAdProxy;

/** Native "msg" ads and the native splash: loaded as native ads, the splash shown full screen once loaded. */
public class NativeAdController {
    /**
     * Loading, timeouts and pause/resume of native ads all go to NativeAdManager.
     */
    private final NativeAdManager loader = new NativeAdManager();

    public void loadMsg(AdSlot2 slot) {
        loader.loadAD(slot);
    }

    public void openSplash(AdSlot2 slot, AdViewHost host) {
        // The splash is the native ad the slot already holds. No load is started here, and a slot
        // with none answers "not loaded".
        NativeAdItem item = slot.getNativeAd();
        if (item == null) {
            slot.reportNotReady("not loaded");
            return;
        }
        NativeAdProxy.getInstance().nativeAd.showNatSplash(item);
    }

    public void clearTimeOutAd(AdSlot2 slot) {
        loader.clearTimeOutAd(slot);
    }

    public void onPause() {
        loader.onPause();
    }

    public void onResume() {
        loader.onResume();
    }
}
