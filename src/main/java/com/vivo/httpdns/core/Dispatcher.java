package com.vivo.httpdns.core;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.database.DnsCacheManager;
import com.vivo.httpdns.device.ProcessUtils;
import com.vivo.httpdns.http.HttpRequestFactory;
import com.vivo.httpdns.request.BaseRequest;

/**
 * Runs the resolver's tasks and hands out its shared parts.
 */
public interface Dispatcher {

    BaseCollector getCollector();

    HttpRequestFactory getHttpClient();

    ConfigManager getConfigManager();

    ProcessUtils getStorage();

    DnsCacheManager getResolverCache();

    void submit(BaseTask task);

    /**
     * ConfigManager and DnsCall call this from a finally block, so it also runs after a task
     * fails.
     */
    void onTaskFinished(BaseTask task);

    void prefetch(String host);

    void onEvent(BaseRequest event);
}
