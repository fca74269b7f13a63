/*
 * When the slot reports a close, removes the slot's cached view and ad item from the manager by
 * slot id, then has the manager stop its video; any throwable is swallowed.
 */
package ad.banner.control;

import ads.adapter.AdSlot2;

public class CloseCallback implements AdSlot2.AdLifecycleListener {
    public final NativeAdLoadListener loadListener;

    public CloseCallback(NativeAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onClose() {
        try {
            loadListener.manager.mNativeViews.remove(loadListener.slot.getSlotId());
            loadListener.manager.mNativeBeans.remove(loadListener.slot.getSlotId());
            loadListener.manager.closeMsg(loadListener.slot);
        } catch (Throwable e) {

        }
    }
}
