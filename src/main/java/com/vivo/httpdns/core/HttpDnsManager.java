/*
 * Runs HTTP-based DNS lookups for hosts and reports the results to callers. init stores the
 * options, moves state from idle to initializing and queues an InitTask on the executor. That task
 * builds the configuration, params provider, request factory, network listener and cache, and then
 * marks the manager ready. Every lookup, whether synchronous or asynchronous, first checks that
 * state, then screens the host, applies the white list and lookup flags, and builds an HttpRequest
 * that httpClient runs either blocking with execute or in the background with enqueue.
 * Asynchronous outcomes pass through a DnsTaskCallback into the caller's Callback. submit and
 * onTaskFinished cap how many dispatched tasks run at once and queue the rest.
 */
package com.vivo.httpdns.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.callback.ResultCallback;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.database.DnsCacheManager;
import com.vivo.httpdns.device.HostUtils;
import com.vivo.httpdns.device.NetworkUtils;
import com.vivo.httpdns.device.PackageUtils;
import com.vivo.httpdns.device.ProcessUtils;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpRequestFactory;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.network.NetworkMonitor;
import com.vivo.httpdns.params.DefaultParamsProvider;
import com.vivo.httpdns.params.HostStore;
import com.vivo.httpdns.report.collector.RecordCollector;
import com.vivo.httpdns.request.BaseRequest;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.test.ApiInterface;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class HttpDnsManager implements Dispatcher {

    private static final String TAG = null;

    /**
     * Lifecycle values held in state. init moves idle to initializing, and the end of
     * InitTask.execute moves initializing to ready; nothing shown here moves it back to idle.
     */
    public interface LookupFlags {
        int STATE_IDLE = 0;
        int STATE_INITIALIZING = 1;
        int STATE_READY = 2;
    }

    private Context context;
    private String appId;
    /**
     * Volatile because InitTask writes READY on an executor thread while lookups read it on caller
     * threads. That volatile write also makes the fields assigned before it in execute visible to
     * any thread that then sees READY.
     */
    private volatile int state = LookupFlags.STATE_IDLE;
    private ConfigOptions options;
    private BaseCollector collector;
    private HttpRequestFactory httpClient;
    private DnsCacheManager resolverCache;
    private DegradationFilter degradationFilter;
    private ApiInterface apiInterface;
    /**
     * Limit on the size of runningTasks. With 16 tasks running, a 17th submit goes to pendingTasks
     * instead of the executor.
     */
    private int maxRunning = 16;
    /**
     * Both deques are read and changed only inside the synchronized submit and onTaskFinished.
     * ArrayDeque has no locking of its own.
     */
    private final Deque<BaseTask> pendingTasks = new ArrayDeque<BaseTask>();
    private final Deque<BaseTask> runningTasks = new ArrayDeque<BaseTask>();
    /**
     * Runs both the InitTask queued by init and the tasks passed to submit.
     */
    private final ExecutorService executor = ThreadPools.createExecutor();

    /**
     * Receives this manager so the configuration code can call back into the dispatcher.
     */
    private final ConfigManager configManager = new ConfigManager(this);

    /**
     * storage is created in init before InitTask is queued. hostStore stays null until InitTask
     * assigns it.
     */
    private ProcessUtils storage;
    private HostStore hostStore;

    /**
     * Does the setup on the executor thread, so init returns before the components exist.
     */
    public static final class InitTask extends BaseTask {

        private final HttpDnsManager manager;
        private final Context context;

        public InitTask(HttpDnsManager manager, String name, Object[] params, Context context) {
            super(name, params);
            this.manager = manager;
            this.context = context;
        }

        @Override
        public void execute() {
            // Must come first, because each constructor below reads getConfig() and needs the
            // initialized configuration.
            manager.getConfigManager().init(manager.context, manager.appId);

            manager.hostStore = new DefaultParamsProvider(manager.context, manager.appId, manager.getConfigManager().getConfig());
            // The request factory takes hostStore, so it has to be built after the params
            // provider.
            manager.httpClient = new HttpRequestFactory(manager.getConfigManager().getConfig(), manager.hostStore);
            // collector is null when the options supplied none, and then collection setup is
            // skipped.
            if (manager.collector != null) {
                manager.collector.init(manager.context, manager.getConfigManager().getConfig(), manager.hostStore);
            }

            NetworkMonitor networkMonitor = new NetworkMonitor(manager.context);
            // The listener is given this task, not the manager.
            networkMonitor.register(new NetworkChangeListener(this));

            manager.resolverCache = new DnsCacheManager(manager.context, manager.appId, manager);

            // Starts the configuration manager only after the client, collector and cache are in
            // place.
            manager.getConfigManager().start();

            // Set last, so no lookup passes its ready check while httpClient, hostStore or
            // resolverCache is still unassigned.
            manager.state = LookupFlags.STATE_READY;
            HttpDnsLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 137),
                    Base64DecryptUtils.decrypt(new byte[]{}, 100) + PackageUtils.orDefaultPackage(context, manager.appId));
        }
    }

    /**
     * Returns false only when context is null; a repeated call also returns true. The options and
     * collector are replaced before both checks, so a second call still swaps them even though no
     * new InitTask is queued. A collector set earlier through setCollector is overwritten here.
     */
    public boolean init(Context context, ConfigOptions options) {
        if (options == null) {
            // Default options are built with sensitive flag 0. appId is not touched on this
            // branch, so it keeps any earlier value.
            ConfigOptions defOptions = new ConfigOptions.Builder().setSensitiveFlag(0).build();
            collector = defOptions.getCollector();
            this.options = defOptions;
        } else {
            this.options = options;
            this.appId = options.getAppId();
            collector = options.getCollector();
        }

        if (context == null) {
            HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 54),
                    Base64DecryptUtils.decrypt(new byte[]{}, 5));
            return false;
        }
        // Keeps the application context when one exists, so the manager does not hold a
        // shorter-lived component context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;

        // After the first call has left idle, later calls return true without queuing another
        // InitTask.
        if (state != LookupFlags.STATE_IDLE) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 84),
                        HexDecryptUtils.decrypt(new byte[]{}, 173));
            }
            return true;
        }
        state = LookupFlags.STATE_INITIALIZING;

        // Logger setup and storage creation run on the caller thread before the background task is
        // queued.
        HttpDnsLogger.init(this.context, false);

        storage = new ProcessUtils(this.context);
        executor.execute(new InitTask(this, HexDecryptUtils.decrypt(new byte[]{}, 18), new Object[0], context));

        return true;
    }

    /**
     * Uses flags 14 (binary 1110, bits 2, 4 and 8). Any null response or empty record gives an
     * empty array rather than null.
     */
    public String[] getIps(String host) {
        DnsResponse response = doResolve(host, 14, false, null);
        if (response == null || response.getRecord() == null || response.getRecord().isEmpty()) {
            return new String[0];
        }
        return response.getRecord().getIps();
    }

    @Override
    public BaseCollector getCollector() {
        // Returns null until init or setCollector supplies a collector.
        return collector;
    }

    @Override
    public HttpRequestFactory getHttpClient() {
        // Null until InitTask has run.
        return httpClient;
    }

    /**
     * Returns true when the host must not be looked up. The checks run in order, and the first
     * match wins: a host that is not a valid domain or is a literal IP fails with code 3, and a
     * host the degradation filter selects fails with code 4. Synchronous callers pass a null
     * callback, and then only logging happens.
     */
    private boolean rejectInvalid(String host, Callback callback) {
        if (!HostUtils.isValidDomain(host)) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 52),
                        Base64DecryptUtils.decrypt(new byte[]{}, 43) + host);
            }

            if (callback != null) {
                callback.failed(3, Base64DecryptUtils.decrypt(new byte[]{}, 45));
            }
            return true;
        }

        if (HostUtils.isIpAddress(host)) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 90),
                        HexDecryptUtils.decrypt(new byte[]{}, 82) + host);
            }

            if (callback != null) {
                callback.failed(3, Base64DecryptUtils.decrypt(new byte[]{}, 11));
            }
            return true;
        }

        // The filter is optional. It stays null until setDegradationFilter sets it, and then no
        // host is degraded.
        if (degradationFilter != null && degradationFilter.shouldDegradeHttpDNS(host)) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 209),
                        HexDecryptUtils.decrypt(new byte[]{}, 74) + host);
            }
            if (callback != null) {
                callback.failed(4, HexDecryptUtils.decrypt(new byte[]{}, 0));
            }
            return true;
        }

        return false;
    }

    /**
     * Blocking lookup on the caller thread. It returns null when the manager is not ready, the
     * host is rejected, the host is outside the white list without flag bit 2, a flag value of 4
     * meets a config that disallows HTTP-only, or the call throws IOException. Otherwise it
     * returns the response, even if its record is empty.
     */
    private DnsResponse doResolve(String host, int lookupFlags, boolean putIps, String[] ips) {
        if (state != LookupFlags.STATE_READY) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 227),
                        Base64DecryptUtils.decrypt(new byte[]{}, 118) + host + Base64DecryptUtils.decrypt(new byte[]{}, 119));
            }
            return null;
        }

        final Config config = configManager.getConfig();
        // apiInterface can only be non-null if logging was enabled when setApiInterface ran.
        if (apiInterface != null) {
            apiInterface.doRequestIpsByHostSync(config);
        }

        // The refresh check runs on every lookup, before the host is screened.
        if (configManager.shouldRefresh()) {
            configManager.refresh();
        }

        if (rejectInvalid(host, null)) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 236),
                        Base64DecryptUtils.decrypt(new byte[]{}, 34) + host + HexDecryptUtils.decrypt(new byte[]{}, 100));
            }
            return null;
        }

        // Cast to HttpRequest because the setters used below belong to that type.
        HttpRequest request = (HttpRequest) httpClient.createRequest(host);
        // With putIps, the caller's ips array goes on the request as its custom IP list.
        if (putIps) {
            request.setUseCustomIps(true);
            request.setCustomIps(ips);
        }
        // A host outside the list is still flagged on the request. With flags 14, 14 & 2 = 2 and
        // the lookup continues; with flags 4, 4 & 2 = 0 and it returns null.
        if (!isInWhiteList(host, config)) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 212),
                        HexDecryptUtils.decrypt(new byte[]{}, 107) + host + Base64DecryptUtils.decrypt(new byte[]{}, 49));
            }

            request.setOutOfWhiteList(true);
            // bit 2 allows lookups of hosts outside the white list
            if ((lookupFlags & 2) == 0) {
                if (HttpDnsLogger.logEnabled) {
                    HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 34),
                            HexDecryptUtils.decrypt(new byte[]{}, 188));
                }
                return null;
            }
        }

        // This is an exact match on 4, not a bit test, so flags 14 never enter it. Because 4 & 2
        // is 0, an out-of-list host has already returned null above, so only white-listed hosts
        // reach the HTTP-only branch.
        if (lookupFlags == 4) {
            if (!config.isAllowHttpOnly()) {
                if (HttpDnsLogger.logEnabled) {
                    HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 167),
                            Base64DecryptUtils.decrypt(new byte[]{}, 237));
                }
                return null;
            }
            request.setHttpOnly(true);

            int provider = config.getProvider();
            // Provider 1 gets one extra fixed parameter on the HTTP-only request.
            if (provider == 1) {
                request.addParam(HexDecryptUtils.decrypt(new byte[]{}, 22),
                        Base64DecryptUtils.decrypt(new byte[]{}, 75));
            }
        }
        // The 0xe mask keeps bits 2, 4 and 8 and drops bit 1. For example, 15 becomes 14 and 4
        // stays 4.
        request.setLookupType(lookupFlags & 0xe);
        try {
            // execute blocks until the call completes. Each call gets a fresh RecordCollector
            // around the current collector, and the checks that follow only choose the log
            // message.
            DnsResponse response = (DnsResponse) httpClient.newCall(this, request, new com.vivo.httpdns.report.collector.RecordCollector(collector)).execute();
            if (HttpDnsLogger.logEnabled) {
                if (response != null && response.getRecord() != null) {
                    if (!response.getRecord().isEmpty()) {
                        HttpDnsLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 179),
                                Base64DecryptUtils.decrypt(new byte[]{}, 207) + host + HexDecryptUtils.decrypt(new byte[]{}, 51));
                    } else {
                        HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 107),
                                HexDecryptUtils.decrypt(new byte[]{}, 91) + host + Base64DecryptUtils.decrypt(new byte[]{}, 220));
                    }
                } else {

                    HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 137),
                            Base64DecryptUtils.decrypt(new byte[]{}, 155) + host + Base64DecryptUtils.decrypt(new byte[]{}, 65));

                }
            }
            return response;
        } catch (IOException e) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 156),
                        Base64DecryptUtils.decrypt(new byte[]{}, 5) + host + Base64DecryptUtils.decrypt(new byte[]{}, 22) + e.toString());
            }
            return null;
        }
    }

    /**
     * Builds a DnsResult in one of three ways. An empty record keeps the server's code and
     * message, a filled record gets code 0 and a fixed message, and a null response gives
     * DnsResult.empty(host).
     */
    public DnsResult resolve(String host) {
        DnsResponse response = doResolve(host, 14, false, null);
        DnsResult result;
        if (response != null) {
            if (response.getRecord() == null || response.getRecord().isEmpty()) {
                result = new DnsResult(host, new String[0]);
                result.setCode(response.getCode());
                result.setMsg(response.getMessage());
            } else {
                result = new DnsResult(response.getRecord());
                result.setCode(0);
                result.setMsg(Base64DecryptUtils.decrypt(new byte[]{}, 9));
            }
        } else {
            result = DnsResult.empty(host);
        }
        return result;
    }

    /**
     * Same pipeline as getIps, but the caller picks the flags. For example, 4 takes the HTTP-only
     * branch in doResolve.
     */
    public String[] resolveIps(String host, int lookupFlags) {
        DnsResponse response = doResolve(host, lookupFlags, false, null);
        if (response == null || response.getRecord() == null || response.getRecord().isEmpty()) {
            return new String[0];
        }
        return response.getRecord().getIps();
    }

    /**
     * Same result shaping as resolve, but the request carries the caller's ips as custom IPs.
     */
    public DnsResult resolveWithIps(String host, String[] ips) {
        DnsResponse response = doResolve(host, 14, true, ips);
        DnsResult result;
        if (response != null) {
            if (response.getRecord() == null || response.getRecord().isEmpty()) {
                result = new DnsResult(host, new String[0]);
                result.setCode(response.getCode());
                result.setMsg(response.getMessage());
            } else {
                result = new DnsResult(response.getRecord());
                result.setCode(0);
                result.setMsg(Base64DecryptUtils.decrypt(new byte[]{}, 184));
            }
        } else {
            result = DnsResult.empty(host);
        }
        return result;
    }

    /**
     * Asynchronous version of doResolve that reports through callback. With a null callback there
     * is nowhere to report, so it only logs. Failures found before the request is sent call
     * callback.failed directly: 0 for not ready, 3 or 4 from rejectInvalid, 7 for the white list
     * or a disallowed HTTP-only lookup. After enqueue, a transport failure is reported as 6, and a
     * response goes to resultCallback.
     */
    private void doResolveAsync(final String host, int lookupFlags, boolean putIps, final String[] ips,
                                final Callback callback, final DnsTaskCallback<DnsResponse> resultCallback) {

        if (callback == null) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 248),
                        HexDecryptUtils.decrypt(new byte[]{}, 106) + host + HexDecryptUtils.decrypt(new byte[]{}, 84));
            }
            return;
        }
        if (state != LookupFlags.STATE_READY) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 178),
                        HexDecryptUtils.decrypt(new byte[]{}, 201) + host +
                                Base64DecryptUtils.decrypt(new byte[]{}, 168));
            }
            // Code 0 marks a lookup made before InitTask finished.
            callback.failed(0, HexDecryptUtils.decrypt(new byte[]{}, 97) + host);
            return;
        }
        final Config config = configManager.getConfig();

        if (apiInterface != null) {
            apiInterface.doRequestIpsByHostAsync(config);
        }

        // The else branch only logs; the lookup goes ahead either way.
        if (configManager.shouldRefresh()) {
            configManager.refresh();
        } else {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 242),
                        Base64DecryptUtils.decrypt(new byte[]{}, 132));
            }
        }

        // rejectInvalid has already called callback.failed, so the method only returns here.
        if (rejectInvalid(host, callback)) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 96),
                        Base64DecryptUtils.decrypt(new byte[]{}, 222) + host + Base64DecryptUtils.decrypt(new byte[]{}, 71));
            }
            return;
        }

        HttpRequest request = (HttpRequest) httpClient.createRequest(host);
        if (putIps) {
            request.setUseCustomIps(true);
            request.setCustomIps(ips);
        }

        if (!isInWhiteList(host, config)) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 85),
                        Base64DecryptUtils.decrypt(new byte[]{}, 204) + host + HexDecryptUtils.decrypt(new byte[]{}, 116));
            }
            request.setOutOfWhiteList(true);
            // bit 2 allows lookups of hosts outside the white list
            if ((lookupFlags & 2) == 0) {
                if (HttpDnsLogger.logEnabled) {
                    HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 230),
                            Base64DecryptUtils.decrypt(new byte[]{}, 126));
                }
                // Uses the same code 7 as the HTTP-only rejection, so the code alone does not show
                // which check failed.
                callback.failed(7, Base64DecryptUtils.decrypt(new byte[]{}, 87));
                return;
            }
        }

        if (lookupFlags == 4) {
            if (!config.isAllowHttpOnly()) {
                if (HttpDnsLogger.logEnabled) {
                    HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 158),
                            HexDecryptUtils.decrypt(new byte[]{}, 78));
                }
                callback.failed(7, HexDecryptUtils.decrypt(new byte[]{}, 55));
                return;
            }
            request.setHttpOnly(true);

            int provider = config.getProvider();
            if (provider == 1) {
                request.addParam(HexDecryptUtils.decrypt(new byte[]{}, 87),
                        Base64DecryptUtils.decrypt(new byte[]{}, 184));
            }
        }

        request.setLookupType(lookupFlags & 0xe);
        // enqueue returns at once. The anonymous ResultCallback later turns the outcome into a
        // resultCallback result or a callback failure.
        httpClient.newCall(this, request, new RecordCollector(collector)).enqueue(new ResultCallback<DnsResponse>() {

            @Override
            public void succeed(DnsResponse response) {
                if (HttpDnsLogger.logEnabled) {
                    if (response == null) {
                        HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 45),
                                Base64DecryptUtils.decrypt(new byte[]{}, 68) + host + Base64DecryptUtils.decrypt(new byte[]{}, 94));
                    } else if (response.getRecord() != null && !response.getRecord().isEmpty()) {
                        HttpDnsLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                                HexDecryptUtils.decrypt(new byte[]{}, 232) + host + Base64DecryptUtils.decrypt(new byte[]{}, 94));
                    } else {
                        HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 227),
                                HexDecryptUtils.decrypt(new byte[]{}, 157) + host + Base64DecryptUtils.decrypt(new byte[]{}, 91));
                    }
                }

                // Every caller shown passes a resultCallback. With null, a successful response
                // would reach the caller's callback not at all.
                if (resultCallback != null) {
                    resultCallback.onResult(response);
                }
            }

            @Override
            public void failed(int errCode, String errMsg) {
                if (HttpDnsLogger.logEnabled) {
                    HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 80),
                            HexDecryptUtils.decrypt(new byte[]{}, 221) + host + Base64DecryptUtils.decrypt(new byte[]{}, 182) + errCode + HexDecryptUtils.decrypt(new byte[]{}, 19) + errMsg);
                }
                // The request's own errCode appears only in the log. The caller always receives
                // code 6.
                callback.failed(6, HexDecryptUtils.decrypt(new byte[]{}, 97) + host);
            }
        });
    }

    /**
     * Maps a null response to code 6 and an empty record to code 5. Otherwise it passes the
     * record's IPs to succeed.
     */
    public void resolveAsync(final String host, final Callback callback) {
        doResolveAsync(host, 14, false, null, callback, new DnsTaskCallback<DnsResponse>() {
            @Override
            public void onResult(DnsResponse response) {
                if (response == null) {
                    callback.failed(6, Base64DecryptUtils.decrypt(new byte[]{}, 36) + host);
                } else if (response.getRecord() == null || response.getRecord().isEmpty()) {
                    callback.failed(5, Base64DecryptUtils.decrypt(new byte[]{}, 244) + host);
                } else {
                    String[] ipAddresses = response.getRecord().getIps();
                    callback.succeed(ipAddresses);
                }
            }
        });
    }

    /**
     * Same mapping as resolveAsync, but the caller's flags go to doResolveAsync.
     */
    public void resolveAsyncWithFlags(final String host, final int lookupFlags, final Callback callback) {
        doResolveAsync(host, lookupFlags, false, null, callback, new DnsTaskCallback<DnsResponse>() {
            @Override
            public void onResult(DnsResponse response) {
                if (response == null) {
                    callback.failed(6, Base64DecryptUtils.decrypt(new byte[]{}, 3) + host);
                } else if (response.getRecord() == null || response.getRecord().isEmpty()) {
                    callback.failed(5, Base64DecryptUtils.decrypt(new byte[]{}, 145) + host);
                } else {
                    String[] ipAddresses = response.getRecord().getIps();
                    callback.succeed(ipAddresses);
                }
            }
        });
    }

    /**
     * Unlike resolveAsync, an empty record forwards the server's code and message instead of code
     * 5. A filled record arrives as a DnsResult with code 0.
     */
    public void resolveAsyncResult(final String host, final DnsCallback<DnsResult> callback) {
        doResolveAsync(host, 14, false, null, callback, new DnsTaskCallback<DnsResponse>() {
            @Override
            public void onResult(DnsResponse response) {
                if (response == null) {
                    callback.failed(6, Base64DecryptUtils.decrypt(new byte[]{}, 193) + host);
                } else if (response.getRecord() == null || response.getRecord().isEmpty()) {
                    callback.failed(response.getCode(), response.getMessage());
                } else {
                    DnsResult result = new DnsResult(response.getRecord());
                    result.setCode(0);
                    result.setMsg(HexDecryptUtils.decrypt(new byte[]{}, 229));
                    callback.succeed(result);
                }
            }
        });
    }

    /**
     * Same mapping as resolveAsyncResult, with the caller's ips set as custom IPs on the request.
     */
    public void resolveAsyncWithIps(final String host, final String[] ips, final DnsCallback<DnsResult> callback) {
        doResolveAsync(host, 14, true, ips, callback, new DnsTaskCallback<DnsResponse>() {
            @Override
            public void onResult(DnsResponse response) {
                if (response == null) {
                    callback.failed(6, Base64DecryptUtils.decrypt(new byte[]{}, 79) + host);
                } else if (response.getRecord() == null || response.getRecord().isEmpty()) {
                    callback.failed(response.getCode(), response.getMessage());
                } else {
                    DnsResult result = new DnsResult(response.getRecord());
                    result.setCode(0);
                    result.setMsg(HexDecryptUtils.decrypt(new byte[]{}, 115));
                    callback.succeed(result);
                }
            }
        });
    }

    /**
     * The field is replaced even when context is null; the new collector is then only initialized
     * later, if InitTask runs after this call. When called before InitTask, hostStore passed to
     * init is still null.
     */
    public void setCollector(BaseCollector collector) {
        this.collector = collector;
        if (context == null) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 166),
                        Base64DecryptUtils.decrypt(new byte[]{}, 129));
            }
            return;
        }
        if (collector == null) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 144),
                        HexDecryptUtils.decrypt(new byte[]{}, 255));
            }
        } else {
            collector.init(context, configManager.getConfig(), hostStore);
        }
    }

    @Override
    public ConfigManager getConfigManager() {
        return configManager;
    }

    @Override
    public ProcessUtils getStorage() {
        return storage;
    }

    /**
     * rejectInvalid reads this on every lookup, so the change applies to lookups that start
     * afterwards.
     */
    public void setDegradationFilter(DegradationFilter degradationFilter) {
        this.degradationFilter = degradationFilter;
    }

    /**
     * Updates the network description at once. It does not re-run init and does not change appId
     * or collector.
     */
    public void setOptions(ConfigOptions options) {
        this.options = options;
        NetworkUtils.updateNetworkDescription(context, options.getNetworkDescription());
    }

    /**
     * Starts the task at once while under maxRunning. Otherwise the task waits at the tail of
     * pendingTasks.
     */
    @Override
    public synchronized void submit(BaseTask task) {
        if (runningTasks.size() < maxRunning) {
            runningTasks.add(task);
            executor.execute(task);
        } else {
            pendingTasks.add(task);
        }
    }

    @Override
    public synchronized void onTaskFinished(BaseTask task) {
        runningTasks.remove(task);

        if (runningTasks.size() >= maxRunning) {
            return;
        }

        if (pendingTasks.isEmpty()) {
            return;
        }

        Iterator<BaseTask> pending = pendingTasks.iterator();
        while (pending.hasNext()) {
            BaseTask nextTask = pending.next();

            // Taken off the pending queue before it runs, so a task never sits in both deques.
            pending.remove();
            runningTasks.add(nextTask);
            executor.execute(nextTask);

            if (runningTasks.size() >= maxRunning) {
                return;
            }
        }
    }

    @Override
    public DnsCacheManager getResolverCache() {
        return resolverCache;
    }

    /**
     * Blocking lookup whose response is only logged. It ignores lookup flags, so an out-of-list
     * host is flagged but still requested, where doResolve would drop it. It sets no lookup type,
     * so the request keeps whatever createRequest gave it.
     */
    @Override
    public void prefetch(String host) {
        if (state != LookupFlags.STATE_READY) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 239),
                        HexDecryptUtils.decrypt(new byte[]{}, 179) + host + Base64DecryptUtils.decrypt(new byte[]{}, 12));
            }
            return;
        }

        // Empty or null hosts stop here, before the domain checks in rejectInvalid.
        if (TextUtils.isEmpty(host)) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 205),
                        Base64DecryptUtils.decrypt(new byte[]{}, 188));
            }
            return;
        }

        if (rejectInvalid(host, null)) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 81),
                        HexDecryptUtils.decrypt(new byte[]{}, 133) + host);
            }
            return;
        }

        DnsRequest request = httpClient.createRequest(host);

        if (!isInWhiteList(host, configManager.getConfig())) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 136),
                        Base64DecryptUtils.decrypt(new byte[]{}, 56) + host + Base64DecryptUtils.decrypt(new byte[]{}, 168));
            }
            request.setOutOfWhiteList(true);
        }

        try {
            DnsResponse response = (DnsResponse) httpClient.newCall(this, request, new com.vivo.httpdns.report.collector.RecordCollector(collector)).execute();
            if (response != null && response.getRecord() != null) {
                if (!response.getRecord().isEmpty()) {
                    if (HttpDnsLogger.logEnabled) {
                        HttpDnsLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 140),
                                Base64DecryptUtils.decrypt(new byte[]{}, 98) + host);
                    }
                } else {
                    if (HttpDnsLogger.logEnabled) {
                        HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 2),
                                Base64DecryptUtils.decrypt(new byte[]{}, 97) + host);
                    }
                }
            } else {
                if (HttpDnsLogger.logEnabled) {
                    HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 149),
                            HexDecryptUtils.decrypt(new byte[]{}, 74) + host);
                }
            }
        } catch (IOException e) {
            // Unlike the other branches, this error is logged whether or not logging is enabled.
            HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 218),
                    Base64DecryptUtils.decrypt(new byte[]{}, 12) + host + Base64DecryptUtils.decrypt(new byte[]{}, 113) + e.toString());
        }
    }

    /**
     * If logging is disabled at call time, the argument is ignored and the previous apiInterface
     * stays in place.
     */
    public void setApiInterface(ApiInterface apiInterface) {
        if (HttpDnsLogger.logEnabled) {
            this.apiInterface = apiInterface;
        }
    }

    /**
     * Returns false for an empty list and skips blank entries. The first entry matching the host
     * returns true. getWhiteList must not return null.
     */
    private boolean isInWhiteList(String host, Config config) {
        List<String> whiteList = config.getWhiteList();

        if (whiteList.isEmpty()) {
            return false;
        }

        Iterator<String> iterator = whiteList.iterator();
        while (iterator.hasNext()) {
            String tmp = iterator.next();

            if (TextUtils.isEmpty(tmp)) {
                continue;
            }

            // Entries that begin with one fixed string get another fixed string put in front
            // before both comparisons below.
            if (tmp.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 3))) {
                tmp = HexDecryptUtils.decrypt(new byte[]{}, 57) + tmp;
            }

            // Equality uses the trimmed entry, but the regex test uses it untrimmed.
            // String.matches needs the whole host to match, and a malformed pattern throws
            // PatternSyntaxException up to the lookup caller.
            if (tmp.trim().equals(host) || host.matches(tmp)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Dispatcher events are accepted and ignored.
     */
    @Override
    public void onEvent(BaseRequest event) {
    }
}
