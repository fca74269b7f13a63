package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.core.HttpDnsManager;

/**
 * The resolver's entry for the app: one {@link HttpDnsManager} per process, started by {@link #init}.
 */
public final class HttpDnsSDKService {

    /**
     * Created with the class, so lookups can run before init, and init only starts this one
     * instance.
     */
    private static final HttpDnsManager MANAGER = new HttpDnsManager();

    private HttpDnsSDKService() {
    }

    /** Starts the resolver; the app's start calls it once. */
    public static void init(Context context) {
        // Started without options, as null.
        MANAGER.init(context, null);
    }

    /**
     * The IPs of a host, or none when the resolver is not started or cannot resolve it.
     *
     * @param id the caller's business id (one resolver serves every caller)
     */
    public static String[] getIpsByHostSync(String id, String host) {
        // The id is not passed on: every caller's host is resolved the same way.
        return MANAGER.getIps(host);
    }
}
