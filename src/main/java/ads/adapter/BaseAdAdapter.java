/*
 * Routes one ad source's requests to the per-format agents held in its public fields, and leaves
 * checkAD and getName to subclasses. closeAD, dispatchAd, openAD and clearTimeOutAd each turn the
 * slot's ad type string into a small index by switching on its hashCode and confirming with
 * equals. Each then calls the matching agent, skips silently when that agent is null, and reports
 * through adSlot.notifyError when no type matches. loadAD is the entry point for loading: it
 * defers dispatchAd while baseInitAgent exists but is not initialized, and also whenever
 * delayLoadAdTime is nonzero. Lifecycle and native-ad hooks do nothing by default.
 */
package ads.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.adsdk.ads.agent.AdAgent;
import com.adsdk.ads.agent.BannerAgent;
import com.adsdk.ads.agent.InitAgent;
import com.adsdk.ads.agent.InterstitialAgent;
import com.adsdk.ads.agent.MsgAgent;
import com.adsdk.ads.agent.RewardVideoAgent;
import com.adsdk.ads.agent.SplashAgent;
import ad.sdk.nativead.view.NativeAdItem;
import app.util.Logger;
import app.util.MainHandler;

public abstract class BaseAdAdapter {

    /**
     * Each agent field starts null and nothing in this class assigns it, so every routing method
     * checks its agent for null before calling it.
     */
    public InitAgent baseInitAgent;//初始化
    public BannerAgent baseBannerAgent;
    public SplashAgent baseSplashAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public InterstitialAgent baseIntersitialAgent;
    public MsgAgent baseMsgAgent;

    /**
     * getLogTag is called from a field initializer, so an override runs during BaseAdAdapter
     * construction, before the subclass's own fields are initialized; an override that reads them
     * sees default values.
     */
    public String TAG = getLogTag();


    public void applicationAttachBaseContext(Application application, Context baseContext) {

    }

    public void applicationOnCreate(Application application) {
    }


    /**
     * Returns true by default without using the activity; overrides decide the result.
     */
    public boolean init(final Activity activity) {

        return true;
    }

    /**
     * Returns null unless overridden, so callers must handle a missing native ad.
     */
    public NativeAdItem getNativeAd(AdSlot2 adSlot) {
        return null;
    }

