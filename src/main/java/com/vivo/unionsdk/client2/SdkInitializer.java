/*
 * Runs SDK start-up and puts a proxy in front of the dynamically loaded client. init sets up
 * reporting, lifecycle tracking, config and the HTTPS hostname check, creates the proxy, then
 * starts ClientLoader. ClientLoadListener later stores the loaded and real clients back here
 * through the static setters. Calls on the proxy are filtered for duplicates, may trigger a
 * device-id fetch, and are queued in the shared SdkCallQueue. initSdk later starts that queue with
 * the real client and the collected configParams.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.control.SdkStarter;
import com.vivo.unionsdk.activitytrack.ActivityTracker;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter2.ActivityInfo2;
import com.vivo.unionsdk.manifest.SdkInitHelper;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.config.RefreshManager;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.sdk.invoke.ReflectInvoker;
import com.vivo.unionsdk.sdk.invoke.SdkCallQueue;
import com.vivo.unionsdk.hostname.StrictHostnameVerifier;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Initializes the vivo sdk and dispatches calls to the loaded client
 */
public class SdkInitializer {

    /**
     * The base check that the custom default verifier falls back to after its blocked-host test.
     */
    private final HostnameVerifier hostnameVerifier = new StrictHostnameVerifier(false);
    /**
     * Filled by init, again by initSdk from VivoConfigInfo, and by putConfig; initSdk passes the
     * whole map to the call queue.
     */
    private final Map<String, String> configParams = new HashMap<>();
    /**
     * Holds the proxy calls that were not dropped as duplicates; initSdk hands it the real client.
     */
    private final SdkCallQueue initManager = new SdkCallQueue();

    /**
     * 需要拦截的接口
     */
    private static final Set<String> interceptedMethods = new HashSet<>();
    /**
     * 需要获取设备ids的方法集合
     */
    private static final Set<String> idMethods = new HashSet<>();

    static {
        interceptedMethods.add(HexDecryptUtils.decrypt(new byte[]{}, 73));
        interceptedMethods.add(Base64DecryptUtils.decrypt(new byte[]{}, 171));
        interceptedMethods.add(HexDecryptUtils.decrypt(new byte[]{}, 0));
        // Every intercepted method also counts as an id method, so a first call to one of them
        // both fetches ids and is queued.
        idMethods.addAll(interceptedMethods);
        idMethods.add(HexDecryptUtils.decrypt(new byte[]{}, 120));
        idMethods.add(Base64DecryptUtils.decrypt(new byte[]{}, 81));
        idMethods.add(HexDecryptUtils.decrypt(new byte[]{}, 197));
    }

    /**
     * singleton
     */
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first used, because the JVM initializes a nested class
         * on first access.
         */
        private static final SdkInitializer INSTANCE = new SdkInitializer();

