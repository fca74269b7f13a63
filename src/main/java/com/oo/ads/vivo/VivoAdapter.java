/*
 * Bridges the shared ad-adapter contract to a vivo-specific AdManager singleton, and keeps a set
 * of static switches and rates that come from remote configuration. applicationOnCreate installs
 * process and activity lifecycle listeners that track whether the app is in the background and
 * hold weak handles to the SDK's interstitial and reward video activities. init starts AdManager
 * once per adapter instance. loadAdSource starts the SDK, reads four boolean switches from
 * ConfigStore, reads them again when the SDK reports READY for INIT, and fills the numeric and
 * text fields from the config JSON seven seconds later. Most ad calls are forwarded unchanged to
 * AdManager.
 */
package com.oo.ads.vivo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dalritor.ConfigStore;
import com.vivo.mobilead.unified.interstitial.InterstitialVideoActivity;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;
import com.device.DeviceInfoCollector;

import java.lang.ref.WeakReference;

import ad.banner.control.AdManager;
import ads.adapter.AdSlot2;
import ads.adapter.AdViewHost;
import ads.adapter.BaseAdAdapter;
import ads.adapter.KeyValueHolder;
import app.config.xml.ApiResponse;
import app.report.AdSdkManager;
import ad.core.app.config.report.ReportType;
import ad.core.app.config.report.SdkState;
import app.util.Logger;
import app.util.MainHandler;

import org.json.JSONObject;

/**
 * Every switch and rate below is static, so all instances of the adapter share them and the last
 * write wins. The values start at their defaults and are only filled once loadAdSource and its
 * delayed task have run.
 */
public class VivoAdapter extends BaseAdAdapter {

