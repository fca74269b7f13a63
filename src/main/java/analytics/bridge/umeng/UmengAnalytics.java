/*
 * Reports game analytics through the Umeng SDK. initSdk runs once: it records the start time that
 * play time is measured from, configures UMConfigure with an app key and channel read from
 * manifest meta-data plus the device id, and registers a crash client. The track methods build a
 * map of common device fields and timing values, and sendEvent hands it to MobclickAgent using the
 * context held by AdSdkManager. trackError takes a separate route, through the crashUpload of
 * AdCacheHolder.analyticsService.
 */
package analytics.bridge.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.device.DeviceInfoCollector;

import java.util.HashMap;
import java.util.Map;

import app.report.crash.UmengCrashClient;
import app.sdk.net.http.module.AdCacheHolder;
import app.util.DeviceUtils;
import app.util.Logger;
import app.report.AdSdkManager;
import app.report.EventReporter;

public class UmengAnalytics {


    private static String channel = "";

    /**
     * Set once by initSdk; buildEventParams uses it as the zero point for play time in
     * milliseconds.
     */
    private static long startTime = 0;
    /**
     * Guards initSdk, so any later call returns at once; it is never reset.
     */
    private static boolean initialized;
    public static final String tag = Base64DecryptUtils.decrypt(
            new byte[]{}, 134);

