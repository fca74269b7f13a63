/*
 * Fetches a resource through BaseNetRequest, hands the response body to ResourceCache to store
 * under the request URL, and reports a size and whether the save worked. parseResponse first reads
 * a size from the stream's available() count, falls back to a header value when that is zero, and
 * then saves. All parsing runs under one static lock, so no two instances parse at the same time.
 */
package com.vivo.mobilead.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.IOException;
import java.util.Map;

public class DownloadRequest2 extends BaseNetRequest<DownloadRequest2.ResponseInfo> {

    /**
     * Zero-length array used only as a monitor; it is static, so parseResponse is serialized
     * across every instance.
     */
    private static byte[] lock = new byte[0];
    /**
     * Kept as the key passed to ResourceCache.save.
     */
    private String url;
    public DownloadRequest2(String url, RequestCallback listener) {
        super(1, url, listener);
        this.url = url;
    }

    @Override
    public ResponseInfo parseResponse(ResponseStream responseStream) {
        synchronized (lock) {
            ResponseInfo info = new ResponseInfo();

            try {
                if (responseStream != null && responseStream.inputStream != null) {
                    // available() counts bytes readable without blocking, which may be less than
                    // the whole body; an IOException leaves the size at 0 so the header fallback
                    // runs.
                    info.contentLength = responseStream.inputStream.available();
                }
            } catch (IOException e) {
            }

            // Fall back to the response headers when the stream reports no available bytes
            try {
                if (info.contentLength == 0 && responseStream != null) {
                    Map<String, String> headers = responseStream.headers;
                    if (headers != null && headers.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 158))) {
                        String temp = responseStream.headers.get(Base64DecryptUtils.decrypt(new byte[]{}, 27));
                        if (!TextUtils.isEmpty(temp)) {
                            // A non-numeric header makes parseLong throw, which the catch below
                            // swallows, leaving contentLength at 0.
                            info.contentLength = Long.parseLong(temp);
                        }
                    }
                }
            } catch (Exception e) {

            }

            if (responseStream != null && responseStream.inputStream != null) {
                // The size is read before saving because save consumes the stream; success stays
                // false when there is no stream.
                info.success = com.vivo.mobilead.cache.ResourceCache.getInstance().save(url, responseStream.inputStream);
            }

            return info;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }


    /**
     * contentLength stays 0 when neither the stream nor the headers gave a size.
     */
    public static class ResponseInfo {
        public long contentLength;
        public boolean success;
    }

}
