package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

import com.vivo.mobilead.antifraud.app.AppContextHolder;
import com.vivo.mobilead.appwatch.ActivityMonitor;
import com.vivo.mobilead.data.CacheDatabase;
import com.vivo.mobilead.http.ConfigRequestTask;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.util.DeviceUtils2;
import com.vivo.mobilead.util.PermissionStrategy;
import com.vivo.mobilead.util.SmidManager;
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
    /**
     * Defaults: collection and device info allowed, access type and restrict level 0.
     */
    private boolean collectEnabled = true;
    private boolean deviceInfoAllowed = true;

    public static AdManager getInstance() {
        // Double-checked creation; the volatile field makes the finished instance visible to other
        // threads.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /** Starts the SDK (the media's say over what may be collected left at its defaults). */
    public void init(Context context, String appId) {
        init(context, appId, null);
    }

    /**
     * Starts the SDK: keeps the context and app id, reads the device, follows the activities, applies the
     * media's say over what may be collected, opens the report store, asks for the config and sends the
     * reports left from before.
     */
    public synchronized void init(Context context, String appId, VCustomController controller) {
        // A second call does nothing, even with another context or app id.
        if (initialized) {
            return;
        }
        // Keeping the application context holds no activity alive; a null context throws here.
        this.context = context.getApplicationContext();
        this.appId = appId;
        DeviceUtils2.init(this.context);
        AppContextHolder.context = this.context;
        // Lifecycle tracking and the smid setup happen only when the application context is an
        // Application.
        if (this.context instanceof Application) {
            ActivityMonitor.getInstance().registerLifecycle((Application) this.context);
            SmidManager.getInstance().init((Application) this.context);
        }
        PermissionStrategy.getInstance().setCustomController(controller);
        CacheDatabase.getInstance().init(this.context);
        // Marked started before the config request and report flush, so code they run sees the SDK
        // as initialised.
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
            // True when any one of the three networks is joined.
            return gdt || ks || tt;
        }
    }
}