    private static HashMap<String, Object> buildEventParams(String name, int loadtime) {

        // Starts from buildCommonParams(null), then adds play time in milliseconds since initSdk
        // and a load time in seconds.
        HashMap<String, Object> params = buildCommonParams(null);
        int playtime = (int) (System.currentTimeMillis() - startTime);
        // If the clock moves backward the difference goes negative, so it is clamped to 0.
        if (playtime < 0) {
            playtime = 0;
        }
        params.put(Base64DecryptUtils.decrypt(
                new byte[]{}, 9), playtime);
        // Zero means the caller gave no load time, so it is measured from EventReporter's start
        // time. The cast applies before the division, e.g. 12500 ms becomes 12500 / 1000 = 12
        // seconds.
        if (loadtime == 0) {
            loadtime = (int) (System.currentTimeMillis() - EventReporter.getStartTimeMillis()) / 1000;
        }
        // Load times above 40 s are capped. For 57, the map gets 40 as a number, "40" as a string
        // and a third fixed entry; for 25, it gets 25 and "25" under the other branch's keys.
        if (loadtime > 40) {

            params.put(Base64DecryptUtils.decrypt(
                    new byte[]{}, 22), 40);

            params.put(HexDecryptUtils.decrypt(
                    new byte[]{}, 181), 40 + "");

            params.put(HexDecryptUtils.decrypt(
                    new byte[]{}, 156), HexDecryptUtils.decrypt(
                    new byte[]{}, 217));
        } else {
            params.put(HexDecryptUtils.decrypt(
                    new byte[]{}, 195), loadtime);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 112), loadtime + "");
        }


        return params;
    }

    public static void trackEvent(String name, Map<String, Object> param) { //按照友盟规则上报事件时长
        HashMap<String, Object> params = buildEventParams(name, 0);
        // Caller entries are added after the common and timing fields, so a caller key with the
        // same name replaces them.
        if (param != null) params.putAll(param);
        sendEvent(name, params);
    }

    public static void trackLevelStart(String name) {

        // Only when the level name equals one fixed string is the Wi-Fi SSID stored in the static
        // channel field; the event is sent either way.
        if (
                HexDecryptUtils.decrypt(new byte[]{}, 102).
                        equals(name)) {
            channel = DeviceInfoCollector.getWifiSsid();
        }
        sendEvent(name, buildEventParams(name, 0));
    }

    public static void trackTimedEvent(String name, int loadTime) { //手动上报事件时长
        // A nonzero loadTime is used as given, while 0 falls back to the measured time.
        sendEvent(name, buildEventParams(name, loadTime));
    }


    // 通过反射注册崩溃回调
    private static void initCrashReporter() {

        // Any Throwable, including a class that cannot be found, is caught and logged, so initSdk
        // still completes.
        try {
            UmengCrashClient crashClient = new UmengCrashClient();
            Class<?> crashSdkClass = Class.forName(HexDecryptUtils.decrypt(
                    new byte[]{}, 181));

            // Looks up a static method that takes an ICrashClient and invokes it with a null
            // receiver, handing over the new UmengCrashClient.
            crashSdkClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 210), ICrashClient.class).invoke(null, crashClient);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(
                    new byte[]{}, 80));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(
                    new byte[]{}, 91) + throwable);
        }
    }

    public static void initSdk(Context ctx) {

        if (initialized) {
            return;
        }

        initialized = true;
        // Recorded before the SDK setup, so play time counts from this point.
        startTime = System.currentTimeMillis();

        UMGameAgent.init(ctx);

        String valueAppKey = DeviceUtils.getMetaData(ctx, Base64DecryptUtils.decrypt(new byte[]{}, 83));

        String channel = DeviceUtils.getMetaData(ctx, Base64DecryptUtils.decrypt(new byte[]{}, 223));

        String guid = DeviceInfoCollector.getDeviceId();
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 142) + guid);
        UMConfigure.init(ctx, valueAppKey, guid, UMConfigure.DEVICE_TYPE_PHONE, channel);
        int totalConnectionTime = DeviceInfoCollector.getStoredLaunchCount();

        // Log output is enabled only when the stored launch count is exactly 1; any other count,
        // including 0, leaves it off.
        boolean debuggable = totalConnectionTime == 1;
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 16) + debuggable);
        UMConfigure.setLogEnabled(debuggable);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        initCrashReporter();
    }

    public static void sendEvent(String name, Map<String, Object> param) {

        Log.i(
                Base64DecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 211) + name + Base64DecryptUtils.decrypt(new byte[]{}, 63) + param);
        // If AdSdkManager has no context, the event is logged but not sent.
        Context ctx = AdSdkManager.getSharedInstance().getContext();


        if (ctx != null) {
            // A non-null map goes through buildObjectParams, which adds the common fields again; a
            // null map sends only the event name.
            if (param != null)
                // 发送事件
                MobclickAgent.onEventObject(ctx, name, buildObjectParams(param));
            else
                MobclickAgent.onEvent(ctx, name);
        }
    }


    /**
     * // 普通参数，仅含String
     */
    public static HashMap<String, Object> buildCommonParams(Map<String, String> param) {

        // 构造公共参数

        HashMap<String, Object> params = new HashMap<>();
        // Common fields come first. The device key and nonce are added only when non-empty, and
        // caller entries are copied last, so they win on a key clash.
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 89), DeviceInfoCollector.getLibraryAppIdentity());
        if (!TextUtils.isEmpty(DeviceInfoCollector.getOrCreateDeviceKey())) {
            params.put(HexDecryptUtils.decrypt(
                    new byte[]{}, 168), DeviceInfoCollector.getOrCreateDeviceKey());
        }
        if (!TextUtils.isEmpty(DeviceInfoCollector.readStoredNonce())) {
            params.put(Base64DecryptUtils.decrypt(
                    new byte[]{}, 10), DeviceInfoCollector.readStoredNonce());
        }
        params.put(Base64DecryptUtils.decrypt(
                new byte[]{}, 162), DeviceInfoCollector.getSdkId());
        // 使用自定义参数
        if (param != null)
            for (String key :
                    param.keySet()) {
                params.put(key, param.get(key));
            }
        return params;
    }


    /**
     * // 复杂参数，含有Object
     */
    public static HashMap<String, Object> buildObjectParams(Map<String, Object> param) {

        // 构造公共参数

        HashMap<String, Object> params = new HashMap<>();
        // Same steps as buildCommonParams but takes Object values; the keys for the common fields
        // are computed separately here.
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 172), DeviceInfoCollector.getLibraryAppIdentity());
        if (!TextUtils.isEmpty(DeviceInfoCollector.getOrCreateDeviceKey())) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 165), DeviceInfoCollector.getOrCreateDeviceKey());
        }
        if (!TextUtils.isEmpty(DeviceInfoCollector.readStoredNonce())) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 111), DeviceInfoCollector.readStoredNonce());
        }
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 249), DeviceInfoCollector.getSdkId());
        // 使用自定义参数
        if (param != null)
            for (String key : param.keySet()) {
                params.put(key, param.get(key));
            }
        return params;
    }

    public static void trackError(String msg) {
        Log.d(HexDecryptUtils.decrypt(
                new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 24) + msg);
        // Reports only when an analytics service is registered; otherwise the message is only
        // written to the log.
        if (null != AdCacheHolder.analyticsService) {
            HashMap<String, Object> errorContext = new HashMap<>();
            // The message goes in next to a second fixed entry, and the map is then sent through
            // crashUpload under a fixed event name.
            errorContext.put(Base64DecryptUtils.decrypt(new byte[]{}, 12), msg);
            errorContext.put(HexDecryptUtils.decrypt(
                    new byte[]{}, 167), HexDecryptUtils.decrypt(
                    new byte[]{}, 79));
            AdCacheHolder.analyticsService.crashUpload(Base64DecryptUtils.decrypt(new byte[]{}, 247), errorContext);
        }
    }


}
