package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;

import java.util.Arrays;

/**
 * A lookup of one host at the HTTP DNS servers.
 */
public class HttpRequest extends DnsRequest {

    private boolean useCustomIps;
    private boolean httpOnly;

    public HttpRequest(String host, Config config) {
        super(host, config, "/d");
        addParam("dn", host);
    }

    @Override
    public boolean isIpDirect() {
        return useCustomIps;
    }

    public void setUseCustomIps(boolean useCustomIps) {
        this.useCustomIps = useCustomIps;
    }

    /** The servers to ask, given by address for this request. */
    public void setCustomIps(String[] ips) {
        // Null or empty keeps the configured servers. Otherwise the index restarts at the first
        // given IP.
        if (ips != null && ips.length > 0) {
            servers = Arrays.asList(ips);
            serverIndex = 0;
        }
    }

    public void setHttpOnly(boolean httpOnly) {
        this.httpOnly = httpOnly;
    }

    /** The ways this lookup may resolve: 2 the system resolver, 4 HTTP DNS, 8 the fallback IPs. */
    public void setLookupType(int lookupType) {
        this.requestType = lookupType;
    }

    public boolean hasNextServer() {
        // True while at least one server remains after the current one.
        return serverIndex + 1 < servers.size();
    }

    public void nextServer() {
        // At the last server this does nothing.
        shiftServer();
    }
}
