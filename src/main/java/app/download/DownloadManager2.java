/*
 * Queues file downloads as WorkManager jobs and passes their events back to per-task listeners.
 * submit records per-URL notification and visibility flags and fills in a missing key, then calls
 * enqueue. enqueue builds a target file from the URL, hashes the URL into a task id, stores the
 * config under that id and schedules unique work named and tagged with it. TaskEvents posted on
 * the default EventBus reach onMessageEvent on the main thread and go to the listener registered
 * for their id. cancelTask and cancelByName stop work by that tag and drop the matching
 * bookkeeping.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import app.sdk.net.http.notify.NotificationHelper;
import app.util.Logger;
import app.util.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadManager2 {
    /**
     * Set on the first getInstance call; later calls return it and ignore their context argument.
     */
    public static DownloadManager2 instance;
    /**
     * Keyed by URL; submit fills it from showProgress and cancelByName removes the entry.
     */
    public HashMap<String, Boolean> notifyByName;
    /**
     * Keyed by URL with the same value as notifyByName; cancelByName reads it to decide whether to
     * cancel the notification.
     */
    public HashMap<String, Boolean> visibleByName;
    /**
     * Keyed by task id; entries come from addListener and are removed by either cancel method.
     */
    public HashMap<Long, TaskListener> listeners;

    public Context context;
    /**
     * Task id to the config last enqueued under it; cancelByName searches it by URL.
     */
    public HashMap<Long, TaskConfig> tasks;

    public DownloadManager2(Context context) {
        this.context = context;
        tasks = new HashMap<>();
        notifyByName = new HashMap<>();
        visibleByName = new HashMap<>();
        listeners = new HashMap<>();
        // Registration is what lets onMessageEvent receive TaskEvents.
        EventBus.getDefault().register(this);
    }

    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    /**
     * Replaces any listener already stored for the same id; the id is the value returned by submit
     * or enqueue.
     */
    public void addListener(long taskId, TaskListener listener) {
        listeners.put(taskId, listener);
    }

    /**
     * Returns the task id, which depends only on the URL, so enqueuing the same URL again cancels
     * the earlier work and reuses the id.
     */
    public final long enqueue(TaskConfig config) {
        String key = TaskConfig.getKey(config);
        String path = TaskConfig.getExtra(config);
        String url = TaskConfig.getUrl(config);
        String url_file_name = "";
        // the separators are hidden strings, empty here: an empty one would cut past the url's end
        if (url.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 7)) != -1 && url.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 68)) < url.length()) {
            // The file name is the text after the last separator, so the +1 skips the separator
            // itself.
            url_file_name = url.substring(url.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 68)) + 1);
        }
        if (url_file_name.contains(Base64DecryptUtils.decrypt(new byte[]{}, 137))) {
            // replaceAll treats its first argument as a regular expression and removes every match
            // from the name.
            url_file_name = url_file_name.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 59), "");
        }
        Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 197) + url_file_name);
        File file;
        // A directory given in the config's extra wins; an empty or null extra falls back to
        // getDownloadDir.
        if (!TextUtils.isEmpty(path)) {
            file = new File(path, url_file_name);
        } else {
            file = new File(getDownloadDir(context), url_file_name);
        }
        // Only the parent directories are made; the file itself is not created here.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        // The hash is masked to its low 32 bits and then narrowed to int, so the long id lies in
        // the int range and can be negative.
        long id = (int) (NotificationHelper.getInstance(context).computeHash(url.getBytes()) & 0xffffffffL);
        // Cancelling first also drops the old listener, so a caller must add its listener again
        // after a repeat enqueue.
        if (tasks.containsKey(id)) {
            cancelTask(id);
        }
        tasks.put(id, config);
        Data data = new Data.Builder()
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 105), url)
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 69), file.getPath())
                .putLong(HexDecryptUtils.decrypt(new byte[]{}, 100), id)
                .putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 35), TaskConfig.isAllowMobile(config))
                .putInt(Base64DecryptUtils.decrypt(new byte[]{}, 6), TaskConfig.getRetryCount(config))
                .putInt(HexDecryptUtils.decrypt(new byte[]{}, 171), TaskConfig.getPriority(config))
                .putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 88), TaskConfig.isShowProgress(config))
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 220), key)
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 211), TaskConfig.getExtraData(config))
                .build();
        // Tagging with the id is what lets both cancel methods find this work through
        // cancelAllWorkByTag.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(id))
                .setInputData(data)
                .build();
        // KEEP ignores this request while unfinished unique work with the same name exists, so a
        // repeated URL runs again only after its earlier work was cancelled or finished.
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(id), ExistingWorkPolicy.KEEP, workRequest);
        // Stores the most recent task id in preferences as a string.
        PrefsUtils.putStringKey(Base64DecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 93), String.valueOf(id));
        return id;

    }

    /**
     * The external cache can be null when shared storage is unavailable, so internal cache is the
     * fallback; a fixed suffix is appended to the path.
     */
    public final String getDownloadDir(@NonNull Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir.getPath() + Base64DecryptUtils.decrypt(new byte[]{}, 105);
    }

    /**
     * Delivered on the main thread, so listeners may touch UI; events whose id has no listener are
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskEvent event) {
        if (event == null) {
            return;
        }
        TaskListener taskListener = listeners.get(event.getTaskId());
        if (taskListener != null) {
            taskListener.onTaskEvent(event);
        }
    }


    /**
     * Unlike cancelByName, this leaves the tasks entry and the URL-keyed flags in place.
     */
    public final void cancelTask(long taskId) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));
        // remove listener
        if (listeners != null && listeners.containsKey(taskId)) {
            listeners.remove(taskId);
        }
    }

    /**
     * The name is compared with each stored task's URL, the same string submit uses as the key in
     * notifyByName and visibleByName.
     */
    public void cancelByName(String name) {
        try {
            // Stays 0 when no task URL matches; the URL-keyed maps are still cleaned in that case.
            long taskId = 0;
            if (tasks != null) {
                Iterator<Long> iterator = tasks.keySet().iterator();
                while (iterator.hasNext()) {
                    long id = iterator.next();
                    String url = TaskConfig.getUrl(tasks.get(id));
                    if (!TextUtils.isEmpty(url)) {
                        if (name.equals(url)) {
                            taskId = id;
                            // Stops at the first task whose URL matches.
                            break;
                        }
                    }
                }
            }
            // 取消通知
            if (visibleByName != null && visibleByName.containsKey(name)) {
                boolean isVisible = visibleByName.get(name);
                if (isVisible) {
                    // The notification is cancelled by the URL, the same key used in the flag
                    // maps.
                    NotificationHelper.getInstance(context).cancelByKey(name);
                }
            }
            // 取消任务
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));
            // remove listener
            if (listeners != null && listeners.containsKey(taskId)) {
                listeners.remove(taskId);
            }
            // remove task
            if (tasks != null && tasks.containsKey(taskId)) {
                tasks.remove(taskId);
            }
            // remove show
            if (notifyByName != null && notifyByName.containsKey(name)) {
                notifyByName.remove(name);
            }
            // remove visible
            if (visibleByName != null && visibleByName.containsKey(name)) {
                visibleByName.remove(name);
            }
        } catch (IllegalArgumentException ignore) {

        }
    }

    /**
     * Returns 0 for a null config, otherwise the id produced by enqueue.
     */
    public long submit(TaskConfig config) {
        long workId = 0;
        if (config != null) {
            String url = TaskConfig.getUrl(config);
            // 记录是否发送通知
            notifyByName.put(url, TaskConfig.isShowProgress(config));
            // 记录显示隐藏
            visibleByName.put(url, TaskConfig.isShowProgress(config));
            // A key is filled in before enqueue because enqueue passes it to the worker unchanged.
            if (TextUtils.isEmpty(TaskConfig.getKey(config))) {
                // 以当前毫秒时间作为任务的 key
                config.setKey(String.valueOf(System.currentTimeMillis()));
            }
            workId = enqueue(config);
        }
        return workId;
    }

    /**
     * Registered with addListener and called from onMessageEvent on the main thread.
     */
    public interface TaskListener {
        void onTaskEvent(TaskEvent event);
    }


    /**
     * Mutable settings whose setters return this for chaining; defaults are one retry, priority 1,
     * an empty extra that selects the default directory, and empty extraData.
     */
    public static class TaskConfig {
        public String url;
        public String key;
        public String extra = "";
        public boolean showProgress;
        public int retryCount = 1;
        public boolean allowMobile;
        public int priority = 1;
        public String extraData = "";

        public TaskConfig(String url) {
            this.url = url;
        }

        /**
         * These static accessors read the fields directly, so a null config throws
         * NullPointerException.
         */
        public static int getPriority(TaskConfig config) {
            return config.priority;
        }

        public static String getKey(TaskConfig config) {
            return config.key;
        }

        public static String getUrl(TaskConfig config) {
            return config.url;
        }

        public static boolean isShowProgress(TaskConfig config) {
            return config.showProgress;
        }

        public static int getRetryCount(TaskConfig config) {
            return config.retryCount;
        }

        public static boolean isAllowMobile(TaskConfig config) {
            return config.allowMobile;
        }

        public static String getExtra(TaskConfig config) {
            return config.extra;
        }

        public static String getExtraData(TaskConfig config) {
            return config.extraData;
        }

        public TaskConfig setAllowMobile(boolean allowMobile) {
            this.allowMobile = allowMobile;
            return this;
        }

        public TaskConfig setKey(String key) {
            this.key = key;
            return this;
        }

        public TaskConfig setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskConfig setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public TaskConfig setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public TaskConfig setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }


    }
}
