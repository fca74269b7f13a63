package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.Dispatcher;
import com.vivo.httpdns.f.resolve.DnsResolveInterceptor;
import com.vivo.httpdns.f.resolve.GuaranteedIpResolver;
import com.vivo.httpdns.f.resolve.HttpRequestInterceptor;
import com.vivo.httpdns.f.resolve.HttpRetryInterceptor;
import com.vivo.httpdns.f.resolve.IpCacheResolver;
import com.vivo.httpdns.f.resolve.RetryInterceptor;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.params.HostStore;
import com.vivo.httpdns.parser.HttpDnsProvider;
import com.vivo.httpdns.report.collector.RecordCollector;
import com.vivo.httpdns.response.DnsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds lookup requests and the chain of steps each one runs.
 */
public class HttpRequestFactory {

    private final Config config;
    private final HostStore hostStore;

    public HttpRequestFactory(Config config, HostStore hostStore) {
        this.config = config;
        this.hostStore = hostStore;
    }

    public DnsRequest createRequest(String host) {
        HttpRequest request = new HttpRequest(host, config);
        // These are added after "dn", so a store key "dn" would replace the host param.
        for (Map.Entry<String, String> param : hostStore.getParams().entrySet()) {
            request.addParam(param.getKey(), param.getValue());
        }
        return request;
    }

    /**
     * The steps in the order of their codes: cache (10s), retry, server rotation, the HTTP query (0-4),
     * the system resolver (20s), the fallback IPs (30s); the request's lookup type picks the last three.
     */
    public DnsCall<DnsResponse> newCall(Dispatcher dispatcher, DnsRequest request, RecordCollector collector) {
        List<BaseInterceptor<DnsResponse>> steps = new ArrayList<>();
        // Cache and retry are always present, whatever the lookup type. Each step wraps those
        // after it, so the order matters.
        steps.add(new IpCacheResolver());
        steps.add(new RetryInterceptor());
        int type = request.getRequestType();
        // Type 6 (2|4) gives cache, retry, HTTP retry, HTTP query and the system resolver, with no
        // fallback IPs. Type 0 gives only cache and retry.
        if ((type & 4) != 0) {
            steps.add(new HttpRetryInterceptor());
            steps.add(new HttpRequestInterceptor(new HttpDnsProvider()));
        }
        if ((type & 2) != 0) {
            steps.add(new DnsResolveInterceptor());
        }
        if ((type & 8) != 0) {
            steps.add(new GuaranteedIpResolver());
        }
        return new DnsCall<>(dispatcher, config, request, collector, steps);
    }
}
