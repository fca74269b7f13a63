package com.vivo.httpdns.http;

import com.vivo.httpdns.callback.ResultCallback;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.BaseTask;
import com.vivo.httpdns.core.Dispatcher;
import com.vivo.httpdns.core.InterceptorChain;
import com.vivo.httpdns.database.DnsCacheManager;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.report.NetRecord;
import com.vivo.httpdns.report.collector.RecordCollector;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * One request run through its steps; the steps read what they share from here.
 */
public class DnsCall<T> {

    private final Dispatcher dispatcher;
    private final Config config;
    private final DnsRequest request;
    private final RecordCollector collector;
    private final List<BaseInterceptor<T>> interceptors;
    private final List<NetRecord> records = new ArrayList<>();
    /**
     * Set once per execute(); mark moves on at each addRecord.
     */
    private long start;
    private long mark;

    public DnsCall(Dispatcher dispatcher, Config config, DnsRequest request, RecordCollector collector,
                   List<BaseInterceptor<T>> interceptors) {
        this.dispatcher = dispatcher;
        this.config = config;
        this.request = request;
        this.collector = collector;
        this.interceptors = interceptors;
    }

    public Config getConfig() {
        return config;
    }

    public DnsRequest getRequest() {
        return request;
    }

    public DnsCacheManager getCacheManager() {
        return dispatcher.getResolverCache();
    }

    /** Null: the platform's default. */
    public SSLSocketFactory getSslSocketFactory() {
        return null;
    }

    /** Null: the platform's default. */
    public HostnameVerifier getHostnameVerifier() {
        return null;
    }

    /** Notes the outcome of a step for the lookup's report. */
    public synchronized void addRecord(String step, int code) {
        long now = System.currentTimeMillis();
        // Takes the server current at this moment, so a record made after a server shift names the
        // new server.
        records.add(new NetRecord(step, request.getServerAddress(), code, now - mark, now - start));
        mark = now;
    }

    public T execute() throws IOException {
        // Both clocks start here, so a report's times count from this run.
        start = mark = System.currentTimeMillis();
        T result = InterceptorChain.proceed(this, interceptors);
        // Only DnsResponse results are reported, and only when a collector was given.
        if (collector != null && result instanceof DnsResponse) {
            collector.collect(request, ((DnsResponse) result).getRecord(), records);
        }
        return result;
    }

    public void enqueue(final ResultCallback<T> callback) {
        dispatcher.submit(new BaseTask(request.getHost()) {
            @Override
            public void execute() {
                try {
                    callback.succeed(DnsCall.this.execute());
                } catch (IOException e) {
                    // Only IOException reaches failed(), as code -1. Other exceptions propagate,
                    // but the finally still tells the dispatcher.
                    callback.failed(-1, e.toString());
                } finally {
                    dispatcher.onTaskFinished(this);
                }
            }
        });
    }
}
