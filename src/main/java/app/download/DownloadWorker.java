/*
 * Runs a resumable HTTP download as a WorkManager task, writing into a local file and optionally
 * showing a notification and launching an APK install at the end. startWork wraps startDownload in
 * a future, and startDownload reads the job's input Data and calls downloadFile with a callback
 * that completes that future. downloadFile measures any partial file already on disk, asks the
 * server for the remainder, and appends the body on OkHttp's background thread while posting
 * TaskEvent status updates on EventBus. The call, output file and starting offset live in fields
 * so onStopped can cancel the request and the response handler can reuse a file opened earlier.
 */
package app.download;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.sdk.net.http.notify.NotificationHelper;
import app.util.ApkInstaller;
import app.util.Logger;
import app.util.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

public class DownloadWorker extends ListenableWorker {

    /**
     * Set by downloadFile before the request is enqueued; onStopped cancels it, which makes OkHttp
     * report an IOException to the enqueued callback.
     */
    public Call call;
    /**
     * Last whole percentage reported; it starts at 0 for each worker instance and only ever
     * increases, so at most about 100 progress events are posted.
     */
    public int progress;
    public OkHttpClient httpClient;
    /**
     * Opened up front when a partial file exists, otherwise only once a 206 response arrives;
     * closed in the response handler's finally block.
     */
    public RandomAccessFile outputFile;
    /**
     * Byte count already on disk, used both as the resume offset in the request and as the write
     * position.
     */
    public long downloadedLength;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The future completes only when the inner Callback in startDownload is invoked, so the
        // work stays running until the HTTP exchange ends.
        return CallbackToFutureAdapter.getFuture(this::startDownload);
    }

    /**
     * The value returned here is used by CallbackToFutureAdapter only as a debug label for the
     * future, which is why the callback object is returned.
     */
    private Object startDownload(@NonNull CallbackToFutureAdapter.Completer<Result> completer) {
        // Bridges the download outcome to WorkManager: any IOException fails the future, and
        // onResponse is reached from downloadFile only after the whole body has been written.
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                completer.setException(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                completer.set(Result.success());
            }
        };
        Data data = getInputData();
        String fileDir = data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 95));
        String fileName = data.getString(HexDecryptUtils.decrypt(new byte[]{}, 152));
        // Missing inputs fall back to these defaults: no notification, icon and notification id 1,
        // task id -1 and installation enabled.
        boolean showNotification = data.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 159), false);
        int smallIcon = data.getInt(HexDecryptUtils.decrypt(new byte[]{}, 9), 1);
        int notificationId = data.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 8), 1);
        long taskId = data.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 25), -1L);
        boolean installApk = data.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 175), true);
        // The URL and checksum are read from Data here and passed straight through; the checksum
        // is used only for the notification.
        downloadFile(data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 95)), fileDir, taskId, data.getString(HexDecryptUtils.decrypt(new byte[]{}, 215)), fileName, showNotification, installApk, smallIcon, notificationId, callback);
        return callback;
    }

    /**
     * Does nothing unless notifications were requested; called once the partial response has
     * arrived, before any bytes are written.
     */
    public final void registerTask(boolean showNotification, String checkMD5, String fileName, int smallIcon, int notificationId, String url) {
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).showNotification(checkMD5, fileName, url, smallIcon, notificationId);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        // Cancelling the call causes the request or the in-progress read to fail with an
        // IOException, which fails the future through the error path.
        super.onStopped();
        Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 110));
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Runs after the last byte is written and before the finished event, so listeners see the
     * saved path and any install has already been started.
     */
    public final void onDownloadComplete(String savePath, String url, boolean showNotification, boolean installApk) {
        File file = new File(savePath);
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).onDownloadFinished(file, url);
        }
        // Stores the saved path keyed by the URL, so a later caller can look up where that
        // download ended up.
        PrefsUtils.putStringKey(HexDecryptUtils.decrypt(new byte[]{}, 40), url, savePath);
        if (installApk) {
            ApkInstaller.installApk(getApplicationContext(), file);
        }
    }

    /**
     * Updates the notification only; progress events for other listeners are posted separately by
     * the caller.
     */
    public final void reportProgress(int progress, String url, boolean showNotification) {
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(progress, url);
        }
    }

    public void postEvent(TaskEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Returns immediately after enqueuing; all results reach the caller only through callback, on
     * OkHttp's dispatcher thread.
     */
    public void downloadFile(String url, String fileDir, long taskId, String checkMD5, String fileName, boolean showNotification, boolean installApk, int smallIcon, int notificationId, Callback callback) {
        // The target path is the directory with a fixed string appended, so every call with the
        // same directory writes to the same file.
        String savePath = fileDir + HexDecryptUtils.decrypt(new byte[]{}, 135);
        File file = new File(savePath);
        Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 226) + file.getPath());
        // An existing regular file is treated as a partial download; its length becomes the resume
        // offset, for example 1000 bytes on disk gives downloadedLength 1000.
        if (file.exists() && !file.isDirectory()) {
            try {
                outputFile = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 69));
                downloadedLength = outputFile.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            // No file, or a directory at that path, means the download starts from byte 0.
            downloadedLength = 0L;
        }
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 56) + downloadedLength);
        httpClient = new OkHttpClient();
        // Resume from the length already on disk
        Request request = new Request.Builder().url(url)
                .header(Base64DecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 48) + downloadedLength + HexDecryptUtils.decrypt(new byte[]{}, 159)).build();
        // The call is stored in the field before enqueuing so a stop request arriving during the
        // transfer can cancel it.
        call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // status 3: error
                postEvent(new TaskEvent(taskId, 3, (int) taskId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                int code = response.code();
                Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 74) + code);
                // Only a 206 Partial Content response is written to disk; any other status,
                // including 200, takes the else branch and is reported as an error.
                if (code == HttpURLConnection.HTTP_PARTIAL) {
                    byte[] buf = new byte[2048];
                    int len;
                    long total;
                    long current;
                    InputStream inputStream = null;
                    try {
                        // Content-Length of a partial response is the number of remaining bytes,
                        // not the full file size.
                        long fileSize = response.body().contentLength();
                        Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 59) + fileSize);
                        registerTask(showNotification, checkMD5, fileName, smallIcon, notificationId, url);
                        // status 0: started
                        postEvent(new TaskEvent(taskId, 0, 0, (int) (1.0f * fileSize / fileSize * 100)));
                        inputStream = response.body().byteStream();
                        if (outputFile == null) {
                            outputFile = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 243));
                        }
                        // Progress is measured over the whole file: with 1000 bytes already saved
                        // and 3000 remaining, total is 4000, and after 1000 more bytes current is
                        // 2000 and progress is 50.
                        total = downloadedLength + fileSize;
                        current = downloadedLength;
                        // Seeking to the old length appends the new bytes after the existing ones
                        // instead of overwriting from the start.
                        outputFile.seek(current);
                        while ((len = inputStream.read(buf)) != -1) {
                            current += len;
                            outputFile.write(buf, 0, len);
                            // Update progress
                            int newProgress = (int) (current * 1.0f / total * 100);
                            // Reporting only when the whole percentage rises keeps notification
                            // and event traffic to one update per percent, not one per 2048-byte
                            // read.
                            if (newProgress > progress) {
                                progress = newProgress;
                                long filePointer = outputFile.getFilePointer();
                                Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 17) + progress);
                                Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 172) + filePointer);
                                reportProgress(progress, url, showNotification);
                                // status 1: downloading
                                postEvent(new TaskEvent(taskId, 1, progress, filePointer));
                            }
                        }
                        // Reached only when the stream ends without an exception.
                        onDownloadComplete(file.getPath(), url, showNotification, installApk);
                        // status 2: finished
                        postEvent(new TaskEvent(taskId, 2, file.getPath()));
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        postEvent(new TaskEvent(taskId, 3, (int) taskId, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Closing happens on both success and failure; close errors are ignored
                        // since the outcome has already been reported.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (outputFile != null) {
                                outputFile.close();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 149) + body.toString());
                    }
                    // The HTTP status message becomes the failure text seen by both the error
                    // event and the worker's future.
                    IOException ex = new IOException(response.message());
                    postEvent(new TaskEvent(taskId, 3, (int) taskId, ex.getMessage()));
                    callback.onFailure(call, ex);
                }
            }
        });

    }

}
