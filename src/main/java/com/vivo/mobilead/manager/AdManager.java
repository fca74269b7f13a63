package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.mobilead.data.CacheDatabase;
import com.vivo.mobilead.http.ConfigRequestTask;
import com.vivo.mobilead.util.ThreadHelper;

/**
 * The SDK's state: its context, the media's app id and what it may collect.
 */
public class AdManager {
    private static volatile AdManager instance;
    private Context context;
    private String appId;
    private volatile boolean initialized;
    private final SdkConfig sdkConfig = new SdkConfig();
    private int accessType;
    private int restrictLevel;
    private boolean collectEnabled = true;
    private boolean deviceInfoAllowed = true;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /** Starts the SDK: keeps the context and app id, opens the report store and asks for the config. */
    public synchronized void init(Context context, String appId) {
        if (initialized) {
            return;
        }
        this.context = context.getApplicationContext();
        this.appId = appId;
        CacheDatabase.getInstance().init(this.context);
        initialized = true;
        ThreadHelper.submit(new ConfigRequestTask(appId, null));
        ReportManager.getInstance().flushPendingReports();
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public int getAccessType() {
        return accessType;
    }

    public int getRestrictLevel() {
        return restrictLevel;
    }

    public boolean isCollectEnabled() {
        return collectEnabled;
    }

    public boolean isDeviceInfoAllowed() {
        return deviceInfoAllowed;
    }

    /** Which other ad networks the media has joined; none unless set. */
    public static class SdkConfig {
        private boolean gdt;
        private boolean ks;
        private boolean tt;

        public boolean isGdt() {
            return gdt;
        }

        public boolean isKs() {
            return ks;
        }

        public boolean isTt() {
            return tt;
        }

        public boolean isThird() {
            return gdt || ks || tt;
        }
    }
}
