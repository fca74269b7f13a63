/*
 * Makes sure the resource for one ad id is in ResourceCache and reports the outcome to an optional
 * listener. call() returns 0 when the data was already cached or the download finished, and 1 when
 * the id is null or the download failed. The download request is built from adId alone; the url
 * constructor argument is not stored.
 */
package com.vivo.mobilead.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.util.LogUtils;

import java.util.concurrent.Callable;

public class ResourcePreloadTask implements Callable<Integer> {

    public ResourcePreloadTask(String url, String adId,
                               AdLoadListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    private AdLoadListener listener;
    private String adId;

    @Override
    public Integer call() throws Exception {
        // A null id fails at once with code 402122, before the cache or the network is touched.
        if (adId == null) {
            if (listener != null) {
                listener.onFailure(new AdError(402122,
                        Base64DecryptUtils.decrypt(new byte[]{}, 123), null, null));
            }
            return 1;
        }

        // Already cached: nothing to load
        boolean containsData = ResourceCache.getInstance().containsData(adId);

        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 56) + containsData);
        if (containsData) {
            if (listener != null) {
                listener.onSuccess();
            }
            return 0;
        }
        DownloadRequest2 request = new DownloadRequest2(adId, null);
        NetworkRequest2 host = new NetworkRequest2(request);

        try {
            // A RequestException from the retrying request is passed to the listener with its own
            // code and message.
            host.requestWithRetry(3);
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(new AdError(e.getCode(), e.getMsg(), null, null));
            }
            return 1;
        }

        // Reached only after requestWithRetry returned without throwing.
        if (listener != null) {
            listener.onSuccess();
        }
        return 0;
    }
}
