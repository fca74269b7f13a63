package com.vivo.httpdns;

public interface DegradationFilter {

    /**
     * Asked per host; true means that host's HTTP DNS lookup is degraded.
     */
    boolean shouldDegradeHttpDNS(String host);
}
