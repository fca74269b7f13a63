package com.vivo.mobilead.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mobilead.data.AdRequestInfo;
import com.vivo.mobilead.data.CacheDatabase;
import com.vivo.mobilead.http.UrlChecker;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.task.SafeRunnable;
import com.vivo.mobilead.util.task.ThreadUtils2;

import java.util.List;

/**
 * Sends report URLs (a report's URL is its ad id). A sent report leaves the store; one that fails stays
 * there, to be sent again when the network comes back, until it has been tried 3 times.
 */
public class ReportManager {
    /**
     * The count includes the failing try. At count 0 a failure stores 1; at count 2 a failure
     * deletes (2 + 1 >= 3). So a report is tried at most 3 times.
     */
    private static final int MAX_TRIES = 3;
    private static volatile ReportManager instance;
    /**
     * While paused, send makes no request, yet it still uses up one try.
     */
    private volatile boolean paused;

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /** Puts the value, URL-encoded, where the template names the key. */
    public static String replaceParam(String template, String key, String value) {
        if (TextUtils.isEmpty(template) || TextUtils.isEmpty(key)) {
            return template;
        }
        // Replaces every occurrence of the key. For example, "id=KEY" with key "KEY" and value "a
        // b" gives "id=a%20b".
        return template.replace(key, Uri.encode(value));
    }

    /**
     * A null report is ignored. Sending runs on the network pool, so the caller never waits.
     */
    public void report(final AdRequestInfo info) {
        if (info == null) {
            return;
        }
        ThreadUtils2.runOnNetworkPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                send(info);
            }
        });
    }

    /** Sends one report now; true when the server took it. */
    public boolean send(AdRequestInfo info) {
        boolean sent = !paused && new UrlChecker(true, info.getSign(), info.getSessionId(), info.getChannel(), info.getSourceTag())
                .isUrlReachable(info.getAdId());
        // Success and the last try both remove the row. Any other failure keeps the row with its
        // count raised.
        if (sent || info.getCount() + 1 >= MAX_TRIES) {
            CacheDatabase.getInstance().delete(info);
        } else {
            info.setCount(info.getCount() + 1);
            CacheDatabase.getInstance().update(info);
        }
        return sent;
    }

    public void resumeReporting() {
        paused = false;
    }

    public void flushPendingReports() {
        ThreadUtils2.runOnDataPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Reads the store on the data pool, then hands each report to the network pool.
                // Each send then deletes or updates its own row.
                List<AdRequestInfo> pending = CacheDatabase.getInstance().queryAll();
                for (AdRequestInfo info : pending) {
                    report(info);
                }
            }
        });
    }

    /**
     * Only writes a debug log with the app and the position. Nothing is sent or stored.
     */
    public void reportException(Throwable e, boolean encrypt, String appId, String token, String posId) {
        LogUtils.debugWithThrowable("ReportManager", "request failed, app " + appId + " pos " + posId, e);
    }
}
