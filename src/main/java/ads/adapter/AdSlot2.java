package ads.adapter;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import ad.sdk.nativead.view.NativeAdItem;
import app.router.lifecycle.EventMessage;
import app.util.Logger;

/**
 * One ad position requested by the game: its config (id, code id, name, type, style, extras), its state,
 * and the events it sends back to the game as {@link AdEvent}s (and EventMessages 20, 21 and 25).
 */
public class AdSlot2 {
    public static final int PRIMARY_CATEGORY = 1;
    // keys of a position in the position config
    public static final String KEY_ID = "id", KEY_NAME = "name", KEY_TYPE = "type", KEY_AD_ID = "adId",
            KEY_APP_ID = "appId", KEY_STYLE = "style", KEY_OPEN_TYPE = "openType", KEY_SUB_TYPE = "subType",
            KEY_SOURCE = "source", KEY_TIMEOUT = "timeout", KEY_MSG = "msg",
            KEY_ORIENTATION = "orientation", KEY_ALIGN = "align", KEY_RETRY = "retry";
    // the size and place the game gives when it opens the position (pixels, an android Gravity, offsets)
    public static final String KEY_WIDTH = "width", KEY_HEIGHT = "height", KEY_GRAVITY = "gravity", KEY_X = "x", KEY_Y = "y";
    public static final String TYPE_SPLASH = "splash";
    // states; -1: closed, the slot no longer answers for a view
    public static final int STATE_CLOSED = -1, STATE_IDLE = 0, STATE_LOADING = 1, STATE_READY = 2, STATE_SHOWN = 3,
            STATE_FAILED = 4;
    // event types of AdEvent
    public static final int EVENT_CLICK = 0, EVENT_SHOW = 1, EVENT_CLOSE = 2, EVENT_RESULT = 3;

    public enum AdSlotEvent {READY, FAILED, LOAD_FAILED, SHOW, DISMISS, SKIP, CLICK, CLOSE, ERROR}

    public interface AdLifecycleListener {
        void onClose();
    }

    /**
     * Ids for positions whose config gives no "id": 0, 1, 2 … in creation order, shared by all
     * slots.
     */
    private static int nextId = 0;

    private final HashMap<String, String> extras;
    private int id;
    private int status = STATE_IDLE;
    private String trackId = "";
    private AdLifecycleListener closeCallback;
    private NativeAdItem nativeAd;

    public AdSlot2(HashMap<String, String> map) {
        // The given map is used as it is, not copied, so its later changes show in the slot and
        // the other way round. Null gives an empty map.
        extras = map == null ? new HashMap<String, String>() : map;
        // A present but non-numeric "id" gives -1 through getInt.
        id = TextUtils.isEmpty(extras.get(KEY_ID)) ? nextId++ : getInt(KEY_ID);
    }

