package com.vivo.httpdns.params;

import java.util.Map;

/**
 * The parameters that identify the app to the resolver's servers.
 */
public interface HostStore {

    /**
     * Added to every lookup's query, after dn and in this map's order.
     */
    Map<String, String> getParams();
}
