/*
 * Fans Android application and activity lifecycle events out from one static entry point to an ad
 * SDK manager and to seven optional modules plus an async initializer held in AdCacheHolder, each
 * called only when its field is non-null. The expected order is attachBaseContext, then
 * dispatchAppCreate, which loads a name list from assets and registers activity callbacks, then
 * initialize, which sets the flag that the create, resume, pause and destroy dispatches check. A
 * resume arriving before initialize is stored and replayed as create plus resume at the end of
 * initialize. enableSdk runs either directly or from the async initializer's finish callback. All
 * state lives in static fields with no locking.
 */
package app.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import app.analytics.events.EventTracker;
import ads.adapter.AdManager;

import app.log2.LogManager;
import app.sdk.net.http.module.AdCacheHolder;
import app.sdk.net.http.module.SdkInitializer;
import app.sdk.net.http.module.callback.AsyncInitializer;
import app.sdk.net.http.module.listener.InitFinishListener;
import app.util.AssetReader;
import app.util.Logger;
import app.util.ProcessUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkLifecycleDispatcher {

    /**
     * Set by initialize before any module work; it makes a second initialize return at once and
     * gates the create, resume, pause and destroy dispatches.
     */
    public static boolean initialized;
    /**
     * Makes dispatchAppCreate run at most once, so the activity callbacks are registered only
     * once.
     */
    public static boolean appCreated;
    /**
     * Assigned in initialize and read by enableSdk for its upload flag; it stays null until
     * initialize runs.
     */
    public static ReportConfig config;
    // Activities whose names match an entry of this list are skipped.
    public static JSONArray whitelist;
    // Activity resumed before initialize(); replayed once initialization runs.
    public static Activity pendingActivity;
    /**
     * Makes attachBaseContext run at most once.
     */
    public static boolean attached;

    /**
     * MultiDex is installed first so that classes in secondary dex files can load before any SDK
     * class below is used. Next come the SDK manager and SdkInitializer, then preInit on every
     * present module, then the attach hooks. fourthModule's hook and log level 0 apply only in the
     * main process; the other modules get the hook in every process.
     */
    public static void attachBaseContext(Application application, Context context) {
        if (attached) {
            return;
        }
        attached = true;
        MultiDex.install(context);
        AdSdkManager.getSharedInstance().applicationAttachBaseContext(application, context);
        SdkInitializer.INSTANCE.setup(application);
        // Every present module gets preInit before any of them receives onAttachBaseContext.
        initModules();
        if (AdCacheHolder.firstModule != null) {
            AdCacheHolder.firstModule.onAttachBaseContext(application, context);
        }
        if (AdCacheHolder.secondModule != null) {
            AdCacheHolder.secondModule.onAttachBaseContext(application, context);
        }
        if (AdCacheHolder.thirdModule != null) {
            AdCacheHolder.thirdModule.onAttachBaseContext(application, context);
        }
        if (ProcessUtils.isMainProcess(application)) {
            if (AdCacheHolder.fourthModule != null) {
                AdCacheHolder.fourthModule.onAttachBaseContext(application, context);
            }
            // Log level 0 is later replaced by 1 in dispatchAppCreate, again only in the main
            // process.
            EventReporter.setLogLevel(0);
        }
        if (AdCacheHolder.intentModule != null) {
            AdCacheHolder.intentModule.onAttachBaseContext(application, context);
        }
        if (AdCacheHolder.sixthModule != null) {
            AdCacheHolder.sixthModule.onAttachBaseContext(application, context);
        }
    }

    /**
     * The config is stored and the flag set before any module is called, so a nested call returns
     * at once. The debug flag drives both the log manager and the SDK manager logging. firstModule
     * is initialized before the async step, while the fourth, fifth, sixth and intent modules are
     * initialized right after it starts, without waiting for it to finish.
     */
    public static void initialize(Context context, @NonNull ReportConfig reportConfig) {
        if (initialized) {
            return;
        }
        config = reportConfig;
        initialized = true;
        if (reportConfig != null) {
            LogManager.getInstance().setDebuggable(reportConfig.getDebug());
        }
        AdSdkManager.getSharedInstance().setLogEnabled(reportConfig.getDebug());
        // A stored early activity is handed to the SDK manager before its init, so the manager has
        // a current activity from the start.
        if (pendingActivity != null) {
            AdSdkManager.getSharedInstance().setCurrentActivity(pendingActivity);
        }
        AdSdkManager.getSharedInstance().init();
        // the ads start with the SDK layer: their position config is read (the adapter starts when an activity is there)
        AdManager.getInstance().updateConfig();
        if (AdCacheHolder.firstModule != null) {
            AdCacheHolder.firstModule.init(context);
        }
        // With an async initializer, enableSdk runs only from its finish callback through
        // startInit; without one it runs at once on this thread. The listener is registered before
        // init is started.
        AsyncInitializer asyncInitializer = AdCacheHolder.asyncInitializer;
        if (asyncInitializer != null) {
            asyncInitializer.addFinishListener(new InitFinishListener() {
                @Override
                public void onFinish() {
                    SdkLifecycleDispatcher.startInit(context);
                }
            });
            asyncInitializer.init(context);
        } else {
            enableSdk(context);
        }
        if (AdCacheHolder.fourthModule != null) {
            AdCacheHolder.fourthModule.init(context);
        }
        if (AdCacheHolder.fifthModule != null) {
            AdCacheHolder.fifthModule.init(context);
        }
        if (AdCacheHolder.sixthModule != null) {
            AdCacheHolder.sixthModule.init(context);
        }
        if (AdCacheHolder.intentModule != null) {
            AdCacheHolder.intentModule.init(context);
        }
        // Replays the resume that arrived too early. initialized is already true, so
        // dispatchActivityResume now forwards instead of storing again, and clearing the field
        // keeps the replay to one time. Only the latest early resume survives: if A and then B
        // resumed before initialize, only B is replayed.
        if (pendingActivity != null) {
            dispatchActivityCreate(pendingActivity);
            dispatchActivityResume(pendingActivity);
            pendingActivity = null;
        }
    }

    /**
     * Forwards the app-create hook to the SDK manager, the modules other than fifthModule and the
     * async initializer, loads the name list, and then registers callbacks that route later
     * activity events into the dispatch methods.
     */
    public static void dispatchAppCreate(Application application) {
        if (appCreated) {
            return;
        }
        appCreated = true;
        Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 99) + application);
        AdSdkManager.getSharedInstance().applicationOnCreate(application);
        if (AdCacheHolder.firstModule != null) {
            AdCacheHolder.firstModule.onAppCreate(application);
        }
        if (AdCacheHolder.secondModule != null) {
            AdCacheHolder.secondModule.onAppCreate(application);
        }
        if (AdCacheHolder.thirdModule != null) {
            AdCacheHolder.thirdModule.onAppCreate(application);
        }
        if (ProcessUtils.isMainProcess(application)) {
            EventReporter.setLogLevel(1);
        }
        if (AdCacheHolder.fourthModule != null) {
            AdCacheHolder.fourthModule.onAppCreate(application);
        }
        if (AdCacheHolder.intentModule != null) {
            AdCacheHolder.intentModule.onAppCreate(application);
        }
        if (AdCacheHolder.sixthModule != null) {
            AdCacheHolder.sixthModule.onAppCreate(application);
        }
        if (AdCacheHolder.asyncInitializer != null) {
            AdCacheHolder.asyncInitializer.onAppCreate(application);
        }
        // The list is loaded before the callbacks are registered, so the first activity created is
        // already checked against it.
        loadWhitelist(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                SdkLifecycleDispatcher.dispatchActivityCreate(activity);
            }

            // Start, stop and save-state events are not forwarded to any module.
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                SdkLifecycleDispatcher.dispatchActivityResume(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                SdkLifecycleDispatcher.dispatchActivityPause(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                SdkLifecycleDispatcher.dispatchActivityDestroy(activity);
            }
        });
    }

    /**
     * Before initialize a create is dropped rather than stored, which is why initialize calls this
     * itself for the pending activity. After that it goes to the SDK manager, then to the modules
     * in the order first, second, third, fourth, intent, fifth, sixth.
     */
    public static void dispatchActivityCreate(Activity activity) {
        if (!initialized) {
            return;
        }
        if (activity != null && isActivityAllowed(activity.getLocalClassName())) {
            AdSdkManager.getSharedInstance().activityOnCreate(activity);
            if (AdCacheHolder.firstModule != null) {
                AdCacheHolder.firstModule.onActivityCreate(activity);
            }
            if (AdCacheHolder.secondModule != null) {
                AdCacheHolder.secondModule.onActivityCreate(activity);
            }
            if (AdCacheHolder.thirdModule != null) {
                AdCacheHolder.thirdModule.onActivityCreate(activity);
            }
            if (AdCacheHolder.fourthModule != null) {
                AdCacheHolder.fourthModule.onActivityCreate(activity);
            }
            if (AdCacheHolder.intentModule != null) {
                AdCacheHolder.intentModule.onActivityCreate(activity);
            }
            if (AdCacheHolder.fifthModule != null) {
                AdCacheHolder.fifthModule.onActivityCreate(activity);
            }
            if (AdCacheHolder.sixthModule != null) {
                AdCacheHolder.sixthModule.onActivityCreate(activity);
            }
        }
    }

    /**
     * Does nothing; no module receives a pre-create event.
     */
    public static void onActivityPreCreate(Activity activity) {
    }

    public static void onActivityPreStart(Activity activity) {
    }

    /**
     * Before initialize the activity is stored instead of dropped, replacing any earlier one.
     * After initialize it passes the same name check and reaches the SDK manager and the modules
     * in the same order as create.
     */
    public static void dispatchActivityResume(Activity activity) {
        if (!initialized) {
            pendingActivity = activity;
            return;
        }
        if (initialized) {
            if (activity != null && isActivityAllowed(activity.getLocalClassName())) {
                AdSdkManager.getSharedInstance().activityOnResume(activity);
                if (AdCacheHolder.firstModule != null) {
                    AdCacheHolder.firstModule.onActivityResume(activity);
                }
                if (AdCacheHolder.secondModule != null) {
                    AdCacheHolder.secondModule.onActivityResume(activity);
                }
                if (AdCacheHolder.thirdModule != null) {
                    AdCacheHolder.thirdModule.onActivityResume(activity);
                }
                if (AdCacheHolder.fourthModule != null) {
                    AdCacheHolder.fourthModule.onActivityResume(activity);
                }
                if (AdCacheHolder.intentModule != null) {
                    AdCacheHolder.intentModule.onActivityResume(activity);
                }
                if (AdCacheHolder.fifthModule != null) {
                    AdCacheHolder.fifthModule.onActivityResume(activity);
                }
                if (AdCacheHolder.sixthModule != null) {
                    AdCacheHolder.sixthModule.onActivityResume(activity);
                }
            }
        }
    }

    /**
     * Does nothing; no module receives a pre-stop event.
     */
    public static void onActivityPreStop(Activity activity) {
    }

    /**
     * Pauses arriving before initialize are dropped, not stored; after it, the name check and
     * module order match create.
     */
    public static void dispatchActivityPause(Activity activity) {
        if (!initialized) {
            return;
        }
        if (activity != null && isActivityAllowed(activity.getLocalClassName())) {
            AdSdkManager.getSharedInstance().activityOnPause(activity);
            if (AdCacheHolder.firstModule != null) {
                AdCacheHolder.firstModule.onActivityPause(activity);
            }
            if (AdCacheHolder.secondModule != null) {
                AdCacheHolder.secondModule.onActivityPause(activity);
            }
            if (AdCacheHolder.thirdModule != null) {
                AdCacheHolder.thirdModule.onActivityPause(activity);
            }
            if (AdCacheHolder.fourthModule != null) {
                AdCacheHolder.fourthModule.onActivityPause(activity);
            }
            if (AdCacheHolder.intentModule != null) {
                AdCacheHolder.intentModule.onActivityPause(activity);
            }
            if (AdCacheHolder.fifthModule != null) {
                AdCacheHolder.fifthModule.onActivityPause(activity);
            }
            if (AdCacheHolder.sixthModule != null) {
                AdCacheHolder.sixthModule.onActivityPause(activity);
            }
        }
    }

    /**
     * Only firstModule and secondModule receive destroy events, and the SDK manager receives none.
     */
    public static void dispatchActivityDestroy(Activity activity) {
        if (!initialized) {
            return;
        }
        if (activity != null && isActivityAllowed(activity.getLocalClassName())) {
            if (AdCacheHolder.firstModule != null) {
                AdCacheHolder.firstModule.onActivityDestroy(activity);
            }
            if (AdCacheHolder.secondModule != null) {
                AdCacheHolder.secondModule.onActivityDestroy(activity);
            }
        }
    }

    /**
     * Not gated by initialized or by the name list; only intentModule gets the intent, and the
     * activity argument is not used.
     */
    public static void dispatchNewIntent(Activity activity, Intent intent) {
        if (AdCacheHolder.intentModule != null) {
            AdCacheHolder.intentModule.onNewIntent(intent);
        }
    }

    /**
     * Also not gated by initialized or the name list; intentModule receives the result first, then
     * fourthModule.
     */
    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (AdCacheHolder.intentModule != null) {
            AdCacheHolder.intentModule.onActivityResult(activity, requestCode, resultCode, data);
        }
        if (AdCacheHolder.fourthModule != null) {
            AdCacheHolder.fourthModule.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Called from attachBaseContext before any attach hook, in the same module order as the
     * activity dispatches.
     */
    public static void initModules() {
        if (AdCacheHolder.firstModule != null) {
            AdCacheHolder.firstModule.preInit();
        }
        if (AdCacheHolder.secondModule != null) {
            AdCacheHolder.secondModule.preInit();
        }
        if (AdCacheHolder.thirdModule != null) {
            AdCacheHolder.thirdModule.preInit();
        }
        if (AdCacheHolder.fourthModule != null) {
            AdCacheHolder.fourthModule.preInit();
        }
        if (AdCacheHolder.intentModule != null) {
            AdCacheHolder.intentModule.preInit();
        }
        if (AdCacheHolder.fifthModule != null) {
            AdCacheHolder.fifthModule.preInit();
        }
        if (AdCacheHolder.sixthModule != null) {
            AdCacheHolder.sixthModule.preInit();
        }
    }

    /**
     * Target of the async initializer's finish callback; it only delegates to enableSdk.
     */
    public static void startInit(Context context) {
        enableSdk(context);
    }

    /**
     * Parses a JSON asset and, when the object has the expected key, stores the array in
     * whitelist. A JSONException is printed and ignored, leaving whitelist unchanged, which means
     * null if it was never set, and then every activity passes the name check.
     */
    public static void loadWhitelist(Context context) {
        String json = AssetReader.readAssetText(HexDecryptUtils.decrypt(new byte[]{}, 27), context);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 113))) {
                whitelist = jsonObject.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 167));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns ads on and starts event tracking. Then secondModule is initialized only when a config
     * exists and its upload flag is true, while thirdModule is initialized whenever present.
     * initialize assigns config before either path reaches here, so it is non-null unless null was
     * passed in.
     */
    public static void enableSdk(Context context) {
        AdSdkManager.getSharedInstance().setAdEnabled(true);
        reportStart(context);
        if (config != null && config.getUploadEnabled() && AdCacheHolder.secondModule != null) {
            AdCacheHolder.secondModule.init(context);
        }
        if (AdCacheHolder.thirdModule != null) {
            AdCacheHolder.thirdModule.init(context);
        }
    }

    /**
     * Starts EventTracker with the given context after a debug log line.
     */
    public static void reportStart(Context context) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 77));
        EventTracker.getInstance().init(context);
    }

    /**
     * Returns false when the name and any non-empty list entry contain one another, ignoring case;
     * otherwise true. A null or empty name, or a null list, lets the activity through. For
     * example, name ui.SplashActivity with entry splash becomes ui.splashactivity, which contains
     * splash, so the result is false. An entry that cannot be read as a string is printed and
     * skipped.
     */
    public static boolean isActivityAllowed(String activityName) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 206), (Base64DecryptUtils.decrypt(new byte[]{}, 132) + activityName));
        String activityLower = activityName;
        if (!TextUtils.isEmpty(activityName) && whitelist != null) {
            for (int i = 0; i < whitelist.length(); ++i) {
                try {
                    activityLower = activityLower.toLowerCase();
                    String whitelistLower = whitelist.getString(i).toLowerCase();
                    // Empty entries are skipped because an empty string is contained in every name
                    // and would block all activities. The check runs both ways, so an entry
                    // com.app.ui.main also blocks the shorter local name ui.main.
                    if (!TextUtils.isEmpty(whitelistLower)
                            && (activityLower.contains(whitelistLower) || whitelistLower.contains(activityLower))) {
                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 117) + activityLower);
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no entry matched or the check was skipped, so the activity is allowed.
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 230), (Base64DecryptUtils.decrypt(new byte[]{}, 94) + activityLower));
        return true;
    }

}
