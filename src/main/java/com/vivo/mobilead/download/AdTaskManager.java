package com.vivo.mobilead.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app downloads the ads started: one per package, through the system's download manager.
 */
public final class AdTaskManager {
    private static final AdTaskManager INSTANCE = new AdTaskManager();
    /** Package -> download id. */
    private final Map<String, Long> pending = new HashMap<>();

    public static AdTaskManager getInstance() {
        return INSTANCE;
    }

    /** A download of the package was started (and may have finished). */
    public synchronized boolean hasPending(String packageName) {
        // True even after the download finished or failed; no method here removes an entry.
        return packageName != null && pending.containsKey(packageName);
    }

    /** The package's download is still running. */
    public synchronized boolean isPending(String packageName) {
        Long id = packageName == null ? null : pending.get(packageName);
        if (id == null) {
            return false;
        }
        // No context or no download service counts as not running.
        DownloadManager dm = downloadManager();
        if (dm == null) {
            return false;
        }
        android.database.Cursor cursor = null;
        try {
            cursor = dm.query(new DownloadManager.Query().setFilterById(id));
            // An id the download manager no longer knows counts as not running.
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            // Paused counts as running; successful and failed downloads do not.
            return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                    || status == DownloadManager.STATUS_PAUSED;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void enqueue(AdData adData) {
        // Type and flags both default to 0.
        enqueue(adData, 0, 0);
    }

    /** Starts the download of the ad's app (type: how the download was asked for; flags unused here). */
    public synchronized void enqueue(AdData adData, int type, int flags) {
        AppAdInfo app = adData == null ? null : adData.getMaterialConfig();
        DownloadManager dm = downloadManager();
        // Without app info, a download URL or the service, nothing is queued and nothing recorded.
        if (app == null || TextUtils.isEmpty(app.getDownloadUrl()) || dm == null) {
            return;
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(app.getDownloadUrl()));
            request.setTitle(app.getAppName());
            // A second download of the same package replaces the stored id; the earlier download
            // stays with the download manager.
            pending.put(app.getPackageName(), dm.enqueue(request));
        } catch (Exception e) {
            // Only logged: the caller gets no sign that the download did not start.
            LogUtils.debugWithThrowable("AdTaskManager", "download not started, type " + type, e);
        }
    }

    private static DownloadManager downloadManager() {
        Context context = AdManager.getInstance().getContext();
        return context == null ? null : (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