    /**
     * Starts initialization only when an init agent exists and its initialized flag is still
     * false. The anonymous callback overrides nothing, and loadAD polls initialized instead of
     * waiting on this callback. Only the flag is checked, so a second call made before it turns
     * true calls init again.
     */
    public void loadAdSource(KeyValueHolder keyValueHolder) {
        if (baseInitAgent != null) {
            if (!baseInitAgent.initialized) {
                baseInitAgent.init(keyValueHolder, new InitAgent.InitCallback() {
                });

            }
        }

    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public abstract void checkAD(AdSlot2 adSlot);

    /**
     * Closing covers five types: splash closes without being given the slot, and index 4 goes to
     * the interstitial agent's closeAltAd rather than closeAd.
     */
    public void closeAD(AdSlot2 adSlot) {

        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 140) + adSlot.getAdType());
        String adType = adSlot.getAdType();
        //先按 hashCode 分组，再与解密后的类型比较
        int type;
        // hashCode only narrows the candidate, since different strings can share a hash. equals
        // then confirms it, and a mismatch or an unknown hash gives -1, which falls to notifyError
        // below. The same hash constants map to the same agent in closeAD, dispatchAd, openAD and
        // clearTimeOutAd, so a new type has to be added to each of those switches.
        switch (adType.hashCode()) {
            case -1396342996:
                type = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 128)) ? 0 : -1;
                break;
            case -985760068:
                type = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 236)) ? 1 : -1;
                break;
            case -895866265:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 216)) ? 2 : -1;
                break;
            case 112202875:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 109)) ? 3 : -1;
                break;
            case 433879839:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 203)) ? 4 : -1;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0:
                if (baseBannerAgent != null) {
                    baseBannerAgent.closeAd(adSlot);
                }
                break;
            case 1:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.closeAd(adSlot);
                }
                break;
            case 2:
                if (baseSplashAgent != null) {
                    baseSplashAgent
                            .closeAd();
                }
                break;

            case 3:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.closeAd(adSlot);
                }
                break;
            case 4:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.closeAltAd(adSlot);
                }
                break;
            default:
                // An unmatched type is reported to the slot with an empty first argument; a
                // matched type whose agent is null is not reported.
                adSlot.notifyError("", Base64DecryptUtils.decrypt(new byte[]{}, 105));
                break;
        }

    }


    /**
     * Empty by default; loading goes through loadAD and showing through openAD.
     */
    public void loadAndShowAD(AdSlot2 adSlot) {


    }

    public boolean onBackPressed() {
        return false;

    }

    public abstract String getName();


    /**
     * Returns the base class's simple name, so every subclass that does not override this shares
     * the tag "BaseAdAdapter".
     */
    public String getLogTag() {
        return BaseAdAdapter.class.getSimpleName();
    }


    /**
     * Only loadAD calls this, after its deferral checks, so it runs once initialization is done or
     * when no init agent exists.
     */
    private void dispatchAd(String adType, AdSlot2 adSlot) {
        //先按 hashCode 分组，再与解密后的类型比较
        int type;
        // Eleven hash cases feed ten distinct agent calls. baseMsgAgent alone serves indices 0, 4,
        // 5, 6, 8 and 10, each through a different load method except 6 and 10, which share one.
        switch (adType.hashCode()) {
            case -1643404568:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 130)) ? 0 : -1;
                break;
            case -1396342996:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 134)) ? 1 : -1;
                break;
            case -985760068:
                type = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 101)) ? 2 : -1;
                break;
            case -895866265:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 229)) ? 3 : -1;
                break;
            case 108417:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 185)) ? 4 : -1;
                break;
            case 3091780:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 107)) ? 5 : -1;
                break;
            case 3226745:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 96)) ? 6 : -1;
                break;
            case 112202875:
                type = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 184)) ? 7 : -1;
                break;
            case 115328330:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 196)) ? 8 : -1;
                break;
            case 433879839:
                type = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 186)) ? 9 : -1;
                break;
            case 797318756:
                type = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 186)) ? 10 : -1;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0:
                if (baseMsgAgent != null) {
                    baseMsgAgent.loadRvShowAd(adSlot);
                }
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.loadAd(adSlot);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.loadAd(adSlot);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent
                            .loadAd(adSlot);
                }
                break;

            case 4:
                if (baseMsgAgent != null) {
                    baseMsgAgent.loadExtraMsgAd(adSlot);
                }
                break;

            case 5:
                if (baseMsgAgent != null) {
                    baseMsgAgent.loadMsgAd(adSlot);
                }
                break;

            // Case 6 has no break, so it falls through to case 10 and both load through
            // loadMainShowAd.
            case 6:

            case 10:

                if (baseMsgAgent != null) {
                    baseMsgAgent.loadMainShowAd(adSlot);
                }
                break;

            case 7:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.loadAd(adSlot);
                }
                break;

            case 8:
                if (baseMsgAgent != null) {
                    baseMsgAgent.loadPicTextAd(adSlot);
                }
                break;


            case 9:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.loadAltAd(adSlot);
                }
                break;


            default:
                // Unknown types are reported to the slot; a known type whose agent is null is
                // skipped with no report.
                adSlot.notifyError("", HexDecryptUtils.decrypt(new byte[]{}, 91));
                break;
        }

    }

    public void loadAD(final AdSlot2 adSlot) {

        Logger.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 5) + adSlot.getAdType());

        // The slot and its type are held as finals so the delayed task below dispatches exactly
        // what this call received.
        final String AdType = adSlot.getAdType();


        // Java precedence groups this as (agent present and not initialized) or (delay set).
        // Example: with an uninitialized agent the task is posted with 2000, and loadAD reposts it
        // every 2000 until the flag turns true. Once initialized with delayLoadAdTime 3, the task
        // is posted with 3000 and dispatches directly. With no init agent and a delay of 0,
        // dispatch happens at once.
        if (baseInitAgent != null && !baseInitAgent.initialized || delayLoadAdTime != 0) {

            //未初始化完成时延迟2秒后重新 load，否则按 delayLoadAdTime 延迟后分发
            Logger.logDebug(TAG, adSlot.getSourceName() + HexDecryptUtils.decrypt(new byte[]{}, 121) + adSlot.getAdType());

            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The state is checked again when the task runs because initialization may
                    // have finished during the wait. A retry goes back through loadAD, so a
                    // nonzero delay then adds one more post of delayLoadAdTime * 1000 before
                    // dispatching.
                    if (baseInitAgent == null || baseInitAgent.initialized) {
                        dispatchAd(AdType, adSlot);
                    } else {
                        loadAD(adSlot);
                    }
                }
            }, baseInitAgent == null || baseInitAgent.initialized ? delayLoadAdTime * 1000 : 2000);


        } else {

            dispatchAd(AdType, adSlot);
        }
    }

    /**
     * openCallback reaches only the banner and splash agents; interstitial, reward-video and the
     * alternate interstitial open without it. Index 0 is matched only so that it is not reported
     * as unknown.
     */
    public void openAD(AdSlot2 adSlot, AdViewHost openCallback) {

        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 247) + adSlot.getAdType());
        String adType = adSlot.getAdType();
        //先按 hashCode 分组，再与解密后的类型比较
        int type;
        switch (adType.hashCode()) {
            case -1643404568:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 189)) ? 0 : -1;
                break;
            case -1396342996:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 161)) ? 1 : -1;
                break;
            case -985760068:
                type = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 89)) ? 2 : -1;
                break;
            case -895866265:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 99)) ? 3 : -1;
                break;
            case 112202875:
                type = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 226)) ? 4 : -1;
                break;
            case 433879839:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 62)) ? 5 : -1;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0:
                //此类型无需打开
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.openAd(adSlot, openCallback);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.openAd(adSlot);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent
                            .openAd(adSlot, openCallback);
                }
                break;

            case 4:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.openAd(adSlot);
                }
                break;

            case 5:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.openAltAd(adSlot);
                }
                break;

            default:
                adSlot.notifyError("", HexDecryptUtils.decrypt(new byte[]{}, 216));


                break;
        }

    }


    /**
     * The splash agent is handed this adapter's init agent before openSplash, so it sees the same
     * initialized state that loadAD checks; without a splash agent the call only logs.
     */
    public void openSplash(String source, String appKey, String appConfigVersion, String placeID) {
        if (baseSplashAgent != null) {
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.openSplash(source, appKey, appConfigVersion, placeID);
        } else {
            Logger.logDebugTraced(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 117));
        }
    }


    public void clearTimeOutAd(AdSlot2 adSlot) {
        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 196) + adSlot.getAdType());
        String adType = adSlot.getAdType();
        //先按 hashCode 分组，再与解密后的类型比较
        int type;
        // Thirteen types are recognised here, more than in the load and open routes. The second
        // switch only picks which agent owns the timeout. Banner, splash and reward video each own
        // one type, the interstitial agent owns indices 3 and 10, and baseMsgAgent owns the
        // remaining eight.
        switch (adType.hashCode()) {
            case -2143881299:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 12)) ? 0 : -1;
                break;
            case -1733298371:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 104)) ? 1 : -1;
                break;
            case -1396342996:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 200)) ? 2 : -1;
                break;
            case -985760068:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 235)) ? 3 : -1;
                break;
            case -895866265:
                type = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 20)) ? 4 : -1;
                break;
            case 108417:
                type = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 132)) ? 5 : -1;
                break;
            case 3091780:
                type = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 184)) ? 6 : -1;
                break;
            case 3226745:
                type = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 157)) ? 7 : -1;
                break;
            case 112202875:
                type = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 23)) ? 8 : -1;
                break;
            case 115328330:
                type = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 27)) ? 9 : -1;
                break;
            case 433879839:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 147)) ? 10 : -1;
                break;
            case 797318756:
                type = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 160)) ? 11 : -1;
                break;
            case 2027751386:
                type = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 93)) ? 12 : -1;
                break;
            default:
                type = -1;
                break;
        }
        // Each of the five agent fields is assignable to AdAgent, so the single clearTimeOut call
        // below serves every branch.
        AdAgent adAgent;
        switch (type) {
            case 2:
                adAgent = baseBannerAgent;
                if (adAgent == null) {
                    return;
                }
                break;


            case 4:
                adAgent = baseSplashAgent;
                if (adAgent == null) {
                    return;
                }

                break;

            case 8:
                adAgent = baseRewardVideoAgent;
                if (adAgent == null) {
                    return;
                }

                break;


            case 0:

            case 1:

            case 5:

            case 6:

            case 7:

            case 9:

            case 11:

            case 12:

                adAgent = baseMsgAgent;
                if (adAgent == null) {
                    return;
                }

                break;

            case 3:

            case 10:

                adAgent = baseIntersitialAgent;
                if (adAgent == null) {
                    return;
                }
                break;


            // Unknown types are reported and return before clearTimeOut; a null agent returns
            // silently instead.
            default:
                adSlot.notifyError("", Base64DecryptUtils.decrypt(new byte[]{}, 210));

                return;


        }
        // Timeouts are cleared by the slot's ad id, not by the slot object.
        adAgent.clearTimeOut(adSlot.getAdId());

    }

    /**
     * Zero means loadAD dispatches at once when initialization is not pending. Any other value
     * sends every load through MainHandler.postDelayed with delayLoadAdTime * 1000, so 2 gives
     * 2000.
     */
    private int delayLoadAdTime = 0;


    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * Takes effect on the next loadAD call; tasks already posted keep the delay they were given.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;

    }
}
