/*
 * Connects the app's analytics layer to the Reyun tracking SDK and feeds attribution results back
 * into local storage and the plugin event bus. init() registers the attribution callback,
 * pre-initialises the SDK with a manifest channel and routes analytics messages into
 * reportEvent(). The first reported event triggers the full SDK start in initTracking(), which
 * then fetches and caches the SDK device id on a background task. When the attribution query
 * completes, the callback stores channel and id values and sends the accumulated paramMap to
 * PluginDispatcher.
 */
package com.sdk.adapter.reyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.dispatch.PluginDispatcher;
import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.IAttributionQueryListener;
import com.device.DeviceInfoCollector;

import java.util.HashMap;
import java.util.Map;

import app.util.StringConstants;
import app.util.Logger;
import app.util.DeviceUtils;
import app.util.MmkvStorage;
import app.task.executor.TaskExecutor;
import app.report.AdSdkManager;
import app.analytics.AnalyticsManager;
import app.analytics.AnalyticsAdapter;
import app.config.xml.SplashConfig;
import app.ads.strategy.MessageCallback;

import org.json.JSONObject;

/**
 * 初始化接入 原云SDK
 */
public class ReyunAdapter extends AnalyticsAdapter {

    public static final String TAG = null;
    public static final String NAME = null;

    /**
     * Shared by every attribution callback and never cleared, so keys from earlier callbacks stay
     * in later dispatched events unless overwritten.
     */
    private HashMap<String, String> paramMap = new HashMap<>();

    /**
     * Guards the full SDK start in initTracking(); it is separate from sdkInitialized, which
     * guards only the pre-init done in init().
     */
    private boolean initStarted = false;
    private boolean sdkInitialized = false;

    private boolean isValidValue(String xyz) {
        return matchesIdFormat(xyz);
    }

