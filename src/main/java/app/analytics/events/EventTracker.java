/*
 * Central entry point for event tracking: init sets up remote configuration, time sync, the event
 * store, device info, restored events and the periodic session timer, and sets initialized only
 * after every step succeeds. Until then trackEvent hands events to ConfigManager.saveReport.
 * Afterwards each event is screened by interceptEvent, enriched by addCommonParams and passed to
 * EventReporter. It is then either sent at once or queued in EventStore, with a batch upload once
 * 30 records are pending. onPageEnter and onPageLeave share sessionStartTime to measure how long
 * IBase pages were in use and to report that duration.
 */
package app.analytics.events;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.google.ui.IBase;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfoCollector;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import sdk.device.info.DeviceInfo;
import sdk.device.info.core.config.ConfigManager;
import app.reporting.store.EventStore;
import app.util.Logger;
import app.util.MmkvStorage;
import app.util.TimeSync;

import org.json.JSONObject;

/**
 * 埋点管理类
 */
public class EventTracker {
    /**
     * Lazily created singleton; getInstance creates it on the first call without any locking.
     */
    public static EventTracker instance;

    public Context context;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void saveValue(String value) {
        MmkvStorage.putString(HexDecryptUtils.decrypt(new byte[]{}, 228), value);
    }


    /**
     * Set only at the end of a fully successful init. If any step throws, it stays false, so a
     * later init call reruns the whole sequence and trackEvent keeps saving events through
     * ConfigManager.
     */
    public boolean initialized = false;

