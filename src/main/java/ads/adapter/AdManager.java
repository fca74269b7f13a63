package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;

import com.dalritor.ConfigStore;
import com.talmetec.dispatch.PluginDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import ad.nativead.CutoutUtils;
import ad.sdk.nativead.view.AdActionIds;
import app.report.AdSdkManager;
import app.router.lifecycle.GameManager;
import app.util.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Drives the ads that the game has opened: starts the network adapter with the position config, keeps the
 * auto positions open (timed refresh of GameManager.mHandler, what 0 every 30 s) and brings the ads back when
 * the game's window regains focus.
 */
public class AdManager {
    // the key of the position config in the app's config
    public static final String CONFIG_KEY = "ad_positions";
    /**
     * Created when the class loads, so every caller shares one manager and one set of auto
     * positions.
     */
    private static final AdManager INSTANCE = new AdManager();

    private final Set<String> autoPositions = new LinkedHashSet<>();
    /**
     * Set at the start of init, before the adapter is touched, so a second init, even one reached
     * from inside the adapter, returns at once.
     */
    private boolean started;
    /**
     * Written on OkHttp's callback thread and read by the game on another, hence volatile. It
     * stays "" until a fetch succeeds.
     */
    private volatile String xyxConfig = "";

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public static AdController getAdController() {
        return AdController.obtain();
    }

    /** Reads the position config and starts the adapter (and the ad SDK) with it, once. */
    public void init(Activity activity) {
        if (started) return;
        started = true;
        // The config is loaded first; the adapter, app id and positions below are all read from
        // AdController after it.
        AdController.obtain().loadConfig(ConfigStore.getConfigValue(CONFIG_KEY));
        BaseAdAdapter adapter = AdController.obtain().getAdapter();
        adapter.applicationOnCreate(activity.getApplication());
        adapter.init(activity);
        adapter.loadAdSource(new KeyValueHolder(AdController.obtain().getAppId(), ""));
        // the splash at start: the first splash position of the config
        for (AdSlot2 slot : AdController.obtain().getPositions()) {
            if (AdSlot2.TYPE_SPLASH.equals(slot.getAdType())) {
                adapter.openSplash(slot.getAdId(), AdController.obtain().getAppId(), slot.getSourceName(), slot.getAdType());
                break;
            }
        }
    }

    public void updateConfig() {
        AdController.obtain().loadConfig(ConfigStore.getConfigValue(CONFIG_KEY));
        start();
    }

    /** The ads show in the game's activity while no other is current; the adapter starts the first time an ad is asked for. */
    private void start() {
        Activity activity = AdSdkManager.getSharedInstance().getTopActivity();
        // With no live top activity, the game's own activity is used and made current, so the ad
        // views have a window to attach to.
        if ((activity == null || activity.isDestroyed()) && GameManager.getInstance().context instanceof Activity) {
            activity = (Activity) GameManager.getInstance().context;
            AdSdkManager.getSharedInstance().setCurrentActivity(activity);
        }
        // Without any activity, init waits for a later call; the ad is still asked for.
        if (!started && activity != null) init(activity);
    }

    public void openAd(String name) {
        start();
        AdController.obtain().openAd(name, null);
    }

    /** Opens the position with the size and place the game gives (kept in the slot's extras the views read). */
    public void openAd(String name, int width, int height, int gravity, int xOffset, int yOffset) {
        AdSlot2 slot = AdController.obtain().getPosition(name);
        // An unknown name skips the extras but is still opened. The values are stored as decimal
        // strings, e.g. width 320 as "320".
        if (slot != null) {
            slot.putExtra(AdSlot2.KEY_WIDTH, String.valueOf(width));
            slot.putExtra(AdSlot2.KEY_HEIGHT, String.valueOf(height));
            slot.putExtra(AdSlot2.KEY_GRAVITY, String.valueOf(gravity));
            slot.putExtra(AdSlot2.KEY_X, String.valueOf(xOffset));
            slot.putExtra(AdSlot2.KEY_Y, String.valueOf(yOffset));
        }
        openAd(name);
    }

    /** A msg ad: its result also goes to the game as EventMessage 21. */
    public void showMsgAd(String name, String adType) {
        AdSlot2 slot = AdController.obtain().getPosition(name);
        // With "msg" set to "1", AdSlot2.post also sends the slot's result as EventMessage 21.
        if (slot != null) slot.putExtra(AdSlot2.KEY_MSG, "1");
        openAd(name);
    }

    public void closeMsgAd(String name) {
        AdController.obtain().closeAd(name);
        NativeAdProxy.getInstance().closeNativeAd(name);
    }

