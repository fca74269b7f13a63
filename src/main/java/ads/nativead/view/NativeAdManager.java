/*
 * Builds, shows and tracks ad views for ad slots, keyed by slot id. dispatchNativeAd requests ad
 * data for a slot and picks a view class from the slot's ad style, then from its open type and sub
 * type. It then posts show to the main handler after 200 ms. show registers the view in
 * nativeViewArray and attaches a close listener that drops the slot's view and data entries, which
 * keeps both sparse arrays in step with what is on screen. The close methods find a registered
 * view by id or by placement and call close on it, and splash views from showNatSplash are held in
 * a separate field.
 */
package ads.nativead.view;

import ad.nativead.view.NativeAdView3;
import ads.adapter.AdViewHost;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.AdSplashActivity;

import java.util.List;

import ads.adapter.AdController;
import ads.adapter.AdSlot2;
import ad.sdk.nativead.view.AdActionIds;
import ad.sdk.nativead.view.NativeAdItem;
import ad.ui.listener.CloseListener;
import ad.ui.listener.OverlayListener;
import ad.nativead.view.AdBannerView;
import ad.nativead.view.NativeAdBannerView;
import ad.nativead.view.NativeAdCardView;
import ad.nativead.view.NativeAdView;
import ad.nativead.view.NativeAdView2;
import ad.nativead.view.SliderView;
import ad.nativead.view.SplashAdView;
import ad.nativead.view.SplashView;
import ad.nativead.view.TemplateOne;
import ad.nativead.view.TemplateTwo;
import app.report.AdSdkManager;
import app.util.Logger;
import app.util.MainHandler;

