/*
 * Wraps one inner native ad manager and forwards slot, display and data calls to it, turning every
 * failure into a quiet default. If the inner manager fails to construct, nativeAd stays null and
 * each method returns false, null or nothing without calling it. Forwarded calls are caught as
 * Throwable, so callers never see an exception; boolean methods report false and getNativeData
 * reports null in that case. Only some paths print or log the failure, while others swallow it
 * silently.
 */
package ads.adapter;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ad.sdk.nativead.view.AdActionIds;
import app.util.Logger;

public class NativeAdProxy {
    /**
     * Log tag used by dispatchNativeAd and removeNativeData.
     */
    public static String TAG = "NativeDispachProxy";
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    public static NativeAdProxy instance = null;
    public ads.nativead.view.NativeAdManager nativeAd = null;

    public NativeAdProxy() {
        // Only Exception is caught here; on failure nativeAd stays null and the proxy becomes a
        // set of no-ops.
        try {
            this.nativeAd = new ads.nativead.view.NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NativeAdProxy getInstance() {
        if (instance == null) {
            instance = new NativeAdProxy();
        }
        return instance;
    }

    public void onNativeEvent(int slotId) {
        // Each method copies the field to a local first, so the null check and the call use the
        // same reference.
        ads.nativead.view.NativeAdManager nativeAdManager = this.nativeAd;
        if (nativeAdManager != null) {
            try {
                // Forwards with a fixed event code of 1 and no payload.
                nativeAdManager.eventCallBack(slotId, 1, null);
            } catch (Throwable th) {
            }
        }
    }

    public boolean dispatchNativeAd(AdSlot2 req, AdViewHost viewHost) {
        ads.nativead.view.NativeAdManager nativeAdManager = this.nativeAd;
        if (nativeAdManager == null) {
            return false;
        }
        try {
            return nativeAdManager.dispatchNativeAd(req, viewHost);
        } catch (Throwable th) {
            // The exception message is logged under TAG before returning false.
            Logger.logDebugTraced(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 16) + th.getMessage());
            th.printStackTrace();
            return false;
        }
    }

    public boolean closeEmbeddedAd(AdSlot2 req) {
        ads.nativead.view.NativeAdManager nativeAdManager = this.nativeAd;
        if (nativeAdManager == null) {
            return false;
        }
        try {
            return nativeAdManager.closeEmbeddedAd(req);
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public void closeNativeAd(String adSpotId) {
        ads.nativead.view.NativeAdManager nativeAdManager = this.nativeAd;
        if (nativeAdManager != null) {
            try {
                nativeAdManager.closeNativeAD(adSpotId);
            } catch (Throwable th) {
            }
        }
    }

    public boolean openEmbeddedAd(AdActionIds policy, AdViewHost host) {
        ads.nativead.view.NativeAdManager nativeAdManager = this.nativeAd;
        if (nativeAdManager == null) {
            return false;
        }
        try {
            // Unlike the other boolean methods, a failure here leaves no log or trace.
            return nativeAdManager.openEmbeddedAd(policy, host);
        } catch (Throwable th) {
            return false;
        }
    }

    public void putNativeData(int slotId, Object data) {
        ads.nativead.view.NativeAdManager nativeAdManager = this.nativeAd;
        if (nativeAdManager != null) {
            try {
                nativeAdManager.putNativeData(slotId, data);
            } catch (Throwable th) {
            }
        }
    }

    public void closeNativeAdById(int slotId) {
        ads.nativead.view.NativeAdManager nativeAdManager = this.nativeAd;
        if (nativeAdManager != null) {
            try {
                nativeAdManager.closeNativeAdById(slotId);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    public Object getNativeData(int slotId) {
        ads.nativead.view.NativeAdManager nativeAdManager = this.nativeAd;
        if (nativeAdManager == null) {
            return null;
        }
        try {
            // A null result covers both a missing inner manager and a failed lookup, so callers
            // cannot tell these apart from a stored null.
            Object nativeData = nativeAdManager.getNativeDataById(slotId);
            return nativeData;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void removeNativeData(int slotId) {
        // Logs on every call, even when there is no inner manager.
        Logger.logDebugTraced(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 243));
        ads.nativead.view.NativeAdManager nativeAdManager = this.nativeAd;
        if (nativeAdManager != null) {
            try {
                nativeAdManager.removeNativeData(slotId);
            } catch (Throwable th) {
            }
        }
    }
}
