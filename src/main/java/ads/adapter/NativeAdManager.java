/*
 * Routes ad request events to listeners kept in three maps inside a shared singleton. Action
 * events go to an AdActionListener found first by the request's integer id, then by its string
 * key. Load events go to a LoadListener found by key. Each dispatch method looks up its listener
 * and does nothing when none is found, including for a null request or an empty key. Entries are
 * removed only through removeListenerById, which onAdDestroyed calls after notifying the listener;
 * key-registered entries are never removed here.
 */
package ads.adapter;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import ad.sdk.nativead.view.AdActionIds;
import app.sdk.net.http.base.BaseSingleton;
import app.util.Logger;

public class NativeAdManager extends BaseSingleton {
    /**
     * Action listeners keyed by request key; consulted only when the id map has no entry for the
     * request.
     */
    public final HashMap<String, AdActionListener> clickListeners = new HashMap<>();
    /**
     * Action listeners keyed by request id; a hit here shadows any key entry for the same request.
     */
    public final HashMap<Integer, AdActionListener> listenersById = new HashMap<>();
    /**
     * Load listeners keyed by request key; notifyLoadEnd reads it with a raw key, the other
     * methods with the request's key.
     */
    public final HashMap<String, LoadListener> loadListeners = new HashMap<>();

    public static NativeAdManager getInstance() {
        return (NativeAdManager) BaseSingleton.getInstance(NativeAdManager.class);
    }

    public AdActionIds getAdSlot(String externalAdId) {
        // Delegates to the ad controller; this manager keeps no state for the lookup.
        return AdController.obtain().fetchAd(externalAdId);
    }

    public void onAdClicked(AdSlot2 request) {
        AdActionListener actionListener = getActionListener(request);
        if (actionListener != null) {
            actionListener.onClicked(request);
        }
    }

    public void onAdClosed(AdSlot2 request) {
        AdActionListener actionListener = getActionListener(request);
        if (actionListener != null) {
            actionListener.onAdDestroy(request);
        }
    }

    public final LoadListener getLoadListener(AdSlot2 adRequest) {
        // A null request or empty key yields null without touching the map.
        if (adRequest != null && !TextUtils.isEmpty(adRequest.getKey())) {
            return this.loadListeners.get(adRequest.getKey());
        }
        return null;
    }

    // Listeners registered by id take precedence over those registered by key.
    public final AdActionListener getActionListener(AdSlot2 request) {
        if (request != null) {
            // Example: with id 7 and key "k" both registered, the id-7 listener is returned; with
            // only "k" registered, the key lookup answers; if the id misses and the key is empty,
            // the result is null.
            if (this.listenersById.size() > 0 && this.listenersById.containsKey(request.getId())) {
                return this.listenersById.get(request.getId());
            }
            if (this.clickListeners.size() > 0 && !TextUtils.isEmpty(request.getKey())) {
                return this.clickListeners.get(request.getKey());
            }
        }
        return null;
    }

    public void onAdAction(AdSlot2 request) {
        AdActionListener actionListener = getActionListener(request);
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 111),
                Base64DecryptUtils.decrypt(new byte[]{}, 193));
        // The listener sees the exposure only when one is found; the debug log runs either way.
        if (actionListener != null) {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 240),
                    Base64DecryptUtils.decrypt(new byte[]{}, 147));
            actionListener.onAdExposed(request);
        }
    }

    public void notifyLoadEnd(String key) {
        // Looks up by the given key directly, with no empty-key check as the request-based lookups
        // have.
        LoadListener loadListener = this.loadListeners.get(key);
        if (loadListener != null) {
            loadListener.onLoadEnd();
        }
    }

    public void bindAdView(AdSlot2 request, AdActionIds reportData) {
        AdActionListener actionListener = getActionListener(request);
        if (actionListener != null) {
            actionListener.onAdBind(request, reportData);
        }
    }

    public void onAdLoaded(AdSlot2 request, AdActionIds reportData) {
        LoadListener loadListener = getLoadListener(request);
        if (loadListener != null) {
            loadListener.onAdBound(request, reportData);
        }
    }

    /**
     * Only the id map is cleaned; a listener registered by key stays and is still found for later
     * requests with that key.
     */
    public final void removeListenerById(AdSlot2 request) {
        if (request != null && this.listenersById.size() > 0) {
            // getId is boxed to match the Integer keys; removing an absent id is a no-op.
            this.listenersById.remove(Integer.valueOf(request.getId()));
        }
    }

    public void onAdDestroyed(AdSlot2 request) {
        // The log message includes the current size of the key map.
        String message = HexDecryptUtils.decrypt(new byte[]{}, 146) + this.clickListeners.size();
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 76), message);
        AdActionListener actionListener = getActionListener(request);
        if (actionListener != null) {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 15),
                    Base64DecryptUtils.decrypt(new byte[]{}, 139));
            actionListener.onAdRemoved(request);
            // Runs only when a listener was found and after onAdRemoved, so the listener is told
            // before it stops being reachable by id.
            removeListenerById(request);
        }
    }

    public void onAdEvent(AdSlot2 request) {
        LoadListener loadListener = getLoadListener(request);
        if (loadListener != null) {
            // onAdEvent and onAdLoaded both go to the load listener, but to different callbacks.
            loadListener.onAdLoadedListener(request);
        }
    }

    /**
     * Callbacks for one request's on-screen life; each is reached from a matching dispatch method
     * above, e.g. onAdClosed calls onAdDestroy.
     */
    public interface AdActionListener {
        void onAdBind(AdSlot2 adRequest, AdActionIds reportData);

        void onAdDestroy(AdSlot2 adRequest);

        void onAdExposed(AdSlot2 adRequest);

        void onAdRemoved(AdSlot2 adRequest);

        void onClicked(AdSlot2 adRequest);
    }

    public interface LoadListener {
        void onAdBound(AdSlot2 adRequest, AdActionIds reportData);

        void onAdLoadedListener(AdSlot2 adRequest);

        void onLoadEnd();
    }
}
