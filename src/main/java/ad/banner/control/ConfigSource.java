/*
 * Manages floating icon ads, keeping one SDK ad object per slot id in a SparseArray. Only one icon
 * may be live at a time: after an ad reports ready, further load requests are parked in a single
 * pending field, and closing the current icon loads the parked one. The expected order is
 * loadIconAD, then openIconAd once the slot is notified ready, then closeIconAd or the SDK's close
 * callback. The openADed flag, set on show and cleared on close, decides whether an SDK failure is
 * reported as a show failure or a load failure.
 */
package ad.banner.control;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ads.adapter.AdSlot2;
import ads.adapter.AdViewHost;
import app.report.AdSdkManager;
import app.util.Logger;

public class ConfigSource {
    private static final String TAG = null;
    /**
     * Holds at most one waiting request; a second call while loading is blocked overwrites the
     * first.
     */
    private AdSlot2 tADParam;//等待加载的icon任务
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    /**
     * Becomes false in onAdReady and true again only in closeIconAd.
     */
    private boolean canLoadIconAD = true;//icon请求故障看这个变量
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    private boolean openADed;

    /**
     * 强制清除
     */
    public void clearTimeOutAd(AdSlot2 slot) {
        // Unlike closeIconAd, this leaves canLoadIconAD and the pending request as they are and
        // reports nothing; an unknown slot id is a no-op.
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(slot.getSlotId());
        if (unifiedVivoFloatIconAd != null) {
            unifiedVivoFloatIconAd.destroy();
            iconAdArray.remove(slot.getSlotId());
        }
    }

    /**
     * 关闭ICON，并加载等待中的请求
     */
    public void closeIconAd(AdSlot2 slot) {
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(slot.getSlotId());
        // No ad for this slot: a failure is reported and no state changes.
        if (unifiedVivoFloatIconAd == null) {
            slot.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 243),
                    HexDecryptUtils.decrypt(new byte[]{}, 123),
                    "", "");
            return;
        }
        slot.markClosed();
        unifiedVivoFloatIconAd.destroy();
        iconAdArray.remove(slot.getSlotId());//移除集合
        // Must be reset before the pending load below, or loadIconAD would just park that request
        // again.
        canLoadIconAD = true;
        if (tADParam != null) {//有请求加载，优先加载
            AdSlot2 tAD = tADParam;
            // Cleared before the call so the request is not kept as still waiting.
            tADParam = null;
            loadIconAD(tAD);//加载
        }
    }

    /**
     * 加载ICON
     */
    public void loadIconAD(AdSlot2 slot) {
        // While an icon is ready or shown, the request is only stored and nothing is loaded.
        if (!canLoadIconAD) {
            tADParam = slot;
            return;
        }
        // The SDK request uses the position id, while the map below is keyed by the slot id.
        AdParams adParams = new AdParams.Builder(slot.getPositionId()).build();
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(AdSdkManager.getSharedInstance().getTopActivity(), adParams, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdShow() {
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 74));
                slot.reportShow();
                slot.markShown();
            }

            @Override
            public void onAdClose() {
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 106));
                // Cleared first so later failures count as load failures; closeIconAd then
                // destroys the ad and starts any pending load.
                openADed = false;
                closeIconAd(slot);//主动关闭
            }

            @Override
            public void onAdReady() {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 116) + slot.getSlotId());
                // Blocks new loads until this icon is closed.
                canLoadIconAD = false;//加载成功后不再加载新的icon
                slot.markReady();
                slot.notifyReady();
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 228) + adError.getCode() + Base64DecryptUtils.decrypt(new byte[]{}, 245) + adError.getMsg());
                // Removed from the map, so a later open or close for this slot takes the not-found
                // failure path.
                iconAdArray.remove(slot.getSlotId());
                // True only after openIconAd has called showAd, so the failure happened while
                // showing.
                if (openADed) {
                    slot.reportShowFailure(adError.getCode() + "", adError.getMsg());
                    slot.markClosed();
                } else {
                    slot.reportLoadFailure(adError.getCode() + "", adError.getMsg());
                }
            }

            @Override
            public void onAdClick() {
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 210));
                slot.handleClick();
            }
        });
        // Stored before loadAd so the callbacks and later open or close calls can find it by slot
        // id.
        iconAdArray.put(slot.getSlotId(), unifiedVivoFloatIconAd);//添加广告VivoUnifiedFloatIconAd
        unifiedVivoFloatIconAd.loadAd();//加载icon广告
    }

    /**
     * 销毁所有ICON
     */
    public void onDestroy() {
        //destroy对象
        for (int i = 0; i < iconAdArray.size(); i++) {
            // valueAt walks entries by index, in key order, independent of slot id values.
            UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.valueAt(i);
            if (unifiedVivoFloatIconAd != null) {
                unifiedVivoFloatIconAd.destroy();
            }
        }
        //清空集合
        iconAdArray.clear();
    }

    /**
     * 展示ICON
     */
    public void openIconAd(AdSlot2 slot, AdViewHost activityCU) {
        // Checks run in order: missing host, host without an activity, then no loaded ad; each
        // reports and returns.
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(slot.getSlotId());
        if (activityCU == null) {
            slot.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 110),
                    Base64DecryptUtils.decrypt(new byte[]{}, 10),
                    "", "");
            return;
        }
        if (activityCU.getActivity() == null) {
            slot.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 60),
                    HexDecryptUtils.decrypt(new byte[]{}, 165),
                    "", "");
            return;
        }
        if (unifiedVivoFloatIconAd == null) {
            slot.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 239),
                    HexDecryptUtils.decrypt(new byte[]{}, 93),
                    "", "");
            return;
        }
        //尺寸与位置
        String leftString = slot.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 118));
        // An empty extra falls back to WRAP_CONTENT (-2); a value such as "120" gives width 120,
        // and a non-numeric value throws NumberFormatException.
        int padingLeftWidth = leftString.length() > 0 ? Integer.parseInt(leftString) : FrameLayout.LayoutParams.WRAP_CONTENT;
        String rightString = slot.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 201));
        int padingLeftHeight = rightString.length() > 0 ? Integer.parseInt(rightString) : FrameLayout.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(padingLeftWidth, padingLeftHeight);
        String lef = slot.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 168));
        // Empty margins default to -2, the same value as WRAP_CONTENT; these two margins become
        // the x and y passed to showAd.
        int marginLeft = lef.length() > 0 ? Integer.parseInt(lef) : -2;
        String top = slot.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 192));
        int marginTop = top.length() > 0 ? Integer.parseInt(top) : -2;
        // Right and bottom margins get the MATCH_PARENT constant, which is -1.
        adParams.setMargins(marginLeft, marginTop, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 17),
                HexDecryptUtils.decrypt(new byte[]{}, 8) + slot.getPositionName() + Base64DecryptUtils.decrypt(new byte[]{}, 195) + marginLeft + Base64DecryptUtils.decrypt(new byte[]{}, 253) + marginTop + HexDecryptUtils.decrypt(new byte[]{}, 50) + padingLeftWidth + HexDecryptUtils.decrypt(new byte[]{}, 114) + padingLeftHeight);
        // Set before showAd so a failure raised during showing is reported as a show failure.
        openADed = true;
        //展示
        unifiedVivoFloatIconAd.showAd(activityCU.getActivity(), marginLeft, marginTop);
    }
}
