/*
 * Routes ad requests from callers to seven per-format agents, choosing the agent by comparing an
 * ad slot's type string with decoded constants. Until the ad SDK reports a successful start,
 * requests are parked: one splash slot in a field and other slots in a map keyed by ad id. The SDK
 * start callback set in init replays the parked splash first and then every parked slot through
 * loadAD. Activity lifecycle callbacks, also registered in init, forward resume, pause and destroy
 * to the agents. init must run before any other method, because the agents are only created there.
 */
package ad.banner.control;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.report.AdSdkManager;
import app.util.Logger;
import ads.adapter.AdController;
import ads.adapter.AdSlot2;
import ads.adapter.AdViewHost;
import ads.adapter.KeyValueHolder;
import ad.init.AdInitManager;

public class AdManager {

    /**
     * Decoded once when the class loads and put in front of every log message this class writes.
     */
    public static String TAG = HexDecryptUtils.decrypt(new byte[]{}, 58);


    /**
     * Created lazily by getInstance. There is no locking, so the single instance relies on callers
     * using it from one thread.
     */
    private static AdManager mInstance;

    private final int RESUME = 1;

    private BannerAdManager mVivoAgent;//广告banner控制和加载
    private NativeAdManager mVivoNativeAgent;//原生控制和加载
    private NativeAdController mVivoNativeMAgent;//联盟开关屏原生控制和加载
    private SplashAdLoader mVivoSplashAgent;//联盟开屏控制和加载
    private InterstitialAdManager mVivoPlaqueAgent;//插屏广告控制和加载
    private VideoAgent mVivoVideoAgent;//视频广告控制和加载
    private ConfigSource mVivoIconAgent;//icon控制和加载
    /**
     * The one splash request waiting for the SDK to start. A second openSplash call before startup
     * replaces the first, so only the latest splash is loaded.
     */
    private AdSlot2 splashParam;
    private boolean isFirstSplash = true;//是否是第一次开屏
    /**
     * Slots waiting for the SDK to start, keyed by ad id. Two requests with the same id before
     * startup keep only the later slot; with ids "a", "a" and "b", two loads run after startup.
     */
    private Map<String, AdSlot2> adParamMap = new HashMap<>();


