/*
 * Runs one resource preload and waits for it up to a caller-given timeout, so the listener gets
 * either the preload's own callback or a timeout failure. The preload receives a TimeoutGuard as
 * its listener, and the guard forwards callbacks to the real listener only while timedOut is
 * false. If the wait throws, the task sets timedOut and posts a failure with code 402110 through
 * TaskExecutor; after that, the guard drops any late callbacks. timedOut is a plain field, read by
 * whichever thread calls the guard.
 */
package com.vivo.mobilead.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.http.AdLoadListener;
import com.vivo.mobilead.http.ResourcePreloadTask;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class TimedRequestTask extends SafeRunnable {
    public final AdData adData;
    public final String adId;
    public final AdLoadListener listener;
    public final long timeoutMs;
    /**
     * Set by safelyRun when the wait fails; TimeoutGuard reads it to suppress later callbacks from
     * the preload.
     */
    private boolean timedOut = false;

    public TimedRequestTask(AdData adData, String adId, AdLoadListener listener, long timeoutMs) {
        this.adData = adData;
        this.adId = adId;
        this.listener = listener;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void safelyRun() {
        // When adData is null, the preload still runs, with an empty URL and adId.
        String url = "";
        if (adData != null) {
            url = adData.getUrl();
        }
        Future future = ThreadHelper.submit(new ResourcePreloadTask(url, adId, new TimeoutGuard()));
        try {
            // The returned value is ignored, because success reaches the listener only through
            // TimeoutGuard. Any exception, including TimeoutException, counts as a timeout.
            future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 67));
            // Keeps a second failure from being posted if safelyRun runs again on the same
            // instance.
            if (!timedOut) {
                timedOut = true;
                TaskExecutor.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        String requestId = "";
                        String deepLinkUrl = "";
                        int[] sequences = null;
                        // A null adData gives an empty request id, an empty deeplink and null
                        // sequences in the error.
                        if (adData != null) {
                            requestId = adData.getRequestId();
                            deepLinkUrl = adData.getDeeplink();
                            sequences = adData.getSequence();
                        }
                        listener.onFailure(new AdError(402110, HexDecryptUtils.decrypt(new byte[]{}, 48), requestId, deepLinkUrl, sequences));
                    }
                });
            }
        }
    }

    /**
     * Wraps the caller's listener; intercept returns true once the timeout has fired, so later
     * results are dropped.
     */
    private class TimeoutGuard implements AdLoadListener {
        public boolean intercept() {
            return timedOut;
        }

        @Override
        public void onSuccess() {
            if (!intercept()) {
                listener.onSuccess();
            }
        }

        @Override
        public void onFailure(AdError error) {
            if (!intercept()) {
                listener.onFailure(error);
            }
        }
    }
}
