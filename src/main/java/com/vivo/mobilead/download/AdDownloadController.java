/*
 * Runs the download and install of one advertised app for a set of widget views. onActionClick
 * reads the shared status code and starts, pauses, resumes or installs; DownloadManager calls run
 * on the data pool, and listener text changes run on the main thread. Callbacks such as
 * updateButtonText, updateProgress, abortDownload and resumeInstall move status and refresh the
 * views. Once an install is launched, the package receiver, the 15-minute delayed check or
 * restoreState ends it in finishInstall or resetDownload. Both of those drop all listeners and
 * remove the task from AdTaskManager.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.provider.ActivityInfo2;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.DownloadSettings;
import com.vivo.mobilead.unified.base.view.BaseAdWidgetView;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.task.SafeRunnable;
import com.vivo.mobilead.util.task.ThreadUtils2;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdDownloadController {
   
    /**
     * Copy-on-write, so main-thread loops can walk the views while other threads add or remove
     * them. addListener keeps the list free of duplicates and null.
     */
    private final CopyOnWriteArrayList<BaseAdWidgetView> listeners = new CopyOnWriteArrayList<>();

    private AdData adModel;
    private String title;
    private String downloadUrl;
    private String iconUrl;
    private String clientInfo;
    /**
     * Set either by the lookup in prepareDownload or by startDownloadTask, and used by pause,
     * resume and cancel. A lookup result of -1 means no existing task was found.
     */
    private long downloadId;

    /**
     * Counts runs of timeoutTask since the last cancelDownloadTask. Runs one to four retry; the
     * fifth gives up.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * Holds the last download status code. 190 is the value isReady and isIdle treat as not
     * started, and every give-up or install-end path resets it to 190.
     */
    private int status = 190;

    /**
     * Click guards for the four branches of onActionClick. The pause, download and start guards
     * are cleared only by updateButtonText, so those branches ignore clicks until a status
     * callback arrives.
     */
    private final AtomicBoolean installRunning = new AtomicBoolean(false);
    private final AtomicBoolean pauseRunning = new AtomicBoolean(false);
    private final AtomicBoolean downloadRunning = new AtomicBoolean(false);
    private final AtomicBoolean startRunning = new AtomicBoolean(false);

    // 0: 初始状态，1: 正在安装，2: 安装完成
    private int installState = 0; 

    /**
     * Default 9 is kept until onActionClick takes the resume or start branch. It is passed to the
     * resume and start reports.
     */
    private int actionType = 9;
    private int sourceType = 1;
    private String pkgName;
    /**
     * Volatile flags that let reportExposure, reportAction and reportShow each send at most once
     * per controller.
     */
    private volatile boolean exposeReported = false;
    private volatile boolean closeReported = false;
    private volatile boolean showReported = false;

    /**
     * Posted on a worker 15 seconds after each abortDownload.
     */
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // Example: retryCount 0 becomes 1, and 1 ≤ 4, so the download restarts. The fifth run
            // since the last reset reaches 5 and takes the give-up branch instead.
            if (retryCount.incrementAndGet() <= 4) {
                retryDownload();
            } else {
                ThreadUtils2.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (BaseAdWidgetView listener : listeners) {
                            listener.setInstallText(Base64DecryptUtils.decrypt(new byte[]{}, 213));
                        }
                        showToast(pkgName);
                    }
                });
                // Giving up puts status back to 190 so isReady returns true. cancelDownloadTask
                // then resets retryCount to 0, and the task is dropped from AdTaskManager by URL.
                status = 190;
                cancelDownloadTask();
                listeners.clear();
                AdTaskManager.getInstance().removeTask(downloadUrl);
            }
        }
    };

    /**
     * Registered under downloadUrl by startInstall. It cancels the pending delayed check first, so
     * only this path ends the install.
     */
    private AdTaskManager.Receiver installReceiver = new AdTaskManager.Receiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            status = 190;
            ThreadUtils2.removeFromMain(delayedCheckTask);
            finishInstall();
        }
    };

    /**
     * A null model returns early and leaves every field null, clientInfo included. Note that
     * downloadUrl takes the config's getPackageName value and serves as the package name for the
     * install checks and the task key. clientInfo is a fresh id that ties this controller's
     * reports together.
     */
    public AdDownloadController(AdData model) {
        if (model == null) return;
        this.adModel = model;
        AppAdInfo materialConfig = model.getMaterialConfig();
        if (materialConfig != null) {
            this.title = materialConfig.getTitle2();
            this.iconUrl = materialConfig.getAppIcon();
            this.pkgName = materialConfig.getTitle();
            this.downloadUrl = materialConfig.getPackageName();
        }
        this.clientInfo = IdUtils.generateUniqueId();
    }

    /**
     * Fallback for when no install broadcast arrives in time. It unregisters the receiver, then
     * finishes or resets depending on whether the package is now installed.
     */
    private Runnable delayedCheckTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            status = 190;
            ThreadUtils2.removeFromMain(delayedCheckTask);
            AdTaskManager.getInstance().removeInstallReceiver(downloadUrl);
            if (AdJumpUtils.isPackageInstalled(AdManager.getInstance().getContext(), downloadUrl)) {
                finishInstall();
            } else {
                resetDownload();
            }
        }
    };

    private void scheduleCheck() {
        // 900000 ms is 15 minutes after the installer is launched.
        ThreadUtils2.postDelayedOnMain(delayedCheckTask, 900000L);
    }

    public void removeListener(BaseAdWidgetView listener) {
        if (listener == null) return;
        listeners.remove(listener);
    }

    public boolean isIdle() {
        return status == 190 ||
                Downloads.Impl.isStatusPause(status) ||
                Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * True only if the model and its config exist, PackageChecker finds the package matching the
     * config timestamp, and the given status counts as success.
     */
    public boolean isInstallable(int currentStatus) {
        boolean isValid = false;
        if (adModel != null && adModel.getMaterialConfig() != null) {
            isValid = PackageChecker.matchesTimestamp(
                    AdManager.getInstance().getContext(),
                    downloadUrl,
                    adModel.getMaterialConfig().getTimeStamp()
            );
        }
        return isValid && Downloads.Impl.isStatusSuccess(currentStatus);
    }

    /**
     * Maps status and installState to a display code. Success gives 7, 6 or 4 for installState 2,
     * 1 or 0; error gives 5; pause gives 2; downloading gives 3. Anything else gives 1, so the
     * initial status 190 shows 1.
     */
    public int getDisplayState() {
        boolean completed = Downloads.Impl.isStatusSuccess(status);
        if (completed) {
            if (installState == 2) return 7;
            if (installState == 1) return 6;
            if (installState == 0) return 4;
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status != 190 &&
                Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    /**
     * The order is: status, button text, install-start report, installState 1, installer launch,
     * then receiver registration and the delayed check. Any exception ends the sequence silently
     * and leaves the earlier steps in place.
     */
    public void startInstall() {
        try {
            status = 200;
            String filePath = PackageChecker.getFilePath(AdManager.getInstance().getContext(), downloadUrl);
            ThreadUtils2.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (BaseAdWidgetView listener : listeners) {
                        listener.setInstallText(HexDecryptUtils.decrypt(new byte[]{}, 84));
                    }
                }
            });
            AdReporter.reportInstallStart(adModel);
            installState = 1;
            // From API 24, Android rejects file URIs passed to other apps, so a content URI is
            // built instead. Older versions go through openUrl with a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                installApk(AdManager.getInstance().getContext(), filePath);
            } else {
                openUrl(AdManager.getInstance().getContext(), filePath);
            }
            // The receiver is registered before the check is scheduled, so either one can end the
            // install.
            AdTaskManager.getInstance().registerPackageReceiver();
            AdTaskManager.getInstance().addInstallReceiver(downloadUrl, installReceiver);
            scheduleCheck();
        } catch (Exception ignored) {}
    }

    /**
     * The authority is the host package name plus a suffix. FLAG_GRANT_READ_URI_PERMISSION lets
     * the target activity read the content URI, and NEW_TASK is needed because the context may not
     * be an Activity.
     */
    public void installApk(Context context, String path) {
        String authority = context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 203);
        Uri fileUri = ActivityInfo2.getUriForFile(context, authority, new File(path));

        Intent installIntent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 17));
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String mimeType = Base64DecryptUtils.decrypt(new byte[]{}, 102);
        installIntent.setDataAndType(fileUri, mimeType);

        context.startActivity(installIntent);
    }

    public boolean isReady() {
        return status == 190;
    }

    public void pauseDownload() {
        // Once the downloaded file is installable, pausing or resuming no longer does anything.
        if (isInstallable(status)) return;
        ThreadUtils2.runOnDataPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Starts a new task and replaces downloadId, rather than resuming the old one.
     */
    public void retryDownload() {
        ThreadUtils2.runOnDataPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownloadTask();
            }
        });
    }

    public void resumeDownload() {
        if (isInstallable(status)) return;
        ThreadUtils2.runOnDataPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        // The resume report is sent on the caller's thread right away, without waiting for the
        // resume to run.
        AdReporter.reportDownloadResume(adModel, actionType, clientInfo);
    }

    /**
     * Looks up an existing task by title and URL. If one is found it is resumed and status becomes
     * 192; if not, a new task starts and showErrorToast is posted with pkgName.
     */
    public void prepareDownload() {
        ThreadUtils2.runOnDataPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = PackageChecker.queryDownloadId(title, downloadUrl);
                if (downloadId != -1L) {
                    resumeDownload();
                    updateButtonText(192);
                } else {
                    startDownloadTask();
                    ThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(pkgName);
                        }
                    });
                }
            }
        });
    }

    /**
     * A finished download not yet installed is handed to startInstall. An install in progress is
     * checked at once, the same way delayedCheckTask does after its delay.
     */
    public void restoreState() {
        if (isInstallable(status) && installState == 0) {
            startInstall();
            return;
        }
        if (installState == 1) {
            status = 190;
            ThreadUtils2.removeFromMain(delayedCheckTask);
            AdTaskManager.getInstance().removeInstallReceiver(downloadUrl);
            if (AdJumpUtils.isPackageInstalled(AdManager.getInstance().getContext(), downloadUrl)) {
                finishInstall();
            } else {
                resetDownload();
            }
        }
    }

    /**
     * Fills ContentValues for DownloadManager.start: the title, a fixed string pair, the file hash
     * from PackageChecker, the integer 3 and the URL. If anything fails, the exception is dropped
     * and downloadId keeps its old value.
     */
    private void startDownloadTask() {
        try {
            ContentValues values = new ContentValues();
            
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 51), title);
            
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), 
                                        Base64DecryptUtils.decrypt(new byte[]{}, 183));
            
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 1),
                    PackageChecker.getFileHash(downloadUrl));
            
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), 3);
            
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 117), downloadUrl);
            
            // 开始下载并返回任务ID
            downloadId = DownloadManager.getInstance().start(values);
            
        } catch (Exception e) {
        }
    }

    public void onRelease() {}

    /**
     * installState 2 makes getDisplayState return 7. The stored record is removed on the data
     * pool, the install result is reported as 1, and the listeners and task are released.
     */
    private void finishInstall() {
        installState = 2;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdWidgetView listener : listeners) {
                    listener.setInstallText(Base64DecryptUtils.decrypt(new byte[]{}, 109));
                }
            }
        });
        ThreadUtils2.runOnDataPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                PackageChecker.removeRecord(downloadUrl);
            }
        });
        AdReporter.reportInstallResult(adModel, 1);
        listeners.clear();
        AdTaskManager.getInstance().removeTask(downloadUrl);
    }

    /**
     * Reports install result 0 and releases the listeners and task. The callers have already reset
     * status to 190, so the next click starts over.
     */
    private void resetDownload() {
        installState = 0; // 设置为初始状态
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdWidgetView listener : listeners) {
                    listener.setInstallText(HexDecryptUtils.decrypt(new byte[]{}, 221));
                }
            }
        });
        AdReporter.reportInstallResult(adModel, 0);
        listeners.clear();
        AdTaskManager.getInstance().removeTask(downloadUrl);
    }

    public void reportExposure() {
        if (exposeReported) return;
        exposeReported = true;
        AdReporter.reportDownloadStart(adModel, actionType, sourceType, clientInfo);
    }

    /**
     * Does nothing when the name is empty or no context is available. Otherwise it shows a short
     * toast of a fixed prefix followed by the name.
     */
    public void showErrorToast(String packageName) {
        Context context = AdManager.getInstance().getContext();
        if (TextUtils.isEmpty(packageName) || context == null) return;
        String errorMessage = HexDecryptUtils.decrypt(new byte[]{}, 250) + packageName;
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the three click guards so the next click is accepted, then stores the code. Only 192
     * and pause codes change the text; the pause test reads the status field at run time.
     */
    public void updateButtonText(int buttonType) {
        startRunning.set(false);
        pauseRunning.set(false);
        downloadRunning.set(false);
        status = buttonType;
        
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (buttonType == 192) {
                    // 下载中状态
                    for (BaseAdWidgetView listener : listeners) {
                        listener.setInstallText(Base64DecryptUtils.decrypt(new byte[]{}, 65));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    // 暂停状态
                    for (BaseAdWidgetView listener : listeners) {
                        listener.setInstallText(HexDecryptUtils.decrypt(new byte[]{}, 146));
                    }
                }
            }
        });
    }

    public void addListener(BaseAdWidgetView listener) {
        if (listener == null) return;
        // Skipping known views prevents one view from getting each text update twice.
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    /**
     * Resets the retry counter, cancels the task on the data pool, and clears the MetaEntry
     * progress display on the main thread.
     */
    public void cancelDownloadTask() {
        retryCount.set(0);
        ThreadUtils2.runOnDataPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                MetaEntry.getInstance().clear();
            }
        });
    }

    /**
     * Views whose text equals one particular string keep their text; the others get the
     * downloading text. Example: 512 of 2048 bytes gives 512*100/2048 = 25 percent. A total of
     * zero or less skips the division.
     */
    public void updateProgress(long progress, final long total) {
        final long progressValue = progress;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdWidgetView listener : listeners) {
                    String buttonText = listener.getText().toString();
                    if (!Base64DecryptUtils.decrypt(new byte[]{}, 81).equals(buttonText)) {
                        listener.setInstallText(HexDecryptUtils.decrypt(new byte[]{}, 0));
                    }
                }
                if (total <= 0) return;
                long percentage = progressValue * 100 / total;
                MetaEntry.getInstance().showProgress(percentage, iconUrl);
            }
        });
    }

    /**
     * Stores the error code and cancels the task on the calling thread. It then removes the stored
     * record and posts timeoutTask, which may restart the download 15 seconds later.
     */
    public void abortDownload(int errorCode) {
        status = errorCode;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdWidgetView listener : listeners) {
                    listener.setInstallText(HexDecryptUtils.decrypt(new byte[]{}, 40));
                }
                MetaEntry.getInstance().clear();
            }
        });
        DownloadManager.getInstance().cancel(downloadId);
        PackageChecker.removeRecord(downloadUrl);
        ThreadUtils2.postDelayedOnWorker(timeoutTask, 15000L);
    }

    /**
     * If the package does not match the config timestamp, the download is aborted with 495, which
     * starts the retry path. Otherwise it clears PackageChecker, stores the result code, installs
     * when auto-install is enabled, and cancels the task, which also resets retryCount.
     */
    public void resumeInstall(int installResultCode) {
        if (adModel != null) {
            AppAdInfo materialConfig = adModel.getMaterialConfig();
            if (materialConfig != null && !PackageChecker.matchesTimestamp(
                    AdManager.getInstance().getContext(),
                    downloadUrl,
                    materialConfig.getTimeStamp())) {
                abortDownload(495);
                return;
            }
        }

        PackageChecker.clearAll();
        status = installResultCode;
        if (DownloadSettings.getInstance().isAutoInstallEnabled()) {
            startInstall();
        }
        cancelDownloadTask();
    }

    /**
     * reportShow sends result 1 with -1, and reportAction sends 0 with the given source. Each is
     * sent only once.
     */
    public void reportShow() {
        if (showReported) return;
        showReported = true;
        AdReporter.reportDownloadResult(adModel, 1, -1, clientInfo);
    }

    public void reportAction(int sourceType) {
        if (closeReported) return;
        closeReported = true;
        AdReporter.reportDownloadResult(adModel, 0, sourceType, clientInfo);
    }

    /**
     * Unlike updateButtonText, this leaves the click guards as they are and always sends a status
     * report.
     */
    public void updateStatus(int buttonType) {
        status = buttonType;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdWidgetView listener : listeners) {
                    listener.setInstallText(Base64DecryptUtils.decrypt(new byte[]{}, 174));
                }
            }
        });
        AdReporter.reportDownloadStatus(adModel, clientInfo);
    }

    /**
     * Branches are tested in this order: success, pause, downloading, error, then start. The
     * install guard is set and cleared around the synchronous startInstall call.
     */
    public void onActionClick(int actionType, int sourceType) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installRunning.get()) return;
            installRunning.set(true);
            startInstall();
            installRunning.set(false);
        } else if (Downloads.Impl.isStatusPause(status)) {
            if (pauseRunning.get()) return;
            pauseRunning.set(true);
            this.actionType = actionType;
            resumeDownload();
        } else if (Downloads.Impl.isDownloading(status)) {
            // Action type 14 never pauses a running download.
            if (actionType != 14 && !downloadRunning.get()) {
                downloadRunning.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (BaseAdWidgetView listener : listeners) {
                        listener.setInstallText(HexDecryptUtils.decrypt(new byte[]{}, 60));
                    }
                }
            });
        } else {
            if (startRunning.get()) return;
            startRunning.set(true);
            this.actionType = actionType;
            prepareDownload();
            // sourceType is stored only after prepareDownload has posted its work.
            this.sourceType = sourceType;
        }
    }

    /**
     * Like showErrorToast, but the fixed text goes after the name.
     */
    public void showToast(String packageName) {
        Context context = AdManager.getInstance().getContext();
        if (TextUtils.isEmpty(packageName) || context == null) return;
        String toastMessage = packageName + Base64DecryptUtils.decrypt(new byte[]{}, 111);
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Used only below API 24. It joins a fixed prefix to the file path, parses it as a URI, and
     * starts the viewer in a new task.
     */
    private void openUrl(Context context, String filePath) {
        Intent viewIntent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 51));
        
        String fileUrl = Base64DecryptUtils.decrypt(new byte[]{}, 227) + filePath;
        Uri fileUri = Uri.parse(fileUrl);
        
        String mimeType = Base64DecryptUtils.decrypt(new byte[]{}, 157);
        viewIntent.setDataAndType(fileUri, mimeType);
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        context.startActivity(viewIntent);
    }
}
