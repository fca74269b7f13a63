package com.vivo.mobilead.http;

import android.content.Context;

import com.vivo.mobilead.util.FileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * A GET of a file, saved where {@link FileCache} looks for it.
 */
public class DownloadEntity extends BaseNetRequest<String> {
    private final Context context;
    private final String fileName;
    private final DownloadCallback callback;

    public DownloadEntity(Context context, String url, String fileName, DownloadCallback callback) {
        super(1, url, null);
        this.context = context;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public String parseResponse(ResponseStream response) throws RequestException {
        String path = FileCache.buildCachePath(context, getUrl(), fileName);
        File file = new File(path);
        // Makes the cache folder first, so the write does not fail on a missing directory.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            AdStatsUtils.copyStream(response.stream, out);
        } catch (IOException e) {
            // The part-written file is removed so FileCache does not find it.
            file.delete();
            if (callback != null) {
                // The callback hears the failure before the exception is thrown, so both carry
                // code 40216.
                callback.onFailure(40216, "" + e.getMessage());
            }
            throw new RequestException(40216, "" + e.getMessage());
        }
        if (callback != null) {
            callback.onSuccess(path);
        }
        return path;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
