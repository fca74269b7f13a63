package com.vivo.mobilead.http;

/**
 * Hears where a downloaded file was saved, or why it was not.
 */
public interface DownloadCallback {
    void onSuccess(String path);

    void onFailure(int code, String message);
}
