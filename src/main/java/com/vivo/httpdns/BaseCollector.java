package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.HostStore;
import com.vivo.httpdns.report.DnsReport;

/**
 * Receives the report of each lookup; the host supplies it through {@link ConfigOptions}.
 */
public abstract class BaseCollector {

    /**
     * Given the context, the resolver's config and the host store to work with.
     */
    public abstract void init(Context context, Config config, HostStore hostStore);

    public abstract void collect(DnsReport report);
}