        public static SdkInitializer get() {
            return INSTANCE;
        }
    }

    public static SdkInitializer getInstance() {
        return SingletonHolder.get();
    }

    private Context appContext;
    private SdkInitCallback initCallback;

    /**
     * Stays 1 until init copies the value from VivoConfigInfo; the proxy passes it to SdkStarter.
     */
    private int appType = 1;

    private SdkInitializer() {
    }

    private ISdkClient proxyClient;
    private ISdkClient loadedClient;
    private ISdkClient sdkClient;

    private ActivityTracker activityLoader;

    { /* Initializers */
        // Runs before the constructor body; takeActivityInfos later sets this to null, after which
        // init no longer registers lifecycle callbacks.
        activityLoader = new ActivityTracker();
    }

    /**
     * 保存分发策略,如果之前调用过接口，直接触发
     */
    private ISdkClient createProxyClient() {

        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                //过滤重复调用的接口
                if (interceptedMethods.contains(method.getName())) {
                    // Keyed by the full generic signature, so overloads are told apart; a call
                    // judged a repeat returns null without being queued or fetching ids.
                    if (DoubleCallInterceptor.intercept(method.toGenericString())) {
                        String log = HexDecryptUtils.decrypt(new byte[]{}, 49) + method.toGenericString();
                        LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 200), log);
                        return null;
                    }
                }
                String log = Base64DecryptUtils.decrypt(new byte[]{}, 4) + method.toGenericString()
                        + HexDecryptUtils.decrypt(new byte[]{}, 141) + Helpers.isDynamicEnv();
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 178), log);
                String methodName = method.getName();
                // One specific method name also sets SdkStarter's state to true with the current
                // appType before the call is queued.
                if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 99), methodName)) {
                    SdkStarter.getInstance().updateState(true, appType);
                }
                //判断是否需要获取ids
                if (idMethods.contains(method.getName())) {
                    // Uses appContext, which init sets before it creates the proxy.
                    MiitIds.getDeviceAvalidIds(appContext);
                }
                // The method and its arguments are stored for later dispatch instead of running
                // now.
                ReflectInvoker invoke = new ReflectInvoker(method, args);
                initManager.enqueue(invoke);

                //client尚未加载时记录警告
                if (loadedClient == null) {
                    String warning = HexDecryptUtils.decrypt(new byte[]{}, 105) + method.toGenericString();
                    LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 176), warning);
                }
                // The proxy returns null on every path, so callers get no result from any method
                // here.
                return null;
            }
        };
        // The proxy is defined in this class's loader, with ISdkClient as its only interface.
        return (ISdkClient) Proxy.newProxyInstance(SdkInitializer.class.getClassLoader(), new Class[]{ISdkClient.class},
                handler);
    }

    public ISdkClient getProxyClient() {
        // Created on first use and reused afterwards, so all callers share one handler and one
        // queue.
        if (null == proxyClient) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }


    /**
     * Installs a process-wide default hostname verifier for HttpsURLConnection, but only when a
     * config flag does not match a fixed value and this app's package appears in a configured
     * package list.
     */
    private void applyHostnameVerifier(Context context) {

        try {
            //设置兼容白名单
            if (TextUtils.equals(RefreshManager.getInstance().getString(HexDecryptUtils.decrypt(new byte[]{}, 16),
                    HexDecryptUtils.decrypt(new byte[]{}, 44)),
                    Base64DecryptUtils.decrypt(new byte[]{}, 192))) {
                return;
            }
            String allPackage = RefreshManager.getInstance().getString(HexDecryptUtils.decrypt(new byte[]{}, 70),
                    "");
            // This is a substring test: with a list such as a.b,c.d the package c.d passes; with
            // the empty default, no non-empty package matches, so nothing is installed.
            if (!allPackage.contains(context.getPackageName())) {
                return;
            }
            final String blockedHosts = RefreshManager.getInstance().getString(Base64DecryptUtils.decrypt(new byte[]
                    {}, 138), "");
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Also a substring test, so any host whose name occurs inside the configured
                    // string is refused before the strict check runs.
                    if (!TextUtils.isEmpty(blockedHosts) && (blockedHosts.contains(hostname))) {
                        LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 118));
                        return false;
                    }
                    try {
                        return hostnameVerifier.verify(hostname, session);
                    } catch (Exception e) {
                        // a host that cannot be verified is rejected
                        return false;
                    }
                }
            });
        } catch (Exception e) {
            // A failure while reading config or installing the verifier is only logged, and the
            // previous default verifier stays in place.
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 33), e);
        }
    }

    /**
     * 进行sdk init，并作相关初始化工作
     */
    public void init(Context context, String iAppId, VivoConfigInfo params) {
        // RefreshManager is initialized next because applyHostnameVerifier reads its values later
        // in this method.
        SdkInitHelper.checkSdkInterfaces();
        //初始化RefreshManager
        RefreshManager.getInstance().init(context);
        //初始化加载client耗时对象
        ActivityInfo2 stats = new ActivityInfo2();
        long startTime = System.currentTimeMillis();

        //设置当前进程的上下文
        appContext = context.getApplicationContext();

        StabilityReporter.getInstance().init(context);
        if (activityLoader != null) {
            activityLoader.registerLifecycleCallbacks(context);
        }

        //将VivoConfigInfo中的参数添加到configParams
        params.appendToMap(configParams);

        appType = params.getAppType();
        // The SdkStarter state is set from the privacy flag here; the proxy may later set it to
        // true for one method.
        SdkStarter.getInstance().updateState(params.isPassPrivacy(), params.getAppType());

        //创建本地代理对象
        getProxyClient();

        //设置HostnameVerifier
        applyHostnameVerifier(context);
        // Loading results arrive in ClientLoadListener, which gets the loader, stats and start
        // time so it can finish the timing and store the clients.
        ClientLoader loader = new ClientLoader();
        loader.load(context, new ClientLoadListener(this, loader, stats, startTime, context, iAppId,
                params), params.getAppType());

        //记录当前加载client耗时
        stats.totalTime = System.currentTimeMillis() - startTime;
    }


    public void setInitCallback(SdkInitCallback initCallback) {
        this.initCallback = initCallback;
    }


    public ClassLoader getClientClassLoader() {
        // Before a client is loaded, this falls back to the loader of SdkInitializer itself.
        return loadedClient == null ? SdkInitializer.class.getClassLoader() : loadedClient.getClass().getClassLoader();
    }

    public void putConfig(String key, String value) {
        configParams.put(key, value);
    }

    public void initSdk(Context context, String iAppId, VivoConfigInfo params) {
        //将VivoConfigInfo中的参数添加到configParams
        params.appendToMap(configParams);
        // sdkClient is assigned only in ClientLoadListener.onClientReady, so before that it is
        // null when passed here.
        initManager.init(sdkClient, context, iAppId, configParams, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{},
                        170));
            }
        }, params.getInitCallback());
    }

    public void reportInfo(Context context, String pkgName, String version) {
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 135));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 94), pkgName);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 221), version);
        // The value for the last entry is one of two fixed strings, chosen by whether pkgName
        // equals a fixed package string.
        final String reportValue = TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 62), pkgName) ?
                Base64DecryptUtils.decrypt(new byte[]{}, 246) : HexDecryptUtils.decrypt(new byte[]{}, 63);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 15), reportValue);
        ReportSender.sendReportWithPackage(params, context);
    }

    /**
     * Works once: the first call unregisters tracking and returns the collected infos; later calls
     * find the tracker null and return an empty array.
     */
    public SparseArray<ActivityInfo> takeActivityInfos(Context context) {
        if (activityLoader == null) {
            return new SparseArray<>();
        }
        activityLoader.unregisterLifecycleCallbacks(context);
        SparseArray<ActivityInfo> result = activityLoader.getActivityInfos();
        activityLoader = null;
        return result;
    }

    /**
     * Returns the set itself, not a copy.
     */
    public static Set getIdMethods() {
        return idMethods;
    }

    public static Set getInterceptedMethods() {
        return interceptedMethods;
    }

    /**
     * These static accessors take the instance so that classes such as ClientLoadListener and
     * InitFinishedCallback can reach private state.
     */
    public static HostnameVerifier getHostnameVerifier(SdkInitializer sdkInitializer) {
        return sdkInitializer.hostnameVerifier;
    }

    public static Context getAppContext(SdkInitializer sdkInitializer) {
        return sdkInitializer.appContext;
    }

    /**
     * ClientLoadListener stores loader.getClient() here, and initSdk then passes it to the call
     * queue.
     */
    public static ISdkClient setSdkClient(SdkInitializer sdkInitializer, ISdkClient sdkClient) {
        sdkInitializer.sdkClient = sdkClient;
        return sdkClient;
    }

    public static ISdkClient setLoadedClient(SdkInitializer sdkInitializer, ISdkClient loadedClient) {
        sdkInitializer.loadedClient = loadedClient;
        return loadedClient;
    }

    public static ISdkClient getLoadedClient(SdkInitializer sdkInitializer) {
        return sdkInitializer.loadedClient;
    }

    public static SdkInitCallback getInitCallback(SdkInitializer sdkInitializer) {
        return sdkInitializer.initCallback;
    }

    public static SdkCallQueue getInitManager(SdkInitializer sdkInitializer) {
        return sdkInitializer.initManager;
    }

    public static Map getConfigParams(SdkInitializer sdkInitializer) {
        return sdkInitializer.configParams;
    }

    public static int getAppType(SdkInitializer sdkInitializer) {
        return sdkInitializer.appType;
    }
}
