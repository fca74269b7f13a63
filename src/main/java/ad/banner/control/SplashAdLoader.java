/*
 * Loads a full-screen splash ad through UnifiedVivoSplashAd and passes its callbacks on to an
 * AdSlot2. When the slot is null or has id -1, the callbacks go to static AdSlot2.reportEvent
 * calls keyed by placement id instead. loadSplash is the entry point, and on its first call it may
 * put off the fetch until three seconds after the init time recorded by AdInitManager.
 * fetchSplashAD builds the request and listener, and onAdReady stores the view (per slot id in
 * mAdViewArray, or in mAdView otherwise) and shows it at once through openAd. openSplash can show
 * a stored view again by slot id, and closeAd drops the stored view, releases the slot and empties
 * the layout.
 */
package ad.banner.control;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import ad.init.AdInitManager;
import ads.adapter.AdController;
import ads.adapter.AdSlot2;
import ads.adapter.AdViewHost;
import app.config.xml.SplashConfig;
import app.report.AdSdkManager;
import ad.core.common.util.device.DeviceChecker;
import app.util.Logger;
import app.util.MainHandler;

public class SplashAdLoader {
    private static final String TAG = null;

    //vivo开屏广告
    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * Read only in loadSplash and cleared on its first call, so later calls never wait on the init
     * time.
     */
    private boolean isFirstTime = true;
    private View mAdView;
    /**
     * Ad views keyed by slot id; onAdReady adds an entry and closeAd removes it, and openSplash
     * looks here.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();

    /**
     * @param slot         AdSlot2 对象
     * @param placementId  广告代码位
     * @param adViewHost   承载广告视图的容器
     */
    public void loadSplash(final String placementId, final AdSlot2 slot, final AdViewHost adViewHost) {
        if(isFirstTime) {
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 47));
            isFirstTime = false;

