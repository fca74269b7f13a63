package com.vivo.httpdns.database;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.BaseTask;
import com.vivo.httpdns.core.Dispatcher;
import com.vivo.httpdns.device.HostUtils;
import com.vivo.httpdns.device.PackageUtils;
import com.vivo.httpdns.device.ProcessUtils;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The host cache manager,to store and get host to/from cache and database
 */
public class DnsCacheManager {

    /**
     * TAG
     */
    private static final String tag = null;

    /**
     * The ready flag
     */
    private final boolean ready;

    /**
     * The io executor
     */
    private ThreadPoolExecutor executor;

    /**
     * The in-memory host cache
     */
    private final ConcurrentHashMap<String, DnsRecord> hostCache = new ConcurrentHashMap<String, DnsRecord>();

    /**
     * The database helper storing the records
     */
    private final DnsCacheHelper store;

    /**
     * Instantiates a new DNS cache manager.
     *
     * @param context the context
     */
    public DnsCacheManager(Context context, String appID, Dispatcher dispatcher) {
        this.ready = true;

        ProcessUtils processUtils = dispatcher.getStorage();

        String channel = PackageUtils.stripOwnPackage(context, appID);

        // init db instance
        this.store = new DnsCacheHelper(context, processUtils.getProcessSuffix(), channel);

        // load hosts from database
        scheduleLoad(dispatcher.getConfigManager().getConfig());
    }

    /**
     * Reload config.
     *
     * @param mgr the DnsCacheManager instance
     */
    public static void reloadConfig(DnsCacheManager mgr, Config config) {
        mgr.loadHosts(config);
    }

    /**
     * Load hosts.
     */
    private void loadHosts(Config config) {
        // clear expire records firstly
        int expires = store.deleteExpired(config);
        if (HttpDnsLogger.logEnabled) {
            HttpDnsLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 238) + expires);
        }
        // use map to store the whole host cache
        List<DnsRecord> records = store.queryAll();
        for (DnsRecord record : records) {
            if (record.getKey() != null) {
                hostCache.put(record.getKey(), record);
            }
        }

        // Start to handle error Ips
        List<DnsRecord> sample = new ArrayList<DnsRecord>();
        for (DnsRecord record : records) {
            if (!HostUtils.filterRecordIps(record, config.getErrorIpsOrRegexs())) {
                sample.add(record);
            }
        }
        if (sample.size() > 0) {
            for (DnsRecord record : sample) {
                if (record.getKey() != null) {
                    hostCache.remove(record.getKey());
                }
            }
            store.deleteAll(sample);
        }
        if (HttpDnsLogger.logEnabled) {
            HttpDnsLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 45) + hostCache.size());
        }
    }

    /**
     * Gets the store.
     *
     * @param mgr the mgr
     * @return the store
     */
    public static DnsCacheHelper getStore(DnsCacheManager mgr) {
        return mgr.store;
    }

    /**
     * Schedule load.
     */
    private void scheduleLoad(Config config) {
        LinkedBlockingQueue<Runnable> ioQueue = new LinkedBlockingQueue<Runnable>();
        // the single io thread is terminated after 60s idle
        executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                ioQueue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r,
                        HexDecryptUtils.decrypt(new byte[]{}, 183));
                thread.setDaemon(true);
                return thread;
            }
        });
        executor.allowCoreThreadTimeOut(true);
        // Load database
        executor.execute(new BaseTask(HexDecryptUtils.decrypt(new byte[]{}, 212)) {
            @Override
            public void execute() {
                reloadConfig(DnsCacheManager.this, config);
            }
        });
    }

    /**
     * Lookup.
     *
     * @param hostName the host
     * @return the host object
     */
    public DnsRecord lookup(String hostName) {
        if (TextUtils.isEmpty(hostName)) {
            return null;
        } else {
            return hostCache.get(hostName);
        }
    }

    /**
     * Cache host.
     *
     * @param hostName the host key
     * @param record   the host
     */
    public void cacheHost(String hostName, final DnsRecord record) {
        if (hostName == null || record == null) {
            return;
        }

        DnsRecord old = hostCache.put(hostName, record);
        if (old != null) {
            record.setExpiry(old.getExpiry());
        }
        // save to database
        executor.execute(new BaseTask(HexDecryptUtils.decrypt(new byte[]{}, 135)) {
            @Override
            public void execute() {
                DnsCacheManager.getStore(DnsCacheManager.this).save(record);
            }
        });
    }

}