    /**
     * 初始化上报逻辑
     *
     * @param context 应用程序上下文
     */
    public void init(Context context) {
        if (initialized) {//防止不正常调用多次初始化
            return;
        }
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 136));
        // Stored before the setup calls and kept even when a later setup step throws.
        this.context = context;
        try {
            // The start time is recorded through ConfigManager before remote config, time sync or
            // the store are set up.
            flushEvents();
            // Resets a ConfigManager integer to 0 on every init attempt that gets this far.
            ConfigManager.getInstance().putInt(HexDecryptUtils.decrypt(new byte[]{}, 202), 0);

            // 加载远程配置
            RemoteConfig.getInstance().load();

            //同步时间
            TimeSync.getInstance().sync();

            //数据存储上报逻辑初始化
            EventStore.getInstance().init(context);

            //设备信息初始化
            DeviceInfo.getInstance().refreshDeviceInfo();

            // 恢复事件的处理逻辑
            EventReporter.getInstance().restore();

            //初始化会话计时器
            SessionTimer.getInstance().startTimer();

            //加载保存的配置
            ConfigManager.getInstance().loadStoredExtras();

            //加载配置
            ConfigManager.getInstance().loadConfig();

            //刷新优先级事件
            EventStore.getInstance().flushPrimary();
            initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 29) + e);
        }
    }

    /**
     * 非空时去除首尾空白
     */
    public final String trimIfNotEmpty(String text) {
        // Null or empty input is returned unchanged, and anything else is returned trimmed; any
        // throwable is printed and the original text is returned.
        try {
            if (!TextUtils.isEmpty(text)) {
                return text.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 页面退出埋点
     *
     * @param activity IBase 页面基类
     */
    public void onPageLeave(Activity activity) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 57) + activity.getLocalClassName());
        // Every leave is logged, but only IBase pages end the session clock and trigger an upload.
        if (activity instanceof IBase) {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 167) + sessionStartTime);
            // The check, the duration and the reset happen under the instance lock, so two leave
            // calls cannot both report the same start; e.g. a start of 1000 ms and a now of 4500
            // ms report 3500 and reset the start to 0.
            synchronized (this) {
                if (sessionStartTime > 0) {
                    int duration = (int) (TimeSync.getInstance().getNow().getTime() - sessionStartTime);
                    sessionStartTime = 0;
                    // A zero or negative duration resets the clock without reporting anything.
                    if (duration > 0) {
                        EventReporter.getInstance().report(duration);
                    }
                }
            }
            // Runs on every IBase leave, even when no duration was reported.
            EventStore.getInstance().uploadPending(); //确保立即将记录的数据发送出去
        }
    }

    /* 启动时间 */
    public long sessionStartTime = 0;


    /**
     * 通过EventStore进行埋点上报
     *
     * @param event 事件
     * @param map  业务参数
     */
    public void recordEventMap(String event, HashMap<String, Object> map) {
        // Bypasses the interception, common parameters and initialized check that trackEvent
        // applies.
        EventStore.getInstance().uploadEvent(event, map);
    }

    /**
     * 通过ConfigManager进行埋点上报
     *
     * @param event 事件
     * @param map  业务参数
     */
    public void recordStringEvent(String event, HashMap<String, String> map) {
        // Also bypasses interception and common parameters; the string map goes straight to
        // ConfigManager.
        ConfigManager.getInstance().reportEvent(event, map);
    }

    /**
     * 记录第一次启动时间
     */
    public void recordFirstLaunch() {
        long firstLaunchTime = MmkvStorage.getLong(HexDecryptUtils.decrypt(new byte[]{}, 167), 0);
        // A value of 0, which is also the default for a missing key, counts as not yet recorded
        // and causes the current synced time to be written.
        if (firstLaunchTime == 0) {
            MmkvStorage.putLong(HexDecryptUtils.decrypt(new byte[]{}, 67), TimeSync.getInstance().getNow().getTime());
        }
    }


    /**
     * 自定义业务事件
     *
     * @param key    埋点Key
     * @param values 业务参数map
     */
    public synchronized void trackEvent(String key, Map<String, Object> values) {
        // The method is synchronized on the instance, so events pass through interception,
        // enrichment and storage one at a time; any throwable is logged and that event is dropped.
        try {

            //是否要拦截事件
            if (interceptEvent(key, values)) {
                // Intercepted events return before trimming or enrichment, so the key checked is
                // the untrimmed one.
                return;
            }
            key = trimIfNotEmpty(key);
            // A null map is replaced so addCommonParams has somewhere to write; a map passed in is
            // modified in place.
            if (values == null) {
                values = new HashMap<>();
            }
            //自动补齐一些公共参数
            addCommonParams(key, values);

            if (!initialized) {//未初始化 要保存事件

                // Before init succeeds, events are kept through ConfigManager instead of
                // EventStore.
                ConfigManager.getInstance().saveReport(key, values);

            } else {
                // EventReporter sees every accepted event first, whether it is then sent directly
                // or queued.
                EventReporter.getInstance().onEvent(key, values);

                /* 判断是否可以发送，如果可以发送则直接发送*/
                if (!trySendImmediately(key, values)) {
                    //记录到存储队列
                    String js = new JSONObject(values).toString();
                    // Queued records are stored as the JSON text of the enriched map.
                    EventStore.getInstance().insertReportRecord(key, js);
                }

                //达到30条，批量发送
                if (EventStore.getInstance().countPending() >= 30) {
                    EventStore.getInstance().uploadPending();
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 194) + e);
        }
    }

    /**
     * 填充公共参数
     *
     * @param key    埋点Key
     * @param values 业务参数map
     */
    public void addCommonParams(String key, Map<String, Object> values) {
        // Adds the key, the synced timestamp and a fresh random UUID. It also adds two
        // ConfigManager counters, each incremented by 1 per call, the time-sync state as 1 or 0, a
        // stored string, elapsed realtime and device identifiers. Entries with these names already
        // in values are overwritten.
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 255), key);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 176), TimeSync.getInstance().getNow().getTime());
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 111), UUID.randomUUID().toString());
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), ConfigManager.getInstance().incrementCounter(HexDecryptUtils.decrypt(new byte[]{}, 110), 1));
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 198), ConfigManager.getInstance().incrementCounter(Base64DecryptUtils.decrypt(new byte[]{}, 55), 1));
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), TimeSync.getInstance().synced ? 1 : 0);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), MmkvStorage.getString(HexDecryptUtils.decrypt(new byte[]{}, 250), ""));
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 249), TimeSync.getInstance().getElapsedRealtime());
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 245), DeviceInfoCollector.getSdkId());
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 52), DeviceInfoCollector.getLibraryAppIdentity());
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 217), DeviceInfoCollector.getVersionName());
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 105), DeviceInfoCollector.getDeviceId());
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 129), DeviceInfoCollector.getPreferredSecondaryId());

        // Config entries are added last, so any key they share with the common parameters or
        // caller values wins; a null or empty map adds nothing.
        HashMap config = ConfigManager.getInstance().configMap;
        if (config != null && config.size() > 0) {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 160) + config);
            values.putAll(config);
        }

    }

    /**
     * App启动
     *
     * @param app 应用上下文
     */
    public void onAppStart(Application app) {
        /* 预加载远程配置 */
        RemoteConfig.getInstance().preload();

        // Only preloads remote configuration and loads a ConfigManager cache; the store, timer and
        // device setup happen in init.
        ConfigManager.getInstance().loadNestedCache();

    }

    /**
     * 页面进入埋点
     *
     * @param activity IBase 页面基类
     */
    public void onPageEnter(Activity activity) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 81) + activity.getLocalClassName());
        // Only IBase pages start the clock, and a running session keeps its original start, so
        // moving between pages measures from the first entry until onPageLeave resets it to 0.
        if (activity instanceof IBase) {
            //第一次进入页面则启动计时
            if (sessionStartTime == 0) {
                sessionStartTime = TimeSync.getInstance().getNow().getTime();
            }
        }
    }

    /**
     * 是否拦截事件不进行上报
     *
     * @param event  事件Key
     * @param values 参数值
     * @return true 拦截
     */
    public boolean interceptEvent(String event, Map<String, Object> values) {
        // Checks run in order and the first match wins. A retry limit of 0 blocks every event.
        // Next, a stored value equal to a fixed marker blocks events for which isBlocked is false.
        // Finally, any event RemoteConfig classifies as other than -1 is counted locally instead
        // of reported.
        if (ConfigManager.getInstance().getRetryLimit() == 0) {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 132));
            return true;
        }

        String remoteLimitDate = MmkvStorage.getString(Base64DecryptUtils.decrypt(new byte[]{}, 165), "");
        if (HexDecryptUtils.decrypt(new byte[]{}, 46).equals(remoteLimitDate) && !RemoteConfig.getInstance().isBlocked(event)) {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 224), event + Base64DecryptUtils.decrypt(new byte[]{}, 112) + remoteLimitDate + HexDecryptUtils.decrypt(new byte[]{}, 128));
            return true;
        }
        // Classified events are counted with the caller's map before common parameters are added,
        // and that map may still be null here.
        int lightAction = RemoteConfig.getInstance().classify(event);
        if (lightAction != -1) {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 42) + event + HexDecryptUtils.decrypt(new byte[]{}, 80) + values);
            RemoteConfig.getInstance().countEvent(lightAction, event, values);
            return true;
        }
        return false;
    }

    /**
     * 设置用户参数
     */
    public void updateUserParams(Map<String, Object> config) {
        ConfigManager.getInstance().setConfig(config);
    }


    /**
     * 停止会话定时器
     */
    public void stopSessionTimer() {
        SessionTimer.getInstance().stopTimer();
    }


    /**
     * 记录启动时间
     */
    public void flushEvents() {
        // Only records the start time through ConfigManager; init calls it first.
        ConfigManager.getInstance().recordStartTime();
    }


    /**
     * 判断事件是否允许立即发送，如果允许则直接发送
     */
    public final boolean trySendImmediately(String event, Map<String, Object> values) {
        // Events RemoteConfig allows go straight to EventStore.uploadEvent and return true;
        // otherwise the caller queues them.
        if (RemoteConfig.getInstance().isAllowed(event)) {
            EventStore.getInstance().uploadEvent(event, values);
            return true;
        }
        return false;
    }

    /**
     * 上报事件，优先上报
     */
    public void sendJsonEvent(String event, HashMap<String, Object> value) {
        // Priority events skip interception and common parameters; they are stored in the primary
        // queue, which is flushed right away.
        String js = new JSONObject(value).toString();
        EventStore.getInstance().insertPrimary(event, js); //插入到存储
        EventStore.getInstance().flushPrimary(); //确保立即将记录的数据发送出去
    }

    /**
     * 根据保存的时间判断是否已超过一天
     */
    public String getRetentionTag() {
        // Compares now with a stored timestamp, which is 0 if absent. A gap of at least 86,400,000
        // ms, e.g. a stored time 25 hours ago or a missing value, picks the first tag. Anything
        // shorter, including a future stored time, picks the second.
        long current = TimeSync.getInstance().getNow().getTime();
        long firstDay = MmkvStorage.getLong(HexDecryptUtils.decrypt(new byte[]{}, 215), 0);
        long gap = current - firstDay;
        if (gap >= (24 * 3600 * 1000)) {
            return HexDecryptUtils.decrypt(new byte[]{}, 211);
        } else {
            return Base64DecryptUtils.decrypt(new byte[]{}, 66);
        }
    }

    /**
     * 标记会话开始
     */
    public void markSessionStart() {
        long currentTime = TimeSync.getInstance().getNow().getTime();

        // Starts the clock only if no session is running, the same rule as onPageEnter but without
        // the IBase check.
        if (sessionStartTime == 0) {
            sessionStartTime = TimeSync.getInstance().getNow().getTime();
        }
    }

    public void setUserTag(String tag) {
        // The tag text is handed to ConfigManager.loadFromJson as is.
        ConfigManager.getInstance().loadFromJson(tag);
    }


    /**
     * 上报类型事件
     */
    public void trackTypedEvent(int type, String source, String referer) {
        // Parameters built by EventReporter go through trackEvent under a fixed key, so they are
        // intercepted and enriched like any custom event.
        HashMap<String, Object> map = EventReporter.getInstance().buildParams(type, source, referer);

        //上报事件
        trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 236), map);
    }


}