public class NativeAdManager {
    public String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 114);
    /**
     * Ad data per slot id. putNativeData only adds an entry when none exists, so the first data
     * stored for a slot stays until removeNativeData runs.
     */
    private SparseArray<AdActionIds> nativeDataArray = new SparseArray<>();
    /**
     * Views currently shown, keyed by slot id. Entries are filled by show through
     * putBaseNativeView and removed by the close listener that show attaches.
     */
    private SparseArray<OverlayListener> nativeViewArray = new SparseArray<>();
    /**
     * Latest view from showNatSplash. It is cleared when a view whose slot id is -1 closes.
     */
    private SplashAdView nativeSplashView;

    /**
     * Picks a view class from the slot's open type, refined by sub type for two of the types.
     * Returns null when the open type matches none of the cases, when sub type 27 passes neither
     * test, or for the branch that starts an activity instead.
     */
    private OverlayListener getMsgViewByOpentype(Context context, AdSlot2 adSlot, NativeAdItem nativeAdItem) {
        String openType = adSlot.getOpenType();
        int subType = adSlot.getSubType();
        // 65535 serves as a no-match marker: neither switch has a case for it, so msgView stays
        // null.
        char c = 65535;
        // Switching on hashCode narrows the string to one candidate, and the equals call then
        // confirms it. A different string that happens to share the hash leaves c unchanged.
        switch (openType.hashCode()) {
            case -1396342996:
                if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 30))) {
                    c = 2;
                }
                break;
            case -985760068:
                if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 75))) {
                    c = 3;
                }
                break;
            case -895866265:
                if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 70))) {
                    c = 4;
                }
                break;
            case 108417:
                if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 27))) {
                    c = 1;
                }
                break;
            case 3226745:
                if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 15))) {
                    c = 0;
                }
                break;
            case 112202875:
                if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 69))) {
                    c = 5;
                }
                break;
        }
        OverlayListener msgView = null;
        switch (c) {
            case 0:
                msgView = new TemplateTwo(context, nativeAdItem);
                break;
            case 1:
                msgView = new NativeAdView(context, nativeAdItem);
                break;
            case 2:
                // For example, sub type 5 gives a card view, 6 to 8 give a banner view, and any
                // other value gives NativeAdView2.
                switch (subType) {
                    case 5:
                        msgView = new NativeAdCardView(context, nativeAdItem);
                        break;
                    case 6:
                    case 7:
                    case 8:
                        msgView = new NativeAdBannerView(context, nativeAdItem);
                        break;
                    default:
                        msgView = new NativeAdView2(context, nativeAdItem);
                        break;
                }
                break;
            case 3:
                switch (subType) {
                    case 27:
                        String extra = adSlot.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 143));
                        List<AdSlot2> parseAdList = AdController.obtain().parseAdList(extra);
                        // When extra is non-empty and exactly two slots parse from it, the slider
                        // is built from the raw extra string. Fewer than two gives NativeAdView3,
                        // and three or more leaves msgView null.
                        if (!TextUtils.isEmpty(extra) && parseAdList.size() == 2) {
                            msgView = new SliderView(context, extra);
                        } else if (parseAdList != null && parseAdList.size() < 2) {
                            msgView = new NativeAdView3(context, nativeAdItem);
                        }
                        break;
                    case 16:
                    case 17:
                    case 18:
                        msgView = new SplashView(context, nativeAdItem);
                        break;
                    default:
                        msgView = new NativeAdView3(context, nativeAdItem);
                        break;
                }
                break;
            case 4:
                msgView = new SplashAdView(context, nativeAdItem);
                break;
            case 5:
                // Opened in its own activity; no view is returned
                Intent intent = new Intent(context, AdSplashActivity.class);
                // Passes the slot id so the started activity can identify the slot.
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 130), adSlot.getId());
                // The context passed in by dispatchNativeAd is the Application. Android requires
                // this flag to start an activity from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
        return msgView;
    }

    /**
     * The close listener is attached before the view is registered and shown, so a close at any
     * later point goes through the cleanup below.
     */
    private void show(final AdSlot2 adSlot, final AdViewHost adItem, final OverlayListener baseNativeView) {
        baseNativeView.setListener(new CloseListener() {
            @Override
            public void onClose() {
                // Views with a negative id are never stored, because putBaseNativeView ignores
                // them. So for id -1 only the splash reference is dropped.
                if (adSlot.getId() != -1) {
                    NativeAdManager.this.removeBaseNativeView(adSlot.getId());
                    NativeAdManager.this.removeNativeData(adSlot.getId());
                    return;
                }
                NativeAdManager.this.nativeSplashView = null;
            }
        });
        putBaseNativeView(adSlot.getId(), baseNativeView);
        // With no host supplied, a listener created by AdController for this slot is passed to the
        // view instead.
        if (adItem != null) {
            baseNativeView.show(adItem);
        } else {
            baseNativeView.show(AdController.obtain().createAdListener(adSlot));
        }
    }

    /**
     * Copies the incoming slot's fields onto the stored slot with the same id, then closes that
     * slot's registered view if one exists. Returns false on every path.
     */
    public boolean closeEmbeddedAd(AdSlot2 adSlot) {
        AdSlot2 findAdById = AdController.obtain().findAdById(adSlot.getId());
        if (findAdById != null) {
            findAdById.updateFrom(adSlot);
            OverlayListener baseNativeView = this.nativeViewArray.get(adSlot.getId());
            if (baseNativeView != null) {
                baseNativeView.close();
            }
        }
        return false;
    }

    public void closeNativeAD(String placement) {
        // Walks the data entries in ascending id order. It closes only the first slot whose
        // placement matches and whose view is registered, then stops.
        for (int i = 0; i < this.nativeDataArray.size(); i++) {
            try {
                AdSlot2 slot = this.nativeDataArray.valueAt(i).getSlot();
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 62),
                        Base64DecryptUtils.decrypt(new byte[]{}, 232) + slot.getPlacement());
                // TextUtils.equals also treats two null placements as equal.
                if (TextUtils.equals(slot.getPlacement(), placement) && this.nativeViewArray.get(slot.getId()) != null) {
                    Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 131),
                            HexDecryptUtils.decrypt(new byte[]{}, 54) + slot.getId());
                    closeNativeAdById(slot.getId());
                    return;
                }
            } catch (Exception e) {
                Logger.logDebugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 222),
                        HexDecryptUtils.decrypt(new byte[]{}, 146), e);
                return;
            }
        }
    }

    public void closeNativeAdById(int slotId) {
        OverlayListener baseNativeViewById = getBaseNativeViewById(slotId);
        if (baseNativeViewById != null) {
            baseNativeViewById.close();
        }
    }

    /**
     * Returns true when a view was scheduled for display, or when the activity-launching branch
     * handled the slot. Returns false when no ad data comes back, the style is unknown, or no view
     * could be built, and in the last two cases the slot's data entry is also removed.
     */
    public boolean dispatchNativeAd(final AdSlot2 adSlot, final AdViewHost adItem) {
        Logger.logDebug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 119) + adSlot.getId());
        String adStyle = adSlot.getAdStyle();
        AdActionIds requestAd = AdController.obtain().requestAd(adSlot);
        Application application = AdSdkManager.getSharedInstance().getApplication();
        // Casting a null reference is legal in Java, so this cast before the null check is
        // harmless for a null result.
        final NativeAdItem nativeAdItem = (NativeAdItem) requestAd;
        String slotName = adSlot.getSlotName();
        char c = 65535;
        if (requestAd == null) {
            Logger.logDebug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 26));
        } else {
            // Uses the same hash-then-equals pattern as the open-type switch: style values map to
            // c = 0, 1 or 2, and anything else keeps 65535.
            int hashCode = adStyle.hashCode();
            if (hashCode != 108417) {
                if (hashCode != 115328330) {
                    if (hashCode == -1643404568 && adStyle.equals(HexDecryptUtils.decrypt(new byte[]{}, 46))) {
                        c = 1;
                    }
                } else if (adStyle.equals(Base64DecryptUtils.decrypt(new byte[]{}, 178))) {
                    c = 0;
                }
            } else if (adStyle.equals(Base64DecryptUtils.decrypt(new byte[]{}, 50))) {
                c = 2;
            }
            final OverlayListener msgViewByOpentype;
            if (c == 0) {
                // For style 0, open types other than the compared value get an AdBannerView, built
                // between two recorded events. The matching open type is resolved by
                // getMsgViewByOpentype.
                if (!adSlot.getOpenType().equals(HexDecryptUtils.decrypt(new byte[]{}, 51))) {
                    adSlot.recordEvent(HexDecryptUtils.decrypt(new byte[]{}, 170),
                            adSlot.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 90)));
                    msgViewByOpentype = new AdBannerView(application, nativeAdItem);
                    adSlot.recordEvent(HexDecryptUtils.decrypt(new byte[]{}, 147),
                            Base64DecryptUtils.decrypt(new byte[]{}, 244));
                } else {
                    msgViewByOpentype = getMsgViewByOpentype(application, adSlot, nativeAdItem);
                }
            } else if (c == 1) {
                msgViewByOpentype = new SplashAdView(application, nativeAdItem);
            } else if (c != 2) {
                adSlot.reportError(HexDecryptUtils.decrypt(new byte[]{}, 239),
                        HexDecryptUtils.decrypt(new byte[]{}, 171) + slotName);
                Logger.logDebug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 130) + slotName);
                removeNativeData(adSlot.getId());
                return false;
            } else {
                msgViewByOpentype = getMsgViewByOpentype(application, adSlot, nativeAdItem);
                // A null view together with this open type counts as handled, because that branch
                // started an activity rather than returning a view.
                if (msgViewByOpentype == null
                        && HexDecryptUtils.decrypt(new byte[]{}, 2).equals(adSlot.getOpenType())) {
                    return true;
                }
            }
            if (msgViewByOpentype == null) {
                adSlot.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 18),
                        HexDecryptUtils.decrypt(new byte[]{}, 134));
                Logger.logDebug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 139));
                removeNativeData(adSlot.getId());
                return false;
            }
            // The view is registered only when this runnable runs, 200 ms later on the main
            // thread, so right after this method returns true getBaseNativeViewById can still
            // return null for the slot.
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NativeAdManager.this.show(adSlot, adItem, msgViewByOpentype);
                }
            }, 200L);
            return true;
        }
        return false;
    }

    /**
     * Only event type 1 is acted on; it forwards a click to the view registered for the slot.
     */
    public void eventCallBack(int slotId, int eventType, Object data) {
        OverlayListener overlayListener = this.nativeViewArray.get(slotId);
        if (eventType == 1) {
            overlayListener.onClick();
        }
    }

    /**
     * Negative ids return null without a lookup, matching putBaseNativeView, which never stores
     * them.
     */
    public OverlayListener getBaseNativeViewById(int slotId) {
        if (slotId >= 0) {
            return this.nativeViewArray.get(slotId);
        }
        return null;
    }

    public Object getNativeDataById(int slotId) {
        if (slotId >= 0) {
            return this.nativeDataArray.get(slotId);
        }
        return null;
    }

    /**
     * Wraps the ad data in a TemplateOne view and shows it for the data's own slot. Any throwable
     * is printed and reported as false.
     */
    public boolean openEmbeddedAd(AdActionIds adActionIds, AdViewHost adItem) {
        try {
            show(adActionIds.getSlot(), adItem, new TemplateOne(AdSdkManager.getSharedInstance().getApplication(), (NativeAdItem) adActionIds));
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int slotId, OverlayListener overlayListener) {
        if (slotId >= 0) {
            this.nativeViewArray.put(slotId, overlayListener);
        }
    }

    public void putNativeData(int slotId, Object data) {
        // A second put for the same id is ignored. Replacing the data requires calling
        // removeNativeData first.
        if (slotId >= 0 && this.nativeDataArray.get(slotId) == null) {
            this.nativeDataArray.put(slotId, (AdActionIds) data);
        }
    }

    public void removeBaseNativeView(int slotId) {
        if (slotId >= 0) {
            this.nativeViewArray.remove(slotId);
        }
    }

    /**
     * Logs the map size before and after removal; an id with no entry is only logged.
     */
    public void removeNativeData(int slotId) {
        Logger.log(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 187));
        if (this.nativeDataArray.get(slotId) != null) {
            Logger.log(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 9)
                    + slotId + HexDecryptUtils.decrypt(new byte[]{}, 162)
                    + this.nativeDataArray.size());
            this.nativeDataArray.remove(slotId);
            Logger.log(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 206) + this.nativeDataArray.size());
            return;
        }
        Logger.log(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 194) + slotId);
    }

    public void showNatSplash(AdActionIds adActionIds) {
        SplashAdView splashAdView = this.nativeSplashView;
        // Closes the previous splash before replacing the reference, so this field refers to at
        // most one splash view at a time.
        if (splashAdView != null) {
            splashAdView.close();
        }
        AdSlot2 slot = adActionIds.getSlot();
        this.nativeSplashView = new SplashAdView(AdSdkManager.getSharedInstance().getApplication(), (NativeAdItem) adActionIds);
        // The splash view always gets a listener created for its slot, never a caller-supplied
        // host.
        show(slot, AdController.obtain().createAdListener(slot), this.nativeSplashView);
    }

    private OverlayListener getMsgViewByOpentype(Context context, List<AdSlot2> slots, List<NativeAdItem> items) {
        for (int i = 0; i < slots.size(); i++) {
            if (!slots.get(i).getOpenType().equals(HexDecryptUtils.decrypt(new byte[]{}, 250))) {
                return null;
            }
        }
        return null;
    }
}
