/*
 * Holds at most one ad request for a slot and relays lifecycle events to an optional callback. A
 * request is attached either by the one-time load or later by onAdAttached. Attaching stamps the
 * request with a track id made from baseAdId, the plain baseAdId as its ad id, and state 1.
 * detachAd, reached through destroy or close, hides the slot's layouts through the ad controller,
 * resets the request to state 0 and drops both the request and the callback, so later
 * notifications are ignored. Each notify method does nothing while no callback is set.
 */
package ads.adapter;

import com.telvirix.NativeBridge;

import ad.sdk.nativead.view.AdActionIds;

public class AdSlot3 {
    /**
     * The attached request; null means the slot is empty and attachAd will accept a new one.
     */
    public AdSlot2 ad = null;
    public String baseAdId = "";
    public SlotCallback callback = null;
    /**
     * Set by the first load call and never reset in this class, so later load calls return at
     * once.
     */
    public boolean loaded = false;
    /**
     * Returned by getSlotId; stays -1 until a caller sets it.
     */
    public int type = -1;

    public interface SlotCallback {
        void onBound(AdActionIds reportData);

        void onClose();

        void onError(AdActionIds reportData);

        void onLoadResult(boolean success);

        void onLoaded();

        void onReady();

        void onShow();

        void onSlotReady();
    }

    public void destroy() {
        detachAd();
    }

    public int getSlotId() {
        return this.type;
    }

    public void notifySlotReady() {
        SlotCallback slotCallback = this.callback;
        if (slotCallback != null) {
            slotCallback.onSlotReady();
        }
    }

    public void attachAd(AdSlot2 request) {
        // Ignored when an ad is already attached, so the first request wins and a second one is
        // neither stamped nor stored.
        if (this.ad == null) {
            this.ad = request;
            // Setting baseAdId after attaching changes neither id already written to the request.
            request.setTrackId(getAdId());
            this.ad.setAdId(this.baseAdId);
            this.ad.setState(1);
        }
    }

    public void detachAd() {
        // Runs first, while this slot still holds its ad and callback.
        AdManager.getAdController().hideLayouts(this);
        AdSlot2 request = this.ad;
        if (request != null) {
            request.setState(0);
        }
        this.ad = null;
        this.callback = null;
    }

    public AdSlot2 getAd() {
        return this.ad;
    }

    public void notifyShow() {
        SlotCallback slotCallback = this.callback;
        if (slotCallback != null) {
            slotCallback.onShow();
        }
    }

    // Runs only once; reports whether an ad ended up attached.
    public void load(AdSlot2 request) {
        if (!this.loaded) {
            boolean success = true;
            this.loaded = true;
            // Attaches only when a request is given and the slot is empty; onLoaded fires just for
            // a fresh attach.
            if (!(request == null || this.ad != null)) {
                attachAd(request);
                SlotCallback slotCallback = this.callback;
                if (slotCallback != null) {
                    slotCallback.onLoaded();
                }
            }
            SlotCallback slotCallback2 = this.callback;
            if (slotCallback2 != null) {
                // Example: load(null) on an empty slot reports false, while load(r) on a slot that
                // already holds an ad skips attach and onLoaded but still reports true.
                if (this.ad == null) {
                    success = false;
                }
                slotCallback2.onLoadResult(success);
            }
        }
    }

    public void notifyBound(AdActionIds data) {
        SlotCallback slotCallback = this.callback;
        if (slotCallback != null) {
            slotCallback.onBound(data);
        }
    }

    public void notifyError(AdActionIds data) {
        SlotCallback slotCallback = this.callback;
        if (slotCallback != null) {
            slotCallback.onError(data);
        }
    }

    public String getAdId() {
        return NativeBridge.transformId(this.baseAdId);
    }

    public void notifyReady() {
        SlotCallback slotCallback = this.callback;
        if (slotCallback != null) {
            slotCallback.onReady();
        }
    }

    public void close() {
        SlotCallback slotCallback = this.callback;
        if (slotCallback != null) {
            slotCallback.onClose();
        }
        // destroy clears the callback, so onClose has to be sent before it.
        destroy();
    }

    public void onAdAttached(AdSlot2 request) {
        // Same attach-and-notify path as load but with no once-only guard and no load result, so
        // it can still attach after load has run.
        if (this.ad == null && request != null) {
            attachAd(request);
            SlotCallback slotCallback = this.callback;
            if (slotCallback != null) {
                slotCallback.onLoaded();
            }
        }
    }
}
