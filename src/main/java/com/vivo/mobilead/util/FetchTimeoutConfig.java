package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.AdManager;

/**
 * The list of installed apps sent with an ad request, read again only when the cached one has expired.
 */
public final class FetchTimeoutConfig {
    private static final FetchTimeoutConfig INSTANCE = new FetchTimeoutConfig();
    private String cached = "";

    public static FetchTimeoutConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so when the cache has expired a single caller reads the list and stamps the
     * time while the others wait.
     */
    public synchronized String fetchWithTimeout(int adType) {
        if (InstalledAppUtils.isCacheExpired()) {
            cached = InstalledAppUtils.getInstalledPackageNames(AdManager.getInstance().getContext());
            InstalledAppUtils.setCacheTime(System.currentTimeMillis());
        }
        return cached;
    }
}