            // For example, with init at T and this call at T+1200, diff is 1200 and the fetch is
            // posted 1800 ms later, at T+3000. If diff is 0 or less, or 3000 or more, the fetch
            // runs at once.
            long initTime = AdInitManager.getInstance().getInitTime();
            long diff = (System.currentTimeMillis() - initTime);
            //距初始化不足3秒时延迟到3秒后再拉取
            if(diff < 3 * 1000 && diff > 0) {
                // The top Activity is looked up when the runnable runs, not when loadSplash was
                // called.
                MainHandler.postDelayed3(new Runnable() {
                    @Override
                    public void run() {
                        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 214));
                        fetchSplashAD(AdSdkManager.getSharedInstance().getTopActivity(), placementId, slot, adViewHost);
                    }
                }, (3 * 1000 - diff));
                // Returning here keeps the fetch below from also running now, which would request
                // the ad twice.
                return;
            }
        }
        fetchSplashAD(AdSdkManager.getSharedInstance().getTopActivity(), placementId, slot, adViewHost);
    }

    private void fetchSplashAD(final Activity activity, final String placementId, final AdSlot2 slot, final AdViewHost adViewHost) {
        // With no real slot, a default view from SplashConfig fills a layout from AdController
        // while the ad loads.
        if(slot == null || slot.getId() == -1) {
            //默认样式
            View defaultView = SplashConfig.getInstance().createDefaultView(activity, SplashConfig.getInstance().getShowSubtitle());

            AdController.obtain().getPlacementLayout(Base64DecryptUtils.decrypt(new byte[]{}, 249)).addView(defaultView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 253) + (slot != null ? slot.getId() : -1));
        AdParams.Builder builder = new AdParams.Builder(placementId);
        // The request gives up after 3000 ms.
        builder.setFetchTimeout(3000);
        // The code passes 2 when the activity is not portrait and 1 when it is.
        if (!DeviceChecker.isPortrait(activity)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }

        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(final View adView) {
                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 183));
                // A slot counts as real only when it is non-null and its id is not -1. Every
                // callback uses this test to choose between slot methods and static reports.
                if(slot != null && slot.getId() != -1) {
                    mAdViewArray.put(slot.getId(), adView);
                    slot.onReady();

                    // The view is kept in the array and also shown right away; openSplash can
                    // later show it again.
                    openAd(adView, slot, adViewHost);
                } else {
                    mAdView = adView;
                    AdSlot2.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 68), AdSlot2.AdSlotEvent.READY, placementId);
                    // With a null host, openAd takes its mAdView branch, and mAdView was set just
                    // above.
                    openAd(adView, slot, null);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 44) + vivoAdError.getCode() + Base64DecryptUtils.decrypt(new byte[]{}, 166) + vivoAdError.getMsg());
                if(slot != null && slot.getId() != -1) {
                    slot.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 67), "", vivoAdError.getCode()+"", vivoAdError.getMsg());
                } else {
                    AdSlot2.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 28), AdSlot2.AdSlotEvent.FAILED, placementId);
                }
                // A failure ends the ad like a skip does, so the slot is released and the layout
                // emptied.
                closeAd(placementId, slot);
            }

            @Override
            public void onAdShow() {
                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 164));
                if (slot != null && slot.getId() != -1) {
                    slot.onShow();
                } else {
                    AdSlot2.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 76), AdSlot2.AdSlotEvent.SHOW, placementId);
                }
            }

            @Override
            public void onAdSkip() {
                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 112));
                if (slot != null && slot.getId() != -1) {
                    slot.onFinish();
                } else {
                    AdSlot2.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 81), AdSlot2.AdSlotEvent.DISMISS, placementId);
                    // Skip and time-over both report DISMISS and then SKIP on this path, and call
                    // onFinish on the slot path.
                    AdSlot2.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 164), AdSlot2.AdSlotEvent.SKIP, placementId);
                }
                closeAd(placementId, slot);
            }

            @Override
            public void onAdTimeOver() {
                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 217));
                if (slot != null && slot.getId() != -1) {
                    slot.onFinish();
                } else {
                    AdSlot2.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 159), AdSlot2.AdSlotEvent.DISMISS, placementId);
                    AdSlot2.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 69), AdSlot2.AdSlotEvent.SKIP, placementId);
                }
                closeAd(placementId, slot);
            }

            @Override
            public void onAdClick() {
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 241));
                if (slot != null && slot.getId() != -1) {
                    slot.onClick();
                } else {
                    AdSlot2.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 241), AdSlot2.AdSlotEvent.CLICK, placementId);
                }
            }
        }, builder.build());
        // Starts the request; the result arrives only through the listener above.
        vivoSplashAd.loadAd();
    }

    private void openAd(final View adView, final AdSlot2 slot, final AdViewHost adViewHost) {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 85) + (slot != null ? slot.getId() : -1));
        // Clears the layout first so that a default or earlier ad view is not left under the new
        // one.
        AdController.obtain().getPlacementLayout(Base64DecryptUtils.decrypt(new byte[]{}, 63)).removeAllViews();
        // Needs both a slot and a host. A slot with id -1 still takes this branch if a host is
        // given.
        if (slot != null && adViewHost != null) {
            adViewHost.addADView(adView, HexDecryptUtils.decrypt(new byte[]{}, 170));
        } else if (mAdView != null) {
            try {
                AdController.obtain().getPlacementLayout(Base64DecryptUtils.decrypt(new byte[]{}, 157)).addView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no host and no stored view, nothing is shown and the call only logs.
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 18));
        }
    }

    /**
     * 通过广告位ID展示广告
     *
     * @param slot        AdSlot2 对象
     * @param adViewHost  承载广告视图的容器
     */
    public void openSplash(final AdSlot2 slot, final AdViewHost adViewHost) {
        // slot must be non-null here. A view is found only if onAdReady stored it and closeAd has
        // not yet removed it; otherwise the slot is told the ad is not ready.
        View adView = mAdViewArray.get(slot.getId());
        if (adView != null) {
            openAd(adView, slot, adViewHost);
        } else {
            slot.reportNotReady(HexDecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 220), "", "");
        }
    }

    /**
     * 关闭广告,释放广告对象时使用
     *
     * @param placementId 广告代码位
     * @param slot AdSlot2 对象
     */
    private void closeAd(final String placementId, final AdSlot2 slot) {
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 9));
        if (slot != null && slot.getId() != -1) {
            mAdView = mAdViewArray.get(slot.getId());
            // Removing the entry stops openSplash from showing a closed ad again.
            mAdViewArray.remove(slot.getId());
            slot.release();
        } else {
            AdSlot2.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 98), AdSlot2.AdSlotEvent.CLOSE, placementId);
        }
        // Runs on both paths, so the layout and mAdView start empty for the next load.
        AdController.obtain().getPlacementLayout(Base64DecryptUtils.decrypt(new byte[]{}, 166)).removeAllViews();
        mAdView = null;
    }


    /**
     * 对应 Activity:onResume()，当前为空实现
     */
    public void onResume() {

    }

    /**
     * 对应 Activity:onPause()，当前为空实现
     */
    public void onPause() {

    }

    /**
     * 清理超时广告，当前为空实现
     * @param slot AdSlot2 对象
     */
    public void clearTimeOutAd(final AdSlot2 slot){

    }
}