    /** The native ad loaded for the position, as JSON; "" when none is. */
    public String getNativeData(String name) {
        AdActionIds ad = AdController.obtain().fetchAd(name);
        // "" both when no native ad is loaded and when the JSON can't be built, so the game cannot
        // tell these apart.
        if (ad == null) return "";
        try {
            return new JSONObject().put("title", ad.getButtonText()).put("desc", ad.getDescription())
                    .put("icon", ad.getIconUrl()).put("image", ad.getImageUrl()).put("button", ad.getTitle()).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public String getAdPositionParam(String name, String key) {
        AdSlot2 slot = AdController.obtain().getPosition(name);
        return slot == null ? "" : slot.getExtra(key);
    }

    /** Whether the position opens at this level: from its "level" on (every level when it names none). */
    public boolean isAdBeOpenInLevel(String name, int level) {
        AdSlot2 slot = AdController.obtain().getPosition(name);
        // getInt gives -1 for a missing or non-numeric "level", so every level from 0 passes. With
        // "level" 5, levels 5, 6 and up open and 4 does not.
        return slot != null && level >= slot.getInt("level");
    }

    /** An ad show the game reports (the ad's code id and its price): an event of the statistics layer. */
    public void exposure(String codeId, String price) {
        report("exposure", "codeId", codeId, "price", price);
    }

    /** A click (or a show) of the game's cross-promotion ads: an event of the statistics layer. */
    public void xyxAdClickExposure(boolean click, String code) {
        report("xyxAdClickExposure", "click", String.valueOf(click), "code", code);
    }

    private static void report(String event, String key1, String value1, String key2, String value2) {
        // Both pairs go in as given, and a null value is kept. The same two keys would overwrite
        // each other.
        HashMap<String, String> values = new HashMap<>();
        values.put(key1, value1);
        values.put(key2, value2);
        PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), event, values);
    }

    /** Fetches the game's cross-promotion config from the url it gives; kept for getXyxConfigString. */
    public void requestXyxConfig(String url) {
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed url, caught
            // below. The call itself runs on OkHttp's threads.
            new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.logDebug("AdManager", "xyx config failed " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A failed or bodiless response leaves the previous config in place. The body
                    // can be read once, and the response is closed after.
                    if (response.isSuccessful() && response.body() != null) xyxConfig = response.body().string();
                    response.close();
                }
            });
        } catch (IllegalArgumentException e) {
            Logger.logDebug("AdManager", "bad xyx url " + url);
        }
    }

    public String getXyxConfigString() {
        return xyxConfig;
    }

    /** Launches the first app of the comma-separated package list that is installed. */
    public void pullLaunchAppList(String packageList) {
        Context context = AdSdkManager.getSharedInstance().getContext();
        if (context == null || packageList == null) return;
        // Tried in list order, with spaces trimmed, so "a, b" tries "a" and then "b". The first
        // installed one launches, and the rest are not tried.
        for (String pkg : packageList.split(",")) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg.trim());
            if (intent != null) {
                // The context may be the application rather than an Activity, and starting an
                // activity from it needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        }
    }

    /** Opens the app store's page of the package. */
    public void openMarketPlus(String appKey, String appName) {
        Context context = AdSdkManager.getSharedInstance().getContext();
        if (context == null) return;
        // appKey is the package id in the store url; appName only goes to the log. Without a store
        // app, ActivityNotFoundException, a RuntimeException, is caught.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appKey));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logger.logDebug("AdManager", "no app store for " + appName);
        }
    }

    /** The part of the screen free of the cutout, as "left,top,right,bottom"; "" without an activity. */
    public String getScreenSafeRect() {
        Activity activity = AdSdkManager.getSharedInstance().getTopActivity();
        if (activity == null) return "";
        try {
            // Any failure from the cutout query gives "", as no activity does.
            Rect rect = CutoutUtils.getSafeInsets(activity);
            return rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom;
        } catch (Exception e) {
            return "";
        }
    }

    public boolean checkHasCutout() {
        Activity activity = AdSdkManager.getSharedInstance().getTopActivity();
        try {
            return activity != null && CutoutUtils.hasNotch(activity);
        } catch (Exception e) {
            return false;
        }
    }

    /** Keeps the position open: opened now and again by each refresh. */
    public void openAutoPos(String name) {
        start();
        // add is false for a name already held, and the timer starts only with the first position.
        // So one delayed message 0 (30000 ms) is pending, not one per position.
        if (autoPositions.add(name) && autoPositions.size() == 1) {
            GameManager.getInstance().mHandler.sendEmptyMessageDelayed(0, 30000L);
        }
        openAd(name);
    }

    public void closeAutoPos(String name) {
        autoPositions.remove(name);
        // The timer stops only once the last auto position is gone. A name that was never auto is
        // still closed.
        if (autoPositions.isEmpty()) GameManager.getInstance().mHandler.removeMessages(0);
        AdController.obtain().closeAd(name);
    }

    /** Opens again each auto position whose ad is neither showing nor loading. */
    public void refresh() {
        // Goes in insertion order. openAd does not change the set, so iterating while opening is
        // fine.
        for (String name : autoPositions) {
            AdSlot2 slot = AdController.obtain().getPosition(name);
            // A name with no slot counts as idle and is asked for again.
            int status = slot == null ? AdSlot2.STATE_IDLE : slot.getStatus();
            if (status != AdSlot2.STATE_SHOWN && status != AdSlot2.STATE_LOADING) openAd(name);
        }
    }

    /** The back key goes to the ads first (a playing video closes); true when they took it. */
    public boolean onBackPressed() {
        // False before init, without touching the adapter.
        return started && AdController.obtain().getAdapter().onBackPressed();
    }

    public boolean isAutoPos(String name) {
        return autoPositions.contains(name);
    }

    /** Back in the game's window: the ad layer shows again (unless hidden) and the auto positions refresh. */
    public void onWindowFocusGained() {
        // Setting the flag to its own value makes the ad layer apply it again after the window
        // returns.
        AdController.obtain().setHideAdFlag(AdController.obtain().getHideAdFlag());
        refresh();
    }
}
