/*
 * Loads analytics modules named in XML configuration and fans app lifecycle, event and payment
 * calls out to them. During applicationOnCreate, loadConfig fills two static lists of class names.
 * Application-level classes are instantiated right away, while init-level classes wait for init,
 * which runs only once. An AnalyticsAdapter class is kept in the modules list and called on each
 * forwarded callback; an AnalyticsInitializer class is run once and not kept. Custom events also
 * go to AnalyticsManager and AnalyticsProxy, and the query methods read counts, times and flags
 * back from AnalyticsProxy.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bootstrap.Bootstrap;
import com.midavio.AnalyticsEventAdapter;
import com.sdk.adapter.reyun.ReyunAdapter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import app.util.ConfigCache;
import app.config.xml.SplashConfig;
import app.sdk.net.http.base.BaseSingleton;
import app.util.AssetLoader;
import app.util.Logger;
import app.util.MmkvStorage;

import org.w3c.dom.Element;

public class ModuleManager extends BaseSingleton {
    /**
     * Class names taken from each config's init element and instantiated only when init runs;
     * being static, they are shared across instances and cleared at the start of every loadConfig.
     */
    private static final List<String> initClassNames = new ArrayList<>();
    /**
     * Class names taken from each config's application element and instantiated during
     * applicationOnCreate.
     */
    private static final List<String> applicationClassNames = new ArrayList<>();


    /**
     * Value getActiveFlag returns when reading or parsing the configured flag throws; it changes
     * only through setActiveFlag.
     */
    private int activeFlag = 0;

    /**
     * Holds only adapters whose init returned true; every forwarding method walks this list, so
     * while it is empty those calls do nothing.
     */
    private final List<AnalyticsAdapter> modules = new ArrayList<>();

    /**
     * Makes init's work happen at most once per instance.
     */
    private boolean initialized = false;

    /**
     * Set by both application callbacks and passed to each module's init, so loading modules
     * before either callback hands them null.
     */
    private Application application = null;


    private void loadInitClasses() {
        for (String className : initClassNames) {
            loadModule(className);
        }
    }

    /**
     * Creates the class through its no-argument constructor. Returns true for an adapter or
     * initializer class even when the adapter's init returned false and it was not kept. Returns
     * false for null, for a class of neither type, or when any exception is thrown, such as for a
     * class that cannot be found.
     */
    private boolean loadModule(String className) {
        if (className == null) {
            return false;
        }

        Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 65), className);

        try {
            Class<?> clazz = Class.forName(className);

            if (AnalyticsAdapter.class.isAssignableFrom(clazz)) {
                AnalyticsAdapter adapter = (AnalyticsAdapter) clazz.newInstance();
                if (adapter.init(application)) {
                    modules.add(adapter);
                }
                return true;
            }

            if (AnalyticsInitializer.class.isAssignableFrom(clazz)) {
                AnalyticsInitializer initializer = (AnalyticsInitializer) clazz.newInstance();
                initializer.init(application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 从各模块的 XML 配置中收集需要加载的类名
    private void loadConfig() {
        // Clearing first means names missing from the current configuration are dropped rather
        // than carried over from an earlier call.
        initClassNames.clear();
        applicationClassNames.clear();

        // Without an application the asset loader gets no context, so both lists stay empty.
        if (application == null) {
            return;
        }

        try {
            String configName = ConfigCache.getSharedInstance().getValue(Base64DecryptUtils.decrypt(new byte[]{}, 116));

            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 157) + configName);

            // Each returned string is parsed below as the full text of an XML document, not opened
            // as a file path.
            List<String> paths = AssetLoader.loadByMode(application, configName);

            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 48) + paths.size());

            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);

                // Only the first element with each tag is read per document, and its text content
                // is taken as the class name.
                Element rootElement = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder()
                        .parse(new ByteArrayInputStream(path.getBytes()))
                        .getDocumentElement();

                if (rootElement != null) {
                    Element initClassElement = (Element) rootElement
                            .getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 148))
                            .item(0);

                    if (initClassElement != null) {
                        // Duplicates are skipped, so a class named by several module configs is
                        // loaded only once.
                        if (!initClassNames.contains(initClassElement.getTextContent())) {
                            initClassNames.add(initClassElement.getTextContent());
                        }
                    }

                    Element applicationClassElement = (Element) rootElement
                            .getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 237))
                            .item(0);

                    if (applicationClassElement != null) {
                        if (!applicationClassNames.contains(applicationClassElement.getTextContent())) {
                            applicationClassNames.add(applicationClassElement.getTextContent());
                        }
                    }
                }

            }
        } catch (Throwable t) {
            // A malformed document ends the loop, but names gathered from earlier documents stay
            // in the lists.
            t.printStackTrace();
        }

    }


    public static ModuleManager getInstance() {
        return (ModuleManager) getInstance(ModuleManager.class);
    }

    /**
     * Each adapter receives the same arguments in load order.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsAdapter module : modules) {
            module.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsAdapter module : modules) {
            module.onCreate(activity);
        }

        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 173));

        AnalyticsManager.shared().pauseAll();
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsAdapter module : modules) {
            module.onDestroy(activity);
        }

        AnalyticsManager.shared().onPageResumed(activity);
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsAdapter module : modules) {
            module.onPause(activity);
        }

        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 242));

        AnalyticsManager.shared().stopAll();
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsAdapter module : modules) {
            module.onResume(activity);
        }

        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 86),  Base64DecryptUtils.decrypt(new byte[]{}, 141));

        // Runs after all adapters have handled the resume.
        AnalyticsManager.shared().startAll();

    }

    /**
     * Only stores the application; no configuration is read until applicationOnCreate.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;

        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 109));
    }

    /**
     * Must run before init, because it fills initClassNames, which init instantiates, and it
     * stores the application that each module receives.
     */
    public void applicationOnCreate(Application application) {
        this.application = application;

        loadConfig();
        // the module config names no class: the tree's event and attribution adapters are loaded at init (Umeng's init waits for consent)
        if (applicationClassNames.isEmpty() && initClassNames.isEmpty()) {
            initClassNames.add(AnalyticsEventAdapter.class.getName());
            initClassNames.add(ReyunAdapter.class.getName());
        }
        // Application-level classes load now; init-level ones, including the defaults added above,
        // wait for init.
        for (String applicationClassName : applicationClassNames) {
            loadModule(applicationClassName);
        }

        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 30) + applicationClassNames.size() + HexDecryptUtils.decrypt(new byte[]{}, 96) + initClassNames.size());

    }

    public void event(String eventID, String label) {
        for (AnalyticsAdapter module : modules) {
            module.event(getApplication(), eventID, label);
        }
    }

    /**
     * Null properties become an empty map. Each adapter gets its own copy, so changes one adapter
     * makes are not seen by the next one or by the calls below. If an adapter throws, the
     * remaining adapters are skipped, but key-behaviour and proxy tracking still run with the
     * shared copy.
     */
    public void event(String eventID, HashMap<String, String> properties) {
        if (properties == null) {
            properties = new HashMap<>();
        }

        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 81) + eventID + HexDecryptUtils.decrypt(new byte[]{}, 182) + properties.toString());

        HashMap<String, String> copy = new HashMap<>();
        try {
            if (properties.size() > 0) {
                copy.putAll(properties);
            }
            for (AnalyticsAdapter module : modules) {
                module.event(getApplication(), eventID, new HashMap<>(copy));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        keyBehaviorEvent(eventID, copy);

        AnalyticsProxy.getInstance().trackEvent(eventID, copy);
    }

    /**
     * 埋点标识
     *
     * @return 当前埋点标识
     */
    public int getActiveFlag() {
        // A non-empty splash config value takes precedence and is also saved; otherwise the stored
        // int is returned, defaulting to 0. For example, a config value of "3" is saved and 3 is
        // returned, while "x" throws NumberFormatException and the activeFlag field is returned
        // instead.
        try {
            String value = SplashConfig.getInstance().getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 243));
            if (!TextUtils.isEmpty(value)) {
                int valueInt = Integer.parseInt(value);

                AnalyticsManager.shared().saveValue(valueInt);

                return valueInt;
            }

            return MmkvStorage.getInt(HexDecryptUtils.decrypt(new byte[]{}, 48), 0);
        } catch (Throwable t) {
            t.printStackTrace();

            Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 152) + t);

            return activeFlag;
        }

    }

    public Application getApplication() {
        return application;
    }

    /**
     * Call after applicationOnCreate. The flag is set before any work, so a repeat call returns at
     * once, and so does a call after Bootstrap.run threw; the work is never retried.
     */
    public void init() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 126));

        if (initialized) {
            return;
        }
        initialized = true;

        Bootstrap.run();

        loadInitClasses();

        AnalyticsManager.shared().init();
    }

    /**
     * 是否设置触达埋点
     *
     * @param eventID 自定义事件id
     * @return 特殊埋点是否触发
     */
    public boolean isQueryEventTrigger(String eventID) {
        return AnalyticsProxy.getInstance().getFlag(eventID);
    }


    /**
     * Sends the event only to AnalyticsManager, bypassing adapters and the proxy; the properties
     * overload of event calls this after the adapters have run.
     */
    public void keyBehaviorEvent(String eventID, HashMap<String, String> properties) {
        if (properties == null) {
            properties = new HashMap<>();
        }
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 106) + eventID + Base64DecryptUtils.decrypt(new byte[]{}, 213) + properties);

            AnalyticsManager.shared().event(eventID, properties);
    }

    /**
     * 支付埋点
     *
     * @param payAmount 支付金额
     */
    public void pay(double payAmount, double rate, int payType) {
        // Payment calls go only to the adapters, not to AnalyticsManager or the proxy.
        for (AnalyticsAdapter module : modules) {
            module.pay(payAmount, rate, payType);
        }
    }

    public void pay(double payAmount, String currencyCode, int sex, double value, int paymentType) {
        for (AnalyticsAdapter module : modules) {
            module.pay(payAmount, currencyCode, sex, value, paymentType);
        }
    }

    /**
     * 查询事件触发次数
     *
     * @param eventID 自定义事件id
     * @return 相同事件已经触发次数
     */
    public int queryAdTypeDisPlayCount(String eventID) {
        // Counts come from AnalyticsProxy; this class keeps no event history of its own.
        return AnalyticsProxy.getInstance().getEventCount(eventID);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String eventID) {
        return AnalyticsProxy.getInstance().getEventTimes(eventID);
    }

    /**
     * 查询最新事件触发时间
     *
     * @param eventID 自定义事件id
     * @return 相同事件最新触发时间
     */
    public long queryEventTriggerNewTime(String eventID) {
        return AnalyticsProxy.getInstance().getTimestamp(eventID);
    }

    /**
     * 注册需要监听的事件
     */
    public void registerMonitorEvent(ArrayList<String> classifyIds) {
        // Passes the ids to the proxy as its event whitelist.
        AnalyticsProxy.getInstance().setEventWhitelist(classifyIds);
    }

    public void setActiveFlag(int activeFlag) {
        // Stored locally as getActiveFlag's fallback and also saved through AnalyticsManager.
        this.activeFlag = activeFlag;

        AnalyticsManager.shared().saveValue(this.activeFlag);
    }

    public void setAppointEventListener(AnalyticsProxy.EventListener listener) {
        AnalyticsProxy.getInstance().setEventListener(listener);
    }


}
