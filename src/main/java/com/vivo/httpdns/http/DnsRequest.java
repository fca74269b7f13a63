package com.vivo.httpdns.http;

import android.net.Uri;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.IpFamily;
import com.vivo.httpdns.device.HostUtils;
import com.vivo.httpdns.device.HttpRequestUtils;
import com.vivo.httpdns.request.BaseRequest;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request to one of the resolver's servers, tried in turn.
 */
public class DnsRequest extends BaseRequest {

    /**
     * retry() returns true once and false after that.
     */
    private static final int MAX_RETRY = 1;

    private final String host;
    protected final Config config;
    private final String path;
    private final Map<String, String> params = new LinkedHashMap<>();
    protected List<String> servers;
    protected int serverIndex;
    private int retryTimes;
    private int resolved;
    /**
     * 14 is 2|4|8: the system resolver, HTTP DNS and the fallback IPs.
     */
    protected int requestType = 14;
    private boolean outOfWhiteList;

    public DnsRequest(String host, Config config, String path) {
        this.host = host;
        this.config = config;
        this.path = path;
        // The server list is picked once, here. Later changes to the config don't reach this
        // request.
        this.servers = config.getServerIps(HttpRequestUtils.isHttpsRequired(this, config));
    }

    public String getHost() {
        return host;
    }

    /** Whether the request goes to servers given for it by address; then each way of resolving runs once. */
    public boolean isIpDirect() {
        return false;
    }

    /**
     * resolved is a bit set of the ways already used. After markResolved(4), canResolve(4) is
     * false and canResolve(2) is still true.
     */
    public boolean canResolve(int type) {
        return (resolved & type) == 0;
    }

    public void markResolved(int type) {
        resolved |= type;
    }

    public String getServerAddress() {
        // With no servers, or the index past the end, this gives "" and the URL has an empty
        // authority.
        return serverIndex < servers.size() ? servers.get(serverIndex) : "";
    }

    public String getServerUrl() {
        // Params are appended in insertion order. Re-adding a key replaces its value but keeps its
        // place.
        Uri.Builder builder = new Uri.Builder()
                .scheme(HttpRequestUtils.isHttpsRequired(this, config) ? "https" : "http")
                .encodedAuthority(getServerAddress()).path(path);
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    /** Moves to the next server; false when none is left. */
    public boolean shiftServer() {
        // At the last server the index stays put. With 3 servers and index 2, this returns false.
        if (serverIndex + 1 >= servers.size()) {
            return false;
        }
        serverIndex++;
        return true;
    }

    public String getCacheKey() {
        // Always built with IPv4 here.
        return HostUtils.buildCacheKey(host, IpFamily.IPV4);
    }

    public int getRequestType() {
        return requestType;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public boolean retry() {
        if (retryTimes >= MAX_RETRY) {
            return false;
        }
        retryTimes++;
        return true;
    }

    public void setOutOfWhiteList(boolean outOfWhiteList) {
        this.outOfWhiteList = outOfWhiteList;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        // Returns the live map, so changes to it show up in the URL.
        return params;
    }
}