    /**
     * Resolved once when the class is loaded, through the same decrypt helper used for all keys
     * and log texts in this class.
     */
    public static final String adapterName = HexDecryptUtils.decrypt(new byte[]{}, 5);
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 136);
    /**
     * Per-instance guard read by init, so a second adapter instance would run AdManager.init
     * again.
     */
    public boolean hasInit = false;

    /**
     * Set when an InterstitialVideoActivity is created. It is held weakly so the adapter never
     * keeps a finished activity alive. It stays null until the first such activity exists, and
     * get() can return null after that activity is collected.
     */
    public static WeakReference<Activity> plaqueActivity;

    public static boolean isAcBackOpen = false;
    /**
     * The value comes from ConfigStore, matched against a fixed decoded string. It is set in
     * loadAdSource, set again when the SDK reports READY for INIT, and forced to true on the first
     * stored launch.
     */
    public static boolean x5Open;
    public static boolean x6Open;
    public static boolean fcOpen;
    /**
     * Raw JSON text. When it is not empty, the delayed task parses it into the four ct_r_ ints
     * below.
     */
    public static String ct_r = "";
    public static int ct_r_yuans;
    public static int ct_r_plaque;
    public static int ct_r_plaqueVideo;
    public static int ct_r_video;


    /**
     * Raw JSON text. When it is not empty, it is split into the four ct_text_ strings below.
     */
    public static String ct_text = "";
    public static boolean ct_o;
    public static String ct_text_yuans = "";
    public static String ct_text_plaque = "";
    public static String ct_text_plaqueVideo = "";
    public static String ct_text_video = "";



    /**
     * Percent-like rates read with optInt, so a missing or non-numeric key leaves 0.
     */
    public static int x5_rate = 0;
    public static int x6_rate = 0;
    public static int pf_o = 0;
    public static int pc_o = 0;
    public static int vf_o = 0;
    public static int vc_o = 0;
    /**
     * These flags are derived from ints: any nonzero value means true. A missing key gives false.
     */
    public static boolean out_ts_o = false;
    public static boolean out_tc_o = false;
    public static String shileThirdAd = "";
    public static String outShileThirdAd = "";
    public static boolean ts_o = false;
    public static boolean tc_o = false;
    /**
     * Set to true by the process ON_PAUSE event or by the pause of one activity class named by a
     * decoded string. Only the process ON_RESUME event sets it back to false.
     */
    public static boolean isBackGoud = false;


    /**
     * Like plaqueActivity, but captured when a RewardVideoActivity is created.
     */
    public static WeakReference<Activity> rewardActivity;
    public static String btnCtr = "";
    public static int y_btn_ctr = 0;
    public static int p_trans_rate = 0;







    @Override
    public void applicationOnCreate(Application application) {
        super.applicationOnCreate(application);

        // ProcessLifecycleOwner sends ON_PAUSE only after a short delay once the last activity
        // pauses, and sends ON_RESUME when the first one resumes. This flag therefore follows the
        // whole app, not single screens.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event.equals(Lifecycle.Event.ON_RESUME)) {
                    //App 回到前台
                    isBackGoud = false;
                } else if (event.equals(Lifecycle.Event.ON_PAUSE)) {
                    //App 进入后台
                    isBackGoud = true;
                }
            }
        });

        // Android calls these callbacks on the main thread for every activity in the process,
        // including the SDK's own ad activities.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // The activity types are checked in turn. Only the two SDK video activity types
                // are recorded; all other activities are ignored here.
                if (activity instanceof InterstitialVideoActivity) {
                    plaqueActivity = new WeakReference<>(activity);
                    Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 10));
                }else if (activity instanceof RewardVideoActivity) {
                    Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 213));
                    // Each new reward activity replaces the previous reference, so only the most
                    // recent one is held.
                    rewardActivity = new WeakReference<>(activity);
                }
            }


            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }


            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }


            @Override
            public void onActivityPaused(@NonNull Activity activity) {

                // The simple class name is compared, not the type. An activity from any package
                // with that short name matches. This path can set isBackGoud to true without a
                // matching reset, until the next process ON_RESUME.
                if (activity.getClass().getSimpleName().equals(HexDecryptUtils.decrypt(new byte[]{}, 9))) {
                    isBackGoud = true;
                    Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 35) + isBackGoud);
                }

            }


            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }


            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }


            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });

    }

    /**
     * Forwards the splash request unchanged. The overload below takes a prepared AdSlot2 instead
     * of separate strings.
     */
    @Override
    public void openSplash(String posId, String title, String content, String debugTarget) {
        AdManager.getInstance().openSplash(posId,title,content,debugTarget);
    }

    public void openSplash(AdSlot2 adSlot2, String debugTarget) {
        AdManager.getInstance().openSplash(adSlot2,debugTarget);
    }

    @Override
    public String getName() {
        // A new string is decoded on every call, not cached the way adapterName is.
        return Base64DecryptUtils.decrypt(new byte[]{}, 93);
    }

    @Override
    public void clearTimeOutAd(AdSlot2 adSlot2) {
        AdManager.getInstance().clearTimeOutAd(adSlot2);
    }

    @Override
    public void closeAD(AdSlot2 adSlot2) {
        AdManager.getInstance().closeAD(adSlot2);
    }

    /**
     * The super call runs on every call, but AdManager.init runs only the first time for this
     * instance. The result is true in every case, even when AdManager setup was skipped.
     */
    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        if (!hasInit) {
            AdManager.getInstance().init();
            Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 2));
            hasInit = true;
        }
        return true;
    }

    /**
     * Deliberately empty. Calls to checkAD have no effect in this adapter.
     */
    @Override
    public void checkAD(AdSlot2 adSlot2) {

    }

    @Override
    public void loadAD(AdSlot2 adSlot2) {
        AdManager.getInstance().loadAD(adSlot2);
    }

    @Override
    public void loadAdSource(KeyValueHolder adSdkHolder) {
        // Order matters here. The SDK starts first, then the switches are read, then the listener
        // is added, then the delayed parse is queued. A listener added after READY fires would
        // miss the re-read.
        Logger.firstTrack(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 171));
        AdManager.getInstance().initSDK(adSdkHolder);

        // This first read uses whatever ConfigStore holds right now, which may be stale or local.
        // The READY listener below replaces these values once remote config arrives.
        x5Open = ConfigStore.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 103)).equals(Base64DecryptUtils.decrypt(new byte[]{}, 156));
        x6Open = ConfigStore.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 32)).equals(Base64DecryptUtils.decrypt(new byte[]{}, 79));
        fcOpen = ConfigStore.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 38)).equals(Base64DecryptUtils.decrypt(new byte[]{}, 224));
        ct_o = ConfigStore.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 95)).equals(HexDecryptUtils.decrypt(new byte[]{}, 146));


        AdSdkManager.getSharedInstance().addListener(new AdSdkManager.StateListener() {
            @Override
            public void onStateUpdate(SdkState sdkState, ReportType reportType) {
                // Only the pairing of READY with INIT triggers a re-read. Other state and report
                // combinations pass through unchanged. If the event fires more than once, each
                // time simply overwrites the four switches.
                if (sdkState == SdkState.READY && reportType == ReportType.INIT) {
                    x5Open = ConfigStore.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 90)).equals(HexDecryptUtils.decrypt(new byte[]{}, 243));
                    x6Open = ConfigStore.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 197)).equals(HexDecryptUtils.decrypt(new byte[]{}, 204));
                    fcOpen = ConfigStore.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 223)).equals(HexDecryptUtils.decrypt(new byte[]{}, 171));
                    ct_o = ConfigStore.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 255)).equals(HexDecryptUtils.decrypt(new byte[]{}, 165));

                    // Only x5Open and fcOpen are logged. x6Open and ct_o are set but not traced.
                    Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 15), x5Open ? Base64DecryptUtils.decrypt(new byte[]{}, 116) : HexDecryptUtils.decrypt(new byte[]{}, 72));
                    Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 158), fcOpen ? HexDecryptUtils.decrypt(new byte[]{}, 147) : HexDecryptUtils.decrypt(new byte[]{}, 202));

                }
            }
        });



        // Parse the JSON config after a delay and fill the static switches
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs seven thousand milliseconds after loadAdSource. If the config manager is
                // still null or its JSON is empty at that moment, nothing below runs and every
                // field keeps its previous value. There is no retry.
                ApiResponse configManager = AdSdkManager.getSharedInstance().getConfigManager();
                if (configManager != null) {
                    String configStr = configManager.getConfigJson();
                    Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 81) + configStr);
                    if (!TextUtils.isEmpty(configStr)) {

                        try {
                            // A malformed top-level string throws here. The catch below then
                            // leaves every field unchanged.
                            JSONObject jsonObject = new JSONObject(configStr);

                            x5_rate = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 26));
                            x6_rate = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 60));
                            pf_o = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 233));
                            pc_o = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 67));
                            vf_o = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 96));
                            // The explicit default of 0 makes a missing key false. For example, a
                            // value of 2 yields true and a value of 0 yields false.
                            ts_o = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 8),0) != 0;
                            tc_o = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 41),0) != 0;

                            out_ts_o = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 35),0) != 0;
                            out_tc_o = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 238),0) != 0;

                            Logger.firstTrack(HexDecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 80) + ts_o + Base64DecryptUtils.decrypt(new byte[]{}, 193) + tc_o+ HexDecryptUtils.decrypt(new byte[]{}, 238) + out_ts_o + HexDecryptUtils.decrypt(new byte[]{}, 144) + out_tc_o);




                            // optString with an empty default returns an empty string, not null,
                            // when the key is absent. Later TextUtils checks can rely on that.
                            btnCtr = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 105), "");
                            y_btn_ctr = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 220));
                            shileThirdAd = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 100), "");
                            outShileThirdAd = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 237), "");
                            p_trans_rate = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 100));

                            // The one-argument optString also returns an empty string for a
                            // missing key, so the emptiness tests further down skip parsing.
                            ct_r = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 44));
                            ct_text = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 220));
                            vc_o = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 166));

                            Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 127) + p_trans_rate);
                            // The log shows one of two texts depending on whether vc_o is exactly
                            // 1. Any other value, such as 2, gets the second text.
                            Logger.firstTrack(
                                    HexDecryptUtils.decrypt(new byte[]{}, 84),
                                    vc_o == 1 ?
                                            Base64DecryptUtils.decrypt(new byte[]{}, 187) :
                                            HexDecryptUtils.decrypt(new byte[]{}, 230)
                            );

                            Logger.firstTrack(
                                    HexDecryptUtils.decrypt(new byte[]{}, 109),
                                    pc_o == 1 ?
                                            HexDecryptUtils.decrypt(new byte[]{}, 245) :
                                            HexDecryptUtils.decrypt(new byte[]{}, 56)
                            );

                            Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 136) + shileThirdAd);
                            Logger.firstTrack(HexDecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 166) + outShileThirdAd);
                            Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 99) + pf_o);
                            Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 50) + vf_o);
                            Logger.firstTrack(HexDecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 243) + ts_o);
                            Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 29) + tc_o);
                            Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 219) + x5_rate + HexDecryptUtils.decrypt(new byte[]{}, 153) + x6_rate);

                            // This runs after the JSON values are assigned, so on the first stored
                            // launch it overrides both the configured x5_rate and the x5Open
                            // switch. For example, a config value of 30 becomes 100 for that
                            // launch.
                            if (DeviceInfoCollector.getStoredLaunchCount() == 1){
                                x5_rate = 100;
                                x5Open = true;
                                Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 181), x5Open ? Base64DecryptUtils.decrypt(new byte[]{}, 230) : Base64DecryptUtils.decrypt(new byte[]{}, 236) + x5_rate);
                            }

                            // The nested text is itself JSON. If it is malformed, the
                            // JSONException jumps to the outer catch. The ct_r block below is then
                            // skipped as well, while all fields set above keep their new values.
                            if (!TextUtils.isEmpty(ct_text)) {
                                JSONObject jsonObject1 = new JSONObject(ct_text);
                                ct_text_yuans = jsonObject1.optString(HexDecryptUtils.decrypt(new byte[]{}, 66));
                                ct_text_plaque = jsonObject1.optString(Base64DecryptUtils.decrypt(new byte[]{}, 165));
                                ct_text_plaqueVideo = jsonObject1.optString(HexDecryptUtils.decrypt(new byte[]{}, 197));
                                ct_text_video = jsonObject1.optString(Base64DecryptUtils.decrypt(new byte[]{}, 224));

                                Logger.firstTrack(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 147) + ct_text_yuans);
                                Logger.firstTrack(HexDecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 58) + ct_text_plaque);
                                Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 222) + ct_text_plaqueVideo);
                                Logger.firstTrack(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 75) + ct_text_video);
                            }
                            if (!TextUtils.isEmpty(ct_r)) {
                                // Each ct_r_ value falls back to 0 when its key is missing or not
                                // a number.
                                JSONObject jsonObject1 = new JSONObject(ct_r);
                                ct_r_yuans = jsonObject1.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 143));
                                ct_r_plaque = jsonObject1.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 80));
                                ct_r_plaqueVideo = jsonObject1.optInt(HexDecryptUtils.decrypt(new byte[]{}, 203));
                                ct_r_video = jsonObject1.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 62));

                                Logger.firstTrack(HexDecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 239) + ct_r_yuans);
                                Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 235) + ct_r_plaque);
                                Logger.firstTrack(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 5) + ct_r_plaqueVideo);
                                Logger.firstTrack(HexDecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 167) + ct_r_video);
                            }


                        } catch (Exception e) {
                            // Any failure, including one in the nested parses, is only printed.
                            // Fields assigned before the failing step stay updated, and the ones
                            // after it keep their old values.
                            e.printStackTrace();
                        }

                    }
                }
            }
        }, 7000L);
    }

    @Override
    public boolean onBackPressed() {
        // AdManager decides whether it consumed the back press. The result is returned as is, so a
        // caller can fall back to the default handling when it is false.
        return AdManager.getInstance().onBackPressed();
    }

    @Override
    public void openAD(AdSlot2 adSlot2, AdViewHost container) {
        // The slot and host view are handed over without checks. Any null handling belongs to
        // AdManager.
        AdManager.getInstance().openAD(adSlot2,container);
    }


}