    /** A position of the position config: every value of the JSON object becomes an extra. */
    public static AdSlot2 fromJson(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns every value into text, e.g. 5 into "5" and a nested object into its
            // JSON, so all later reads go through strings.
            map.put(key, json.optString(key));
        }
        return new AdSlot2(map);
    }

    // ---- the same few fields under the names the callers use

    public int getId() {
        return id;
    }

    public int getSlotId() {
        return id;
    }

    public String getAdId() {
        return getExtra(KEY_AD_ID);
    }

    public String getPosId() {
        return getAdId();
    }

    public String getPositionId() {
        return getAdId();
    }

    public void setAdId(String adId) {
        extras.put(KEY_AD_ID, adId);
    }

    public String getAppId() {
        return getExtra(KEY_APP_ID);
    }

    public String getAdName() {
        return getExtra(KEY_NAME);
    }

    public String getSlotName() {
        return getAdName();
    }

    public String getPositionName() {
        return getAdName();
    }

    public String getPlacement() {
        return getAdName();
    }

    public String getPosition() {
        return getAdName();
    }

    public String getAdType() {
        return getExtra(KEY_TYPE);
    }

    public String getSlotType() {
        return getAdType();
    }

    public String getAdStyle() {
        return getExtra(KEY_STYLE);
    }

    public String getOpenType() {
        return getExtra(KEY_OPEN_TYPE);
    }

    public int getSubType() {
        return getInt(KEY_SUB_TYPE);
    }

    /** The layout style of a native position (its sub-type). */
    public int getStyleType() {
        return getSubType();
    }

    public int getSplashStyle() {
        return getSubType();
    }

    public int getLayoutType() {
        return getSubType();
    }

    public String getTemplate() {
        return getAdStyle();
    }

    public String getOrientation() {
        return getExtra(KEY_ORIENTATION);
    }

    public String getAlignmentKey() {
        return getExtra(KEY_ALIGN);
    }

    public int getRetryCount() {
        return getInt(KEY_RETRY);
    }

    public HashMap<String, String> getSlotInfo() {
        return extras;
    }

    public String getSourceName() {
        return getExtra(KEY_SOURCE);
    }

    public String getKey() {
        // E.g. name "home" and type "banner" give "home_banner".
        return getAdName() + "_" + getAdType();
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    // ---- extras

    public HashMap<String, String> getExtra() {
        return extras;
    }

    /** The extra's value, "" when absent. */
    public String getExtra(String key) {
        String value = extras.get(key);
        return value == null ? "" : value;
    }

    public String getString(String key) {
        return getExtra(key);
    }

    public String getConfigValue(String key) {
        return getExtra(key);
    }

    public String fetchText(String key) {
        return getExtra(key);
    }

    public int getIntExtra(String key) {
        return getInt(key);
    }

    public String getParam(String key) {
        return getExtra(key);
    }

    /** The extra as a number, -1 when absent or not a number. */
    public int getInt(String key) {
        try {
            // Surrounding spaces are allowed: " 7 " gives 7, while "7.5" or "" gives -1. So a real
            // -1 can't be told from a missing one.
            return Integer.parseInt(getExtra(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    /** Takes over the config of the same position given anew by the game. */
    public void updateFrom(AdSlot2 other) {
        // The other slot's values overwrite matching keys, and keys only this slot has remain. id,
        // status and the native ad stay unchanged.
        extras.putAll(other.extras);
    }

    // ---- state

    public int getStatus() {
        return status;
    }

    public void setState(int state) {
        this.status = state;
    }

    public boolean isReady() {
        return status == STATE_READY;
    }

    public void prepare() {
        // Only an idle or failed slot starts loading. Loading, ready, shown and closed stay as
        // they are.
        if (status == STATE_IDLE || status == STATE_FAILED) status = STATE_LOADING;
    }

    public void start() {
        // A closed slot stays closed; any other state becomes ready.
        if (status != STATE_CLOSED) status = STATE_READY;
    }

    public void markLoaded() {
        status = STATE_READY;
    }

    public void markReady() {
        status = STATE_READY;
    }

    public void markShown() {
        status = STATE_SHOWN;
    }

    /** The ad was closed: a shown ad ends in a successful result. */
    public void markClosed() {
        // Read before the state changes: only an ad that was showing reports a success result, and
        // closing an unshown ad sends none. The callback runs after the result.
        boolean shown = status == STATE_SHOWN;
        status = STATE_CLOSED;
        if (shown) post(EVENT_RESULT, 0, 0, "");
        if (closeCallback != null) closeCallback.onClose();
    }

    public void dismiss() {
        markClosed();
    }

    public void release() {
        // Closes with no result and no close callback, unlike markClosed.
        status = STATE_CLOSED;
    }

    public void setCloseCallback(AdLifecycleListener closeCallback) {
        this.closeCallback = closeCallback;
    }

    public NativeAdItem getNativeAd() {
        return nativeAd;
    }

    // ---- to the game

    public void notifyLoaded() {
        notifyReady();
    }

    public void notifyReady() {
        status = STATE_READY;
        Logger.logDebug("AdSlot", "ready " + getAdName());
        AdController.obtain().onSlotReady(this);
    }

    public void onReady() {
        notifyReady();
    }

    /** A native ad arrived: kept for the game's getNativeData and the views. */
    public void onAdReady(NativeAdItem item) {
        nativeAd = item;
        // Kept under the slot's id for NativeAdProxy as well as in the slot.
        NativeAdProxy.getInstance().putNativeData(id, item);
        notifyReady();
    }

    public void notifyShow() {
        markShown();
        post(EVENT_SHOW, 0, 0, "");
        // The game gets the AdEvent show first, then EventMessage 20 with true.
        EventBus.getDefault().post(new EventMessage(20, true, getAdName()));
    }

    public void onShow() {
        notifyShow();
    }

    public void reportShow() {
        notifyShow();
    }

    public void notifyClick() {
        post(EVENT_CLICK, 0, 0, "");
    }

    public void onClick() {
        notifyClick();
    }

    public void handleClick() {
        notifyClick();
    }

    public void onFinish() {
        markClosed();
    }

    /** The position has no ad: the failure result of the position goes to the game. */
    public void notifyFailure(String code, String message, String platform, String codeId) {
        // EventMessage 20 with false goes out only when the ad fails while it is showing, pairing
        // the earlier true.
        boolean shown = status == STATE_SHOWN;
        status = STATE_FAILED;
        // Status 1 marks failure. A non-numeric code becomes -1, e.g. "" or "E5" gives -1.
        post(EVENT_RESULT, 1, toCode(code), message);
        if (shown) EventBus.getDefault().post(new EventMessage(20, false, getAdName()));
    }

    public void reportFailure(String code, String message, String platform, String codeId) {
        notifyFailure(code, message, platform, codeId);
    }

    public void reportError(String code, String message, String platform, String codeId) {
        notifyFailure(code, message, platform, codeId);
    }

    public void track(String code, String message, String platform, String codeId) {
        notifyFailure(code, message, platform, codeId);
    }

    public void notifyError(String code, String message) {
        notifyFailure(code, message, "", "");
    }

    public void reportError(String code, String message) {
        notifyFailure(code, message, "", "");
    }

    public void notifyEmpty(String code, String message) {
        notifyFailure(code, message, "", "");
    }

    public void onLoadFailed(String code, String message) {
        notifyFailure(code, message, "", "");
    }

    public void reportLoadFailure(String code, String message) {
        notifyFailure(code, message, "", "");
    }

    public void reportShowFailure(String code, String message) {
        // Marked shown first so that this failure also sends EventMessage 20 with false.
        status = STATE_SHOWN;
        notifyFailure(code, message, "", "");
    }

    public void reportNotReady(String message) {
        notifyFailure("", message, "", "");
    }

    public void reportNotReady(String code, String message, String platform, String codeId) {
        notifyFailure(code, message, platform, codeId);
    }

    /** A step of the ad's life, written to the log. */
    public void recordEvent(String name, String value) {
        Logger.logDebug("AdSlot", getAdName() + " " + name + " " + value);
    }

    public void reportEvent(String name, String value) {
        recordEvent(name, value);
    }

    public void reportEvent(String code, String message, String platform, String codeId) {
        notifyFailure(code, message, platform, codeId);
    }

    /** The name an event of this slot is reported under. */
    public String createEvent(String name) {
        return getAdName() + "_" + name;
    }

    public void report(String code, String message, String platform, String codeId) {
        notifyFailure(code, message, platform, codeId);
    }

    public void logValue(String name, String value) {
        recordEvent(name, value);
    }

    /** The answer of a msg ad, sent to the game as EventMessage 21. */
    public void notifyMsgResult(String result) {
        EventBus.getDefault().post(new EventMessage(21, result));
    }

    /** The end of a splash, sent to the game as EventMessage 25. */
    public void notifySplashResult(String result) {
        EventBus.getDefault().post(new EventMessage(25, getAdType(), result));
    }

    private void post(int eventType, int result, int code, String message) {
        // The track id goes as the event's extra, the source as its platform and the ad id as its
        // code id. subCode is always 0 here.
        EventBus.getDefault().post(new AdEvent(getAdName(), getAdType(), eventType, result, code, message,
                getSourceName(), getAdId(), trackId, 0));
        if (eventType == EVENT_RESULT) {
            // A msg ad's result reads "name,true" on success and "name,false" on failure. A
            // splash's reads "0" or "1".
            if ("1".equals(getExtra(KEY_MSG))) notifyMsgResult(getAdName() + "," + (result == 0));
            if (TYPE_SPLASH.equals(getAdType())) notifySplashResult(String.valueOf(result));
        }
    }

    private static int toCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** An event of a slot no longer held: written to the log with the slot's extras. */
    public static void report(String name, AdSlotEvent event, Object extra) {
        Logger.logDebug("AdSlot", name + " " + event + " " + extra);
    }

    public static void reportEvent(String name, AdSlotEvent event, Object extra) {
        report(name, event, extra);
    }
}