    /**
     * Returns the same instance on every call after the first. Its agents stay null until init is
     * called on it.
     */
    public static AdManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdManager();
        }
        return mInstance;
    }

    /**
     * Builds every agent, then registers the lifecycle and SDK-start hooks. This order matters
     * because the hooks call into the agents. It always returns true.
     */
    public boolean init() {
        mVivoAgent = new BannerAdManager();
        mVivoNativeAgent = new NativeAdManager();
        mVivoNativeMAgent = new NativeAdController();
        mVivoIconAgent = new ConfigSource();
        mVivoSplashAgent = new SplashAdLoader();
        mVivoPlaqueAgent = new InterstitialAdManager();
        mVivoVideoAgent = new VideoAgent();

        //生命周期
        AdSdkManager.getSharedInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {


            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Only the activity reported as top drives the agents, so lifecycle events from
                // other activities in the application are ignored.
                if (AdSdkManager.getSharedInstance().getTopActivity() == activity)
                    onResume();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (AdSdkManager.getSharedInstance().getTopActivity() == activity)
                    onPause();
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (AdSdkManager.getSharedInstance().getTopActivity() == activity)
                    onDestroy();
            }

        });

        // 监听SDK启动
        AdInitManager.getInstance().setInitCallback(new AdInitManager.InitCallback2() {
            @Override
            public void onSuccess() {
                // The parked splash is replayed before the other slots and cleared, so a later
                // start notification does not load it again.
                if (splashParam != null) {
                    if (TextUtils.equals(splashParam.getAdType(), Base64DecryptUtils.decrypt(new byte[]{}, 33))) {
                        mVivoSplashAgent.loadSplash(splashParam.getAdId(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    splashParam = null;
                }


                // 加载其他广告
                for (Iterator<Map.Entry<String, AdSlot2>> it = adParamMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, AdSlot2> item = it.next();
                    AdSlot2 adParam = item.getValue();
                    if (adParam != null) {
                        loadAD(adParam);
                    }
                }
                adParamMap.clear();
            }
        });


        return true;
    }

    /**
     * 初始化的方法
     */
    public void initSDK(KeyValueHolder keyValueHolder) {
        // Skips the call when the SDK has already started. The holder's primary value is passed as
        // the init argument.
        if (!AdInitManager.getInstance().isInitSuccess()) {
            String text = keyValueHolder.getPrimaryValue();
            AdInitManager.getInstance().init(AdController.obtain().getApplication(), text);
        }
    }


    /**
     * 加载广告
     */
    public void loadAD(AdSlot2 adParam) {

        // A null slot is dropped silently.
        if (adParam == null) {
            return;
        }
        // 若SDK未初始化，则缓存广告参数，待SDK初始化完毕再进行加载
        if (!AdInitManager.getInstance().isInitSuccess()) {
            Log.i(HexDecryptUtils.decrypt(new byte[]{}, 53), TAG + HexDecryptUtils.decrypt(new byte[]{}, 231) + adParam.getAdType());
            // Parked slots are replayed by the SDK-start callback in init.
            adParamMap.put(adParam.getAdId(), adParam);
            return;
        }

        String adName = adParam.getAdType();
        Log.i(HexDecryptUtils.decrypt(new byte[]{}, 102), TAG + Base64DecryptUtils.decrypt(new byte[]{}, 58) + adName);
        // 按广告类型分发加载
        if (adName.equals(HexDecryptUtils.decrypt(new byte[]{}, 193))) {
            // For this type no agent is involved: the slot is marked loaded and its listeners are
            // told right away.
            adParam.markLoaded();
            adParam.notifyLoaded();
        } else if (adName.equals(HexDecryptUtils.decrypt(new byte[]{}, 243))) {
            mVivoAgent.loadBanner(adParam);
        } else if (adName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 91))
                || adName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 29))
                || adName.equals(HexDecryptUtils.decrypt(new byte[]{}, 67))) {
            mVivoNativeAgent.loadAD(adParam);
        } else if (adName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 2))
                || adName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 240))) {
            mVivoNativeMAgent.loadMsg(adParam);
        } else if (adName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 213))
                || adName.equals(HexDecryptUtils.decrypt(new byte[]{}, 13))) {
            mVivoPlaqueAgent.loadAd(adParam);
        } else if (adName.equals(HexDecryptUtils.decrypt(new byte[]{}, 156))) {
            mVivoVideoAgent.loadAd(adParam);
        } else if (adName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 7))) {
            mVivoIconAgent.loadIconAD(adParam);
        }
    }


    /**
     * 展示广告
     */
    public void openAD(AdSlot2 adParam, AdViewHost adRequestCallBack) {

        // Unlike loadAD, there is no startup check or null guard here. A type that matches no
        // branch returns without calling adRequestCallBack.
        String adName = adParam.getAdType();
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 166), TAG + HexDecryptUtils.decrypt(new byte[]{}, 168) + adName + Base64DecryptUtils.decrypt(new byte[]{}, 208) + adParam.getAdName());
        if (adName.equals(HexDecryptUtils.decrypt(new byte[]{}, 69))) {
            mVivoAgent.openBanner(adParam, adRequestCallBack);
        } else if (adName.equals(HexDecryptUtils.decrypt(new byte[]{}, 180))
                || adName.equals(HexDecryptUtils.decrypt(new byte[]{}, 184))) {
            mVivoPlaqueAgent.showLoadedAd(adParam, adRequestCallBack);
        } else if (adName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 105))) {
            // For this type, showing starts a splash load that is given the caller's callback.
            mVivoSplashAgent.loadSplash(adParam.getAdId(), adParam, adRequestCallBack);
        } else if (adName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 19))) {
            mVivoNativeMAgent.openSplash(adParam, adRequestCallBack);
        } else if (adName.equals(HexDecryptUtils.decrypt(new byte[]{}, 160))) {
            mVivoVideoAgent.showLoadedAd(adParam, adRequestCallBack);
        } else if (adName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 184))) {
            mVivoIconAgent.openIconAd(adParam, adRequestCallBack);
        }
    }

    /**
     * 展示开屏
     */
    public void openSplash(AdSlot2 splashParam, String packName) {
        // Before startup, the slot is stored with an added extra and SDK init is started with the
        // slot's app id. The load then happens in the SDK-start callback, which passes no view
        // host.
        if (!AdInitManager.getInstance().isInitSuccess()) {
            this.splashParam = splashParam;
            this.splashParam.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 157));
            AdInitManager.getInstance().init(AdController.obtain().getApplication(), splashParam.getAppId());
            return;
        }
        // After startup, the splash loader handles the matching type and the native controller
        // handles every other type. No callback is passed on either path.
        if (TextUtils.equals(splashParam.getAdType(), Base64DecryptUtils.decrypt(new byte[]{}, 33))) {
            mVivoSplashAgent.loadSplash(splashParam.getAdId(), splashParam, null);
        } else {
            mVivoNativeMAgent.loadMsg(splashParam);
        }
    }


    /**
     * 拼装开屏参数并加载开屏，SDK未初始化时先缓存参数并初始化SDK
     */
    public void openSplash(String adId, String adUnitId, String adnName, String adType) {
        //参数拼装
        HashMap<String, String> map = new HashMap<>();
        // Builds the slot from six entries: the four arguments plus two fixed decoded pairs.
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 27), adId);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), adUnitId);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), adnName);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), adType);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 198));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 125));
        AdSlot2 adParam = new AdSlot2(map);

        if (!AdInitManager.getInstance().isInitSuccess()) {
            splashParam = adParam;
            // On this path, the ad unit id is the value handed to SDK init.
            AdInitManager.getInstance().init(AdController.obtain().getApplication(), adUnitId);
            return;
        }

        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 68))) {
            mVivoSplashAgent.loadSplash(adId, adParam, null);
        } else {
            // The native controller is created here if init has not yet run.
            if (mVivoNativeMAgent == null) mVivoNativeMAgent = new NativeAdController();
            mVivoNativeMAgent.loadMsg(adParam);
        }

    }


    //系统级别的返回事件触发
    public boolean onBackPressed() {
        // Only the video agent is consulted. Its result is passed back unchanged, so the caller
        // learns whether that agent handled the back event.
        boolean isConsumBack = mVivoVideoAgent.onBackPressed();
        return isConsumBack;
    }

    //activity关闭
    public void onDestroy() {
        // Called from the lifecycle hook when the top activity is destroyed. Only the native and
        // icon agents are notified.
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    //销毁广告
    public void clearTimeOutAd(AdSlot2 adParam) {
        // Every agent receives the slot whatever its type, so each agent must accept a slot it
        // never loaded.
        mVivoAgent.clearTimeOutAd(adParam);
        mVivoSplashAgent.clearTimeOutAd(adParam);
        mVivoNativeAgent.clearTimeOutAd(adParam);
        mVivoNativeMAgent.clearTimeOutAd(adParam);
        mVivoIconAgent.clearTimeOutAd(adParam);
        mVivoPlaqueAgent.removeAd(adParam);
        mVivoVideoAgent.removeAd(adParam);
    }

    /**
     * The parameter hides the splashParam field, so the field is not touched here. Splash and
     * native types fall through every branch and nothing is closed for them.
     */
    public void closeAD(AdSlot2 splashParam) {
        String adType = splashParam.getAdType();
        Log.i(HexDecryptUtils.decrypt(new byte[]{}, 190), TAG + Base64DecryptUtils.decrypt(new byte[]{}, 88) + adType + Base64DecryptUtils.decrypt(new byte[]{}, 26) + splashParam.getAdName());
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 4))
                || adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 99))) {
            mVivoPlaqueAgent.releaseAd(splashParam);
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 234))) {
            mVivoAgent.closeBanner(splashParam);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 209))) {
            mVivoVideoAgent.releaseAd(splashParam);//视频
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 106))) {
            mVivoIconAgent.closeIconAd(splashParam);//icon
        }
    }


    public void onPause() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 249), TAG + Base64DecryptUtils.decrypt(new byte[]{}, 192));

        // Only four agents react to pause. The banner, interstitial and icon agents are not told.
        mVivoVideoAgent.onPause();
        mVivoSplashAgent.onPause();

        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();


    }


    public void onResume() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 50), TAG + HexDecryptUtils.decrypt(new byte[]{}, 41));

        // Mirrors onPause with the same four agents, so any agent paused there is resumed here.
        mVivoVideoAgent.onResume();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();

    }
}
