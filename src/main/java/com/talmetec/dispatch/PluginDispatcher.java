/*
 * Fans out app lifecycle, event, economy and profile calls to a list of AnalyticsProvider
 * instances, and mirrors many events to ModuleManager's behavior reporting. The provider list is
 * filled by applicationAttachBaseContext: loadPlugins reads XML strings from AssetLoader and takes
 * a class name from each document, then loadPluginClass instantiates the ones that implement
 * AnalyticsProvider, with AnalyticsAdapter as the fallback when none load. Calls made before that
 * step reach no provider, because every forwarding method iterates the same listeners list. init
 * runs each provider's init once, guarded by initialized, and then sends its own startup events
 * through event.
 */
package com.talmetec.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfoCollector;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.util.AssetLoader;
import app.util.UsageTimer;
import app.util.MmkvStorage;
import app.sdk.net.http.base.BaseSingleton;
import app.util.ConfigCache;
import app.analytics.ModuleManager;
import analytics.bridge.AnalyticsProvider;
import com.talmetec.AnalyticsAdapter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PluginDispatcher extends BaseSingleton {
    /**
     * Providers that receive every forwarded call, in the order they were loaded; entries are
     * added only by loadPluginClass.
     */
    private final List<AnalyticsProvider> listeners = new ArrayList<>();
    /**
     * Cached result for reportBehavior: -1 means not yet probed, 0 means the probe failed, 1 means
     * ModuleManager can be used.
     */
    private int behaviorState = -1;
    /**
     * Set by the first init call so that later calls do nothing.
     */
    private boolean initialized = false;

    /**
     * Collects provider class names from configuration XML and then loads them. A parse or I/O
     * failure stops collecting, but names found before it are still loaded.
     */
    private void loadPlugins(final Context context) {
        List<String> classNames = new ArrayList<>();
        try {
            // The value stored in ConfigCache under this key selects which set of XML strings
            // AssetLoader returns.
            String sortValue = ConfigCache.getSharedInstance().getValue(Base64DecryptUtils.decrypt(new byte[]{}, 206));
            List<String> list = AssetLoader.loadByMode(context, sortValue);
            // A null or empty list returns without loading anything, so the caller's fallback to
            // AnalyticsAdapter applies.
            if (list == null || list.size() == 0)
                return;
            for (String strXml : list) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = factory.newDocumentBuilder();
                // getBytes uses the platform default charset to turn each XML string into bytes.
                Document document = db.parse(new ByteArrayInputStream(strXml.getBytes()));
                Element root = document.getDocumentElement();
                if (root != null) {
                    // Only the first element with this tag name is read. A document without one
                    // adds no name.
                    NodeList nameNodes = root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 29));
                    Element nameElement = (Element) nameNodes.item(0);
                    if (nameElement != null) {
                        String className = nameElement.getTextContent();
                        // A name that appears in several documents is kept once, so each class is
                        // instantiated at most once per loadPlugins call.
                        if (!classNames.contains(className)) {
                            classNames.add(className);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (RuntimeException e) { // the channel config cannot be opened while its hash name is hidden
            e.printStackTrace();
        }
        // Runs after the try block, so names gathered before an exception are still loaded.
        for (String className : classNames) {
            loadPluginClass(className, context);
        }
    }

    /**
     * Loads the class through this class's own loader and keeps an instance only if it implements
     * AnalyticsProvider. A missing class, a failed construction or any other Exception leaves
     * listeners unchanged.
     */
    private void loadPluginClass(final String className, final Context context) {
        if (className == null)
            return;
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<?> interFaceClass = AnalyticsProvider.class;
            Class<?> clazz = classLoader.loadClass(className);
            if (interFaceClass.isAssignableFrom(clazz)) {
                // newInstance needs an accessible no-argument constructor; otherwise the catch
                // below ends the call.
                AnalyticsProvider provider = (AnalyticsProvider) clazz.newInstance();
                listeners.add(provider);
            }
        } catch (Exception e) {
        }
    }

    /**
     * BaseSingleton supplies one shared instance per class, and the cast relies on it returning a
     * PluginDispatcher for this class key.
     */
    public static PluginDispatcher getInstance() {
        return (PluginDispatcher) BaseSingleton.getInstance(PluginDispatcher.class);
    }

    /**
     * Sends eventID and params to ModuleManager only if that module could be obtained. The probe
     * result is cached in behaviorState, so a failed first probe turns reporting off for the life
     * of this instance.
     */
    public void reportBehavior(final String eventID, final HashMap<String, String> params) {
        if (behaviorState == -1) {
            // probe once whether the behavior module is available
            behaviorState = 0;
            try {
                ModuleManager.getInstance();
                behaviorState = 1;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (behaviorState == 1) {
            ModuleManager.getInstance().keyBehaviorEvent(eventID, params);
        }
    }

    /**
     * This forwarder and the lifecycle ones below pass their arguments unchanged to every provider
     * in list order. An exception from one provider stops the loop and reaches the caller.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsProvider provider : listeners) {
            provider.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(final Activity activity) {
        for (AnalyticsProvider provider : listeners) {
            provider.onCreate(activity);
        }
    }

    public void activityOnDestroy(final Activity activity) {
        for (AnalyticsProvider provider : listeners) {
            provider.onDestroy(activity);
        }
    }

    public void activityOnPause(final Activity activity) {
        for (AnalyticsProvider provider : listeners) {
            provider.onPause(activity);
        }
    }

    public void activityOnResume(final Activity activity) {
        for (AnalyticsProvider provider : listeners) {
            provider.onResume(activity);
        }
    }

    /**
     * Has to run before the other forwarders, because it is what fills listeners. Providers
     * receive the Application, and base is not passed on.
     */
    public void applicationAttachBaseContext(final Application app, final Context base) {
        loadPlugins(app);
        // the plug-in config names no provider: the one in the tree is loaded
        if (listeners.isEmpty()) {
            // Applies whether the config was empty, failed to parse, or named only classes that
            // could not be loaded as AnalyticsProvider.
            loadPluginClass(AnalyticsAdapter.class.getName(), app);
        }
        for (AnalyticsProvider provider : listeners) {
            provider.applicationAttachBaseContext(app);
        }
    }

    public void applicationOnCreate(final Application app) {
        for (AnalyticsProvider provider : listeners) {
            provider.applicationOnCreate(app);
        }
    }

    /**
     * Economy and profile forwarders like this one send nothing to reportBehavior, unlike the
     * level methods.
     */
    public void bonus(final double amount, final int source) {
        for (AnalyticsProvider provider : listeners) {
            provider.bonus(amount, source);
        }
    }

    public void bonus(final String mCurrencyName, final int mCurrencyAmount, final double amount, final int source) {
        for (AnalyticsProvider provider : listeners) {
            provider.bonus(mCurrencyName, mCurrencyAmount, amount, source);
        }
    }

    public void buy(final String item, final int amount, final double price) {
        for (AnalyticsProvider provider : listeners) {
            provider.buy(item, amount, price);
        }
    }

    /**
     * The whole loop is inside the try, so a throw from one provider skips the providers after it
     * but does not reach the caller.
     */
    public void crashUpload(final String eventName, final HashMap<String, Object> attributes) {
        try {
            for (AnalyticsProvider provider : listeners) {
                provider.crashUpload(eventName, attributes);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Ids with this prefix are rerouted to the map overload with an empty map, so they pass
     * through sdkExtendParameters. Other ids, including empty or null ones, go to each provider's
     * id-only event and to reportBehavior with null params.
     */
    public void event(final Context ctx, final String eventId) {
        if (!TextUtils.isEmpty(eventId) && eventId.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 251))) {
            event(ctx, eventId, new HashMap<String, String>());
        } else {
            for (AnalyticsProvider provider : listeners) {
                provider.event(ctx, eventId);
            }
            reportBehavior(eventId, null);
        }
    }

    /**
     * A null label falls back to the id-only overload. Otherwise the behavior report gets a
     * one-entry map keyed by the event id itself, so id X with label L sends {X=L}.
     */
    public void event(final Context ctx, final String eventId, final String label) {
        if (label == null) {
            event(ctx, eventId);
            return;
        }
        for (AnalyticsProvider provider : listeners) {
            provider.event(ctx, eventId, label);
        }
        HashMap<String, String> attributes;
        attributes = new HashMap<>(1);
        attributes.put(eventId, label);
        reportBehavior(eventId, attributes);
    }

    /**
     * sdkExtendParameters writes into the caller's attributes before the copy is made, so the
     * caller sees the added keys. Each provider then gets its own copy, so one provider's changes
     * cannot reach another provider or the behavior report.
     */
    public void event(final Context ctx, final String eventId, final HashMap<String, String> attributes) {
        try {
            // sdk扩展字段
            sdkExtendParameters(eventId, attributes);
            // A null attributes map makes this constructor throw, and the catch below absorbs it,
            // so nothing is sent.
            HashMap<String, String> copy = new HashMap<>(attributes);
            for (AnalyticsProvider provider : listeners) {
                HashMap<String, String> providerAttributes = new HashMap<>(copy);
                provider.event(ctx, eventId, providerAttributes);
            }
            reportBehavior(eventId, new HashMap<>(copy));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Unlike event, this passes the same attributes map to every provider and reports nothing to
     * behavior.
     */
    public void eventValue(final Context ctx, final String eventId, final HashMap<String, String> attributes, int du) {
        for (AnalyticsProvider provider : listeners) {
            provider.eventValue(ctx, eventId, attributes, du);
        }
    }

    public void failLevel(final String level, final String info) {
        for (AnalyticsProvider provider : listeners) {
            provider.failLevel(level, info);
        }
        // The behavior id is a fixed prefix followed by the level string, so each level gets its
        // own event id. finishLevel, startLevel and setPlayerLevel follow the same pattern with
        // their own prefixes.
        reportBehavior(HexDecryptUtils.decrypt(new byte[]{}, 230) + level, null);
    }

    public void finishLevel(final String level, final String info) {
        for (AnalyticsProvider provider : listeners) {
            provider.finishLevel(level, info);
        }
        reportBehavior(HexDecryptUtils.decrypt(new byte[]{}, 116) + level, null);
    }

    /**
     * Only the first call has any effect. Providers are initialized before the startup events are
     * sent, so they can receive them.
     */
    public void init(final Context context) {
        if (!initialized) {
            initialized = true;
            for (AnalyticsProvider provider : listeners) {
                provider.init(context);
            }
            // The flag is read under one decrypted key and written under a separately decrypted
            // key. The one-time event is sent only while the value read is 0.
            if (MmkvStorage.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 39), 0) == 0) {
                MmkvStorage.putInt(HexDecryptUtils.decrypt(new byte[]{}, 51), 1); // 设置为标记
                event(context, Base64DecryptUtils.decrypt(new byte[]{}, 18)); // 进行上报一次
            }
            // Sent on the first init call of this instance every time, unlike the flagged event
            // above.
            event(context, Base64DecryptUtils.decrypt(new byte[]{}, 78));
        }
    }

    /**
     * 通用事件上报<br>
     * 通用设备参数
     */
    public void limitedEvent(final Context context, final String eventId, HashMap<String, String> attributes) {
        // A null map is replaced so the device values have somewhere to go. A map passed in by the
        // caller is changed in place and gains these four entries.
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        /**
         * 通用设备参数
         */
        String mString = DeviceInfoCollector.getWifiSsid();
        attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 171), mString);
        // Numeric readings are turned into strings by concatenation with an empty string.
        mString = DeviceInfoCollector.getMusicVolume() + "";
        attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 90), mString);
        mString = DeviceInfoCollector.getBatteryLevel() + "";
        attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 107), mString);
        mString = DeviceInfoCollector.getBatteryTemperature() + "";
        attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 187), mString);
        /**
         * 上报各个平台
         */
        for (AnalyticsProvider provider : listeners) {
            // Every provider gets the same map instance. There is no sdkExtendParameters step and
            // no behavior report.
            provider.event(context, eventId, attributes);
        }
    }

    public void onPageEnd(final String pageName) {
        for (AnalyticsProvider provider : listeners) {
            provider.onPageEnd(pageName);
        }
    }

    public void onPageStart(final String pageName) {
        for (AnalyticsProvider provider : listeners) {
            provider.onPageStart(pageName);
        }
    }

    public void pay(final double cash, final double coin, final int source) {
        for (AnalyticsProvider provider : listeners) {
            provider.pay(cash, coin, source);
        }
    }

    public void pay(final double cash, final String mCurrencyName, final int mCurrencyAmount, final double coin, final int source) {
        for (AnalyticsProvider provider : listeners) {
            provider.pay(cash, mCurrencyName, mCurrencyAmount, coin, source);
        }
    }

    public void profileSignIn(final String userId) {
        for (AnalyticsProvider provider : listeners) {
            provider.profileSignIn(userId);
        }
    }

    public void profileSignIn(final String account, final String userId) {
        for (AnalyticsProvider provider : listeners) {
            provider.profileSignIn(account, userId);
        }
    }

    public void profileSignOff() {
        for (AnalyticsProvider provider : listeners) {
            provider.profileSignOff();
        }
    }

    public void realTimeUpload(final String eventName, final HashMap<String, Object> attributes) {
        try {
            for (AnalyticsProvider provider : listeners) {
                provider.realTimeUpload(eventName, attributes);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Adds timing entries only for ids with this prefix, using the seconds since session start
     * from UsageTimer. Above 40 seconds it stores 40 under its own key plus a marker entry; at 40
     * or below it stores the actual seconds. For example, 75 seconds stores 40 and the marker, and
     * 12 seconds stores 12.
     */
    public void sdkExtendParameters(final String eventID, HashMap<String, String> params) {
        try {
            if (TextUtils.isEmpty(eventID) || !eventID.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 197)))
                return;
            int intervalSeconds = UsageTimer.getShared().getSecondsSinceSessionStart();
            if (intervalSeconds > 40) {
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 7), "" + 40);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 225));
            } else {
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 3), "" + intervalSeconds);
            }
            // Uses the uncapped seconds, so 75 seconds gives 75000 even though the seconds entry
            // says 40. The int product exceeds the int range only after about 2147483 seconds.
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), "" + (intervalSeconds * 1000));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setAccountId(final String account) {
        for (AnalyticsProvider provider : listeners) {
            provider.setAccountId(account);
        }
    }

    public void setFirstLaunchEvent(final Context ctx, final List<String> eventIds) {
        for (AnalyticsProvider provider : listeners) {
            provider.setFirstLaunchEvent(ctx, eventIds);
        }
    }

    /**
     * The GL10 handle is passed through as it is; this class never uses it itself.
     */
    public void setOpenGLContext(final GL10 gl) {
        for (AnalyticsProvider provider : listeners) {
            provider.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(final int level) {
        for (AnalyticsProvider provider : listeners) {
            provider.setPlayerLevel(level);
        }
        // The int level is appended in decimal after the prefix, so level 5 gives the prefix
        // followed by 5.
        reportBehavior(Base64DecryptUtils.decrypt(new byte[]{}, 85) + level, null);
    }

    public void startLevel(final String level) {
        for (AnalyticsProvider provider : listeners) {
            provider.startLevel(level);
        }
        reportBehavior(HexDecryptUtils.decrypt(new byte[]{}, 75) + level, null);
    }

    /**
     * The params map is shared by all providers, not copied for each one.
     */
    public void trackCommonParameter(final Map<String, Object> params) {
        for (AnalyticsProvider provider : listeners) {
            provider.trackCommonParameter(params);
        }
    }

    public void trackCustomParameter(final String key) {
        for (AnalyticsProvider provider : listeners) {
            provider.trackCustomParameter(key);
        }
    }

    public void use(final String item, final int amount, final double price) {
        for (AnalyticsProvider provider : listeners) {
            provider.use(item, amount, price);
        }
    }
}
