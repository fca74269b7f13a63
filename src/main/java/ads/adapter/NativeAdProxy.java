package ads.adapter;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ad.sdk.nativead.view.AdActionIds;
import app.util.Logger;

public class NativeAdProxy {
    public static String TAG = "NativeDispachProxy";
    public static NativeAdProxy instance = null;
    public app.sdk.ads.nativead.view.NativeAdHandler nativeAd = null;

    public NativeAdProxy() {
        try {
            this.nativeAd = new app.sdk.ads.nativead.view.NativeAdHandler();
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

    public void onNativeEvent(int eventType) {
        app.sdk.ads.nativead.view.NativeAdHandler nativeAdManager = this.nativeAd;
        if (nativeAdManager != null) {
            try {
                nativeAdManager.eventCallBack(eventType, 1, null);
            } catch (Throwable th) {
            }
        }
    }

    public boolean dispatchNativeAd(AdRequest req, AdViewHost viewHost) {
        app.sdk.ads.nativead.view.NativeAdHandler nativeAdManager = this.nativeAd;
        if (nativeAdManager == null) {
            return false;
        }
        try {
            nativeAdManager.dispatchNativeAd(req, viewHost);
            return false;
        } catch (Throwable th) {
            Logger.logDebugTraced(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 16) + th.getMessage());
            th.printStackTrace();
            return false;
        }
    }

    public boolean closeEmbeddedAd(AdRequest req) {
        app.sdk.ads.nativead.view.NativeAdHandler nativeAdManager = this.nativeAd;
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
        app.sdk.ads.nativead.view.NativeAdHandler nativeAdManager = this.nativeAd;
        if (nativeAdManager != null) {
            try {
                nativeAdManager.closeNativeAD(adSpotId);
            } catch (Throwable th) {
            }
        }
    }

    public boolean openEmbeddedAd(AdActionIds policy, AdViewHost host) {
        app.sdk.ads.nativead.view.NativeAdHandler nativeAdManager = this.nativeAd;
        if (nativeAdManager == null) {
            return false;
        }
        try {
            return nativeAdManager.openEmbeddedAd(policy, host);
        } catch (Throwable th) {
            return false;
        }
    }

    public void putNativeData(int slotId, Object data) {
        app.sdk.ads.nativead.view.NativeAdHandler nativeAdManager = this.nativeAd;
        if (nativeAdManager != null) {
            try {
                nativeAdManager.putNativeData(slotId, data);
            } catch (Throwable th) {
            }
        }
    }

    public void closeNativeAdById(int slotId) {
        app.sdk.ads.nativead.view.NativeAdHandler nativeAdManager = this.nativeAd;
        if (nativeAdManager != null) {
            try {
                nativeAdManager.closeNativeAdById(slotId);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    public Object getNativeData(int slotId) {
        app.sdk.ads.nativead.view.NativeAdHandler nativeAdManager = this.nativeAd;
        if (nativeAdManager == null) {
            return null;
        }
        try {
            Object nativeData = nativeAdManager.getNativeDataById(slotId);
            return nativeData;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void removeNativeData(int slotId) {
        Logger.logDebugTraced(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 243));
        app.sdk.ads.nativead.view.NativeAdHandler nativeAdManager = this.nativeAd;
        if (nativeAdManager != null) {
            try {
                nativeAdManager.removeNativeData(slotId);
            } catch (Throwable th) {
            }
        }
    }
}
