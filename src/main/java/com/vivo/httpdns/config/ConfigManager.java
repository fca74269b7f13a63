package com.vivo.httpdns.config;

import android.content.Context;

import com.vivo.httpdns.config.fetch.ConfigFetchTask;
import com.vivo.httpdns.config.fetch.ShiftServerRetryHandler;
import com.vivo.httpdns.core.BaseTask;
import com.vivo.httpdns.core.Dispatcher;
import com.vivo.httpdns.device.PackageUtils;
import com.vivo.httpdns.http.DnsCall;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the config and fetches it again from the config server when it has expired.
 */
public class ConfigManager {

    private final Dispatcher dispatcher;
    private final AtomicBoolean refreshing = new AtomicBoolean();
    private Config config;
    private String appId;

    public ConfigManager(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void init(Context context, String appId) {
        this.appId = PackageUtils.orDefaultPackage(context, appId);
        config = new Config(context, PackageUtils.stripOwnPackage(context, appId));
        config.readAll(true);
    }

    public Config getConfig() {
        return config;
    }

    public void start() {
        if (shouldRefresh()) {
            refresh();
        }
    }

    /**
     * True only when no refresh is running and the config is older than its expire time. Expire
     * time is in seconds and update time in ms, so an expire time of 600 allows 600000 ms.
     */
    public boolean shouldRefresh() {
        return !refreshing.get()
                && System.currentTimeMillis() - config.getUpdateTime() > config.getExpireTime() * 1000L;
    }

    public void refresh() {
        // Only one config task runs at a time; a call made while one is pending or running returns
        // at once.
        if (!refreshing.compareAndSet(false, true)) {
            return;
        }
        dispatcher.submit(new BaseTask("config") {
            @Override
            public void execute() {
                try {
                    config.shiftServer = true;
                    DnsRequest request = new DnsRequest(appId, config, "/config");
                    request.addParam("appid", appId);
                    // ShiftServerRetryHandler comes first, so it wraps ConfigFetchTask and sees
                    // every outcome of the fetch.
                    List<BaseInterceptor<Config>> steps = Arrays.asList(new ShiftServerRetryHandler(), new ConfigFetchTask());
                    // With a null collector the config fetch is never reported.
                    new DnsCall<>(dispatcher, config, request, null, steps).execute();
                } catch (IOException e) {
                    HttpDnsLogger.error("config", e.toString());
                } finally {
                    // Cleared in finally, so a failed fetch doesn't stop later refreshes.
                    refreshing.set(false);
                    dispatcher.onTaskFinished(this);
                }
            }
        });
    }
}