    /**
     * Runs on a TaskExecutor thread and returns nothing; its only effect is the cached device id
     * in MmkvStorage plus log lines.
     */
    private void loadDeviceId() {
        try {
            String deviceId = MmkvStorage.getString(Base64DecryptUtils.decrypt(new byte[]{}, 142), "");
            // On a cache hit the SDK is not queried and only the final log line runs.
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    // Waits six seconds before asking the SDK for its id, which blocks the
                    // executor thread; an interrupt is printed and the fetch still goes ahead.
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                deviceId = Tracking.getDeviceId();
                MmkvStorage.putString(Base64DecryptUtils.decrypt(new byte[]{}, 179), deviceId);
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 239),
                        Base64DecryptUtils.decrypt(new byte[]{}, 235) + deviceId);
            }
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 10),
                    HexDecryptUtils.decrypt(new byte[]{}, 41) + deviceId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point used by the Runnable posted in initTracking().
     */
    static void startLoadDeviceId(ReyunAdapter reyunAdapter) {
        reyunAdapter.loadDeviceId();
    }

    private void trackPayment() {
        // The order id passed to the SDK is the current time in milliseconds plus a fixed 455, not
        // a money value.
        final long cents = System.currentTimeMillis() + 455L;
        final long moneyAmount = MmkvStorage.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 65), 0);
        float payAmount = 1;
        // A stored amount of 0 or less, including a missing key, leaves the payment at 1;
        // otherwise it is scaled, e.g. 400000 becomes 400000 / 200000.0 = 2.0.
        if (moneyAmount > 0) {
            payAmount = moneyAmount / 200000.0F;
        }

        String message = Base64DecryptUtils.decrypt(new byte[]{}, 56) + moneyAmount +
                HexDecryptUtils.decrypt(new byte[]{}, 130) + Base64DecryptUtils.decrypt(new byte[]{}, 130) + payAmount;
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 50), message);
        Tracking.setPayment(String.valueOf(cents), Base64DecryptUtils.decrypt(new byte[]{}, 203),
                HexDecryptUtils.decrypt(new byte[]{}, 167), payAmount);
    }

    /**
     * Called on every init(), so each call replaces the listener held by the SDK with a new one.
     */
    private void registerAttributionListener() {
        // 激活归因查询回调
        Tracking.setAttributionQueryListener(new IAttributionQueryListener() {
            @Override
            public void onComplete(int code, String result) {
                final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 164);
                try {
                    Logger.logDebugTraced(TAG, HexDecryptUtils.decrypt(new byte[]{}, 43) + result + Base64DecryptUtils.decrypt(new byte[]{}, 238) + code);

                    // An empty result records a fallback entry in paramMap, sets the stored flag
                    // to 1 and saves a fixed channel with mode 1.
                    if (TextUtils.isEmpty(result)) {
                        paramMap.put(HexDecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 240));
                        MmkvStorage.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 207), 1);
                        AdSdkManager.getSharedInstance().saveChannel(Base64DecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 2), 1);
                    } else {
                        // The attribution fields sit in a nested object of the result JSON; if
                        // that object is absent, the optString calls below throw and control moves
                        // to the catch block.
                        JSONObject object = new JSONObject(result).optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 45));
                        String channel = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 158));
                        String campaignId = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 11));
                        String primaryId = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 216));
                        String secondaryId = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 174));
                        String tertiaryId = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 81));
                        String autoTrackingType = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 12));
                        // Sets the same stored flag as the empty branch, so it marks that a query
                        // completed, whatever its content.
                        MmkvStorage.putInt(HexDecryptUtils.decrypt(new byte[]{}, 68), 1);
                        // The channel is saved when either the channel or the campaign id is
                        // non-empty, and both go into paramMap even if one is blank.
                        if (!TextUtils.isEmpty(channel) || !TextUtils.isEmpty(campaignId)) {
                            AdSdkManager.getSharedInstance().saveChannel(channel, campaignId, 0);
                            paramMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 149), channel);
                            paramMap.put(HexDecryptUtils.decrypt(new byte[]{}, 138), campaignId);
                        }

                        // A specific tracking-type value adds a second saveChannel call with fixed
                        // values, after the one above.
                        if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 83), autoTrackingType)) {
                            AdSdkManager.getSharedInstance().saveChannel(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 233), 0);
                        }

                        // Each id is persisted only if it passes matchesIdFormat(); values that
                        // fail are skipped without clearing what was stored before.
                        if (isValidValue(primaryId)) {
                            MmkvStorage.putString(StringConstants.KEY_PRIMARY_ID, primaryId);
                        }

                        if (isValidValue(secondaryId)) {
                            MmkvStorage.putString(StringConstants.KEY_SECONDARY_ID, secondaryId);
                        }

                        if (isValidValue(tertiaryId)) {
                            MmkvStorage.putString(StringConstants.KEY_TERTIARY_ID, tertiaryId);
                        }

                        // The full nested object is also sent as a JSON string in paramMap.
                        paramMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 235), object.toString());
                    }

                    // Sent after both branches, so every successful callback emits one event
                    // carrying the current paramMap.
                    PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(),
                            Base64DecryptUtils.decrypt(new byte[]{}, 226),
                            paramMap);

                } catch (Throwable e) {
                    e.printStackTrace();
                    paramMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 7), e.toString());
                    PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(),
                            Base64DecryptUtils.decrypt(new byte[]{}, 61), paramMap);
                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 117) + e);
                }
            }
        });
    }

    /**
     * Empty or null input is rejected. Input with the prefix has its first character dropped and
     * the rest checked against one pattern; any other input must match a second pattern as a
     * whole.
     */
    private boolean matchesIdFormat(String xyz) {
        if (!TextUtils.isEmpty(xyz)) {
            if (xyz.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 19))) {
                if (xyz.substring(1, xyz.length()).matches(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {
                    return true;
                }
            } else if (xyz.matches(Base64DecryptUtils.decrypt(new byte[]{}, 227))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean init(Context context) {
        // The listener is registered before the guard, so repeated init() calls still register it
        // again even though the SDK setup below runs once.
        registerAttributionListener();
        if (sdkInitialized) {
            return true;
        }

        sdkInitialized = true;
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 136),
                HexDecryptUtils.decrypt(new byte[]{}, 35));
        Tracking.setDebugMode(true);
        // Adds an extra key-value entry to DeviceInfoCollector before the stored values are read
        // for the log message below.
        DeviceInfoCollector.putExtraValue(HexDecryptUtils.decrypt(new byte[]{}, 224),
                HexDecryptUtils.decrypt(new byte[]{}, 178));
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 1) +
                DeviceInfoCollector.readSavedId() +
                Base64DecryptUtils.decrypt(new byte[]{}, 106) + DeviceInfoCollector.readStoredRegion() +
                Base64DecryptUtils.decrypt(new byte[]{}, 27) + DeviceInfoCollector.readStoredNonce() +
                HexDecryptUtils.decrypt(new byte[]{}, 141) + DeviceInfoCollector.readStoredSecret();
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 123), message);

        // The pre-init channel comes from manifest metadata; initTracking() reads it again under a
        // different key.
        String channelId = DeviceUtils.getMetaData(
                AdSdkManager.getSharedInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 55));

        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 101),
                Base64DecryptUtils.decrypt(new byte[]{}, 10) + channelId);
        Tracking.preInit(AdSdkManager.getSharedInstance().getApplication(), channelId);
        // Every analytics message is turned into reportEvent() with no parameters, so the first
        // message also starts the full SDK.
        AnalyticsManager.shared().setConfig(new MessageCallback() {
            @Override
            public void onMessage(String eventName) {
                reportEvent(eventName, null);
            }
        });
        return true;
    }

    @Override
    public void onCreate(Activity activity) {
        long startMillis = System.currentTimeMillis();
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 176) + activity.getLocalClassName());
        // The SDK is shut down only when the destroyed activity's local class name equals
        // SplashConfig's header text; all other activities leave it running.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), SplashConfig.getInstance().getHeaderText())) {
            Tracking.exitSdk();
        }
    }

    @Override
    public void event(Context context, String event) {

    }

    @Override
    public void event(Context context, String event, String eventName) {

    }

    @Override
    public void event(Context context, String event, HashMap<String, String> map) {

    }

    @Override
    public void pay(double orderId, double amount, int type) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void trackEvent(Context context, String orderId, HashMap<String, String> parmas) {

    }

    @Override
    public void pay(double amount, String currencyTypeOrAccountName, int orderId, double payType, int status) {

    }

    /**
     * Every event passes through initTracking() first, so the SDK is fully started before any call
     * is made on it.
     */
    public void reportEvent(String eventName, Map<String, String> map) {
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 66) + eventName +
                Base64DecryptUtils.decrypt(new byte[]{}, 55) + (map != null ? map.toString() : Base64DecryptUtils.decrypt(new byte[]{}, 201)));
        initTracking();
        // One event name registers the SDK device id as the account id, a second sends a payment
        // through trackPayment(), and a third is accepted but does nothing; all other names go to
        // setEvent with the given map, which may be null.
        if (eventName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        } else if (eventName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 208))) {
            trackPayment();
        } else if (eventName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 230))) {

        } else {
            Tracking.setEvent(eventName, map);
        }
    }

    public void initTracking() {
        // Runs once per adapter instance; later calls return at once.
        if (initStarted) {
            return;
        }

        initStarted = true;

        String channelId = DeviceUtils.getMetaData(AdSdkManager.getSharedInstance().getContext(),
                Base64DecryptUtils.decrypt(new byte[]{}, 181));
        // Full start with the manifest channel and DeviceInfoCollector's device id, which differs
        // from the SDK device id cached later.
        Tracking.initWithKeyAndChannelId(AdSdkManager.getSharedInstance().getApplication(), channelId, DeviceInfoCollector.getDeviceId());
        // A delayed prompt is scheduled only for channel values longer than three characters.
        if (channelId.length() > 3) {
            DeviceInfoCollector.scheduleDelayedPrompt();
        }

        // Posted to the executor so the six-second wait in loadDeviceId() does not block the
        // thread that reported the event.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                startLoadDeviceId(ReyunAdapter.this);
            }
        });
    }
}
