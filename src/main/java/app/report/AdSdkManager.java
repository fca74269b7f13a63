package app.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.core.app.config.report.ReportType;
import ad.core.app.config.report.SdkState;
import app.config.xml.ApiResponse;
import app.util.MmkvStorage;

/** Tracks the application and its activities for the SDK layer: which activity is on top, and whether the SDK may run. */
public final class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    private Application application;
    private Context context;
    /**
     * A weak reference lets a finished activity be collected. get() then gives null.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private boolean logEnabled;
    private boolean adEnabled;
    private boolean ready;
    /**
     * Copy-on-write lets a callback be added while init is calling the others.
     */
    private final List<ResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();

    // told once the SDK layer is ready
    public interface ResultCallback {
        void onResult(int result);
    }

    public static AdSdkManager getSharedInstance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        // The base context is kept only until applicationOnCreate replaces it with the application
        // context.
        this.context = base;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        this.context = application.getApplicationContext();
    }

    /** Told when the SDK layer's state changes (ready after init). */
    public interface StateListener {
        void onStateUpdate(SdkState sdkState, ReportType reportType);
    }

    /**
     * This is a plain list, so init iterates over a copy. A listener that adds a listener then
     * does not break the loop.
     */
    private final List<StateListener> listeners = new ArrayList<>();

    public void addListener(StateListener listener) {
        listeners.add(listener);
    }

    public void init() {
        // ready is set before anyone is told. A callback added during init is then answered at
        // once by addResultCallback; the running loop's snapshot does not include it, so it is
        // told only once.
        ready = true;
        for (StateListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(SdkState.READY, ReportType.INIT);
        }
        // Calling init again tells every listener and callback again.
        for (ResultCallback callback : resultCallbacks) {
            // 0 is the only result ever given.
            callback.onResult(0);
        }
    }

    public void addResultCallback(ResultCallback callback) {
        resultCallbacks.add(callback);
        // A callback added after init is answered at once, so it still learns that the layer is
        // ready.
        if (ready) {
            callback.onResult(0);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void activityOnCreate(Activity activity) {
        setCurrentActivity(activity);
    }

    public void activityOnResume(Activity activity) {
        setCurrentActivity(activity);
    }

    /**
     * Pause leaves the current activity as it is, so getTopActivity can return a paused activity.
     */
    public void activityOnPause(Activity activity) {
    }

    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * This gives the same activity as getCurrentActivity.
     */
    public Activity getTopActivity() {
        return currentActivity.get();
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    /**
     * Dev mode is the same flag as logging.
     */
    public boolean isDevMode() {
        return logEnabled;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    // What the debug panel shows of the SDK's config and of the signed-in user; none until the SDK sets them
    public ApiResponse configManager;
    public Object userInfo;

    public ApiResponse getConfigManager() {
        return configManager;
    }

    public Object getUserInfo() {
        return userInfo;
    }

    /**
     * saveChannel stores under these keys, so renaming them loses the values already saved.
     */
    public static final String KEY_CHANNEL = "attribution_channel", KEY_CAMPAIGN = "attribution_campaign", KEY_CHANNEL_TYPE = "attribution_channel_type";

    /** Keeps the install's attribution: its channel, its campaign and the kind of answer (1: none came). */
    public void saveChannel(String channel, String campaignId, int type) {
        MmkvStorage.putString(KEY_CHANNEL, channel);
        MmkvStorage.putString(KEY_CAMPAIGN, campaignId);
        MmkvStorage.putInt(KEY_CHANNEL_TYPE, type);
    }
}
