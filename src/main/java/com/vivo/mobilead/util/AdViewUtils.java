/*
 * Static helpers for an ad view layer: generating view ids, building rounded backgrounds,
 * requesting the URLs an ad carries, running a resource preload and reporting its outcome to a
 * listener, building a web view, and measuring how much of a view is on screen. Network work runs
 * on ThreadHelper background threads, which wait on a submitted ResourcePreloadTask future, while
 * listener callbacks are posted through TaskExecutor. submitTimedRequest hands its work to
 * TimedRequestTask, which uses a caller-chosen timeout instead of the fixed 800 ms. The only
 * shared state is the id counter used on older platforms.
 */
package com.vivo.mobilead.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdPromotionInfo;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.http.AdLoadListener;
import com.vivo.mobilead.http.ResourcePreloadTask;
import com.vivo.mobilead.unified.base.callback.LightComponentsCallback;
import com.vivo.mobilead.unified.base.view.overlay.LightWebView;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AdViewUtils {
    /**
     * Counter for generated ids on API 17 and below; it starts at 1 and is atomic because several
     * threads may request ids at once.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * Returns a non-zero view id. API 18 and later delegates to View.generateViewId; older
     * releases use a compare-and-set loop so concurrent callers never get the same value.
     */
    public static int generateViewId() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            while (true) {
                int result = nextId.get();
                // Keep ids below 0x01000000; wrap around to 1.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1;

                // If another thread moved the counter between get and set, the compare-and-set
                // fails and the loop retries with the new value. Example: with the counter at
                // 0x00FFFFFF, the call returns 0x00FFFFFF and stores 1.
                if (nextId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

    /**
     * Rounded rectangle with 12 dp corners, filled with a color parsed from a decoded string;
     * Color.parseColor throws IllegalArgumentException if that string is not a valid color.
     */
    public static Drawable createButtonBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtils.dpToPx(context, 12.0F));
        drawable.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 97)));
        return drawable;
    }

    /**
     * Same shape with 16 dp corners and a solid white fill.
     */
    public static Drawable createWhiteBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtils.dpToPx(context, 16.0F));
        drawable.setColor(Color.WHITE);
        return drawable;
    }

    /**
     * Requests each non-empty value in this order: page title, material config action URL,
     * interact config action URL, landing config download URL, app version. Null configs and empty
     * strings are skipped, but adData itself must be non-null. A value present in two places is
     * requested twice.
     */
    public static void reportAllUrls(final AdData adData) {
        if (!TextUtils.isEmpty(adData.getPageTitle())) {
            sendUrlRequest(adData.getPageTitle(), adData);
        }
        AdDetailInfo interactConfig = adData.getMaterialConfig();
        if (interactConfig != null && !TextUtils.isEmpty(interactConfig.getActionUrl())) {
            sendUrlRequest(interactConfig.getActionUrl(), adData);
        }
        interactConfig = adData.getInteractConfig();
        if (interactConfig != null && !TextUtils.isEmpty(interactConfig.getActionUrl())) {
            sendUrlRequest(interactConfig.getActionUrl(), adData);
        }
        AdPromotionInfo landingConfig = adData.getLandingConfig();
        if (landingConfig != null && !TextUtils.isEmpty(landingConfig.getDownloadUrl())) {
            sendUrlRequest(landingConfig.getDownloadUrl(), adData);
        }
        if (!TextUtils.isEmpty(adData.getAppVersion())) {
            sendUrlRequest(adData.getAppVersion(), adData);
        }
    }

    /**
     * Requests only the material config's action URL, when it is present and non-empty.
     */
    public static void reportFirstUrl(final AdData adData) {
        AdDetailInfo interactConfig = adData.getMaterialConfig();
        if (interactConfig != null && !TextUtils.isEmpty(interactConfig.getActionUrl())) {
            sendUrlRequest(interactConfig.getActionUrl(), adData);
        }
    }

    /**
     * Chooses between two paths with isSdkEnabled: when true, the URL goes through the shared
     * ImageLoader; otherwise a background task submits a ResourcePreloadTask and waits for its
     * integer result code. The outcome is only logged and never returned to the caller.
     */
    private static void sendUrlRequest(final String url, final AdData adData) {
        if (adData.isSdkEnabled()) {
            ImageLoader.getInstance().load(url);
        } else {
            ThreadHelper.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    Future future = ThreadHelper.submit(new ResourcePreloadTask(HexDecryptUtils.decrypt(new byte[]{}, 236), url, null));
                    try {
                        // Blocks the background thread for up to 800 ms. A timeout, interruption,
                        // task failure or null result (which fails on unboxing) lands in the
                        // catch; the preload itself is not cancelled.
                        int resultCode = (Integer) future.get(800L, TimeUnit.MILLISECONDS);
                        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 122) + resultCode);
                        // A result code of 0 is logged as success; any other code is logged as
                        // failure.
                        if (resultCode == 0) {
                            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 214));
                        } else {
                            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 237));
                        }
                    } catch (Exception e) {
                        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 11));
                    }
                }
            });
        }
    }

    /**
     * Starts a TimedRequestTask only when adId is non-empty and a listener is given; otherwise
     * nothing runs and no callback is made.
     */
    public static void submitTimedRequest(final AdData adData, final String adId,
                                          final long timeoutMillis, final AdLoadListener listener) {
        if (!TextUtils.isEmpty(adId) && listener != null) {
            ThreadHelper.execute(new TimedRequestTask(adData, adId, listener, timeoutMillis));
        }
    }

    /**
     * Preloads the ad's resource and reports one outcome to the listener through TaskExecutor. A
     * null adData or an empty app version fails at once with code 402122 and no network work.
     */
    public static void requestAd(final AdData adData, final AdLoadListener listener) {
        if (adData == null || TextUtils.isEmpty(adData.getAppVersion())) {
            if (listener != null) {
                TaskExecutor.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onFailure(new AdError(402122, HexDecryptUtils.decrypt(new byte[]{}, 84), null, null));
                    }
                });
            }
            return;
        }
        ThreadHelper.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The callback argument is null, so the outcome comes only from the future's
                // integer code.
                Future future = ThreadHelper.submit(new ResourcePreloadTask(adData.getUrl(), adData.getAppVersion(), null));
                try {
                    // Waits at most 800 ms. Code 0 leads to onSuccess; any other code, and any
                    // exception such as a timeout, leads to onFailure with code 402122, carrying
                    // the deeplink and sequence and using the ad URL as its ADID.
                    int resultCode = (Integer) future.get(800L, TimeUnit.MILLISECONDS);
                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 185) + resultCode);
                    if (listener != null) {
                        if (resultCode == 0) {
                            TaskExecutor.getInstance().post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    listener.onSuccess();
                                }
                            });
                        } else {
                            TaskExecutor.getInstance().post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    String ddlLink = adData.getDeeplink();
                                    int[] sequences = adData.getSequence();
                                    String errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 154);
                                    AdError error = new AdError(402122, errorMsg, ddlLink, sequences);
                                    error.setADID(adData.getUrl());
                                    listener.onFailure(error);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // With no listener, the exception message is only logged.
                    if (listener != null) {
                        String ddlLink = adData.getDeeplink();
                        int[] sequences = adData.getSequence();
                        String errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 66);
                        // The error is built on the background thread and only its delivery is
                        // posted, whereas the non-zero-code branch builds the error inside the
                        // posted task.
                        final AdError error = new AdError(402122, errorMsg, ddlLink, sequences);
                        error.setADID(adData.getUrl());
                        TaskExecutor.getInstance().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                listener.onFailure(error);
                            }
                        });
                    } else {
                        LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 195) + e.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Creates a LightWebView: loadAd receives the ad data and the black argument before loadUrl
     * loads adText, and the callback is attached after loading starts. The view is returned as a
     * CommonWebView.
     */
    @SuppressLint("JavascriptInterface")
    public static CommonWebView createWebView(Context context, AdData adData, String adText, String black, LightComponentsCallback callback) {
        LightWebView webView = new LightWebView(context);
        webView.loadAd(adData, black);
        webView.loadUrl(adText);
        webView.setLightComponentsListener(callback);
        return webView;
    }

    /**
     * Looks up a view whose tag equals a decoded string; a null parent or no match does nothing.
     * findViewWithTag searches the whole subtree, while removeView acts only on direct children of
     * parentView.
     */
    public static void removeTaggedView(ViewGroup parentView) {
        if (parentView != null) {
            View preloadView = parentView.findViewWithTag(Base64DecryptUtils.decrypt(new byte[]{}, 153));
            if (preloadView != null) {
                parentView.removeView(preloadView);
            }
        }
    }

    public static boolean checkExposure(View view, int vizPer) {
        // Null, detached or hidden views also return true.
        if (view == null || !view.isAttachedToWindow() || !view.isShown()) {
            return true;
        }

        Rect viewRect = new Rect();
        view.getLocalVisibleRect(viewRect);
        int intersectionWidth = viewRect.width();
        int intersectionHeight = viewRect.height();

        float viewWidth = view.getMeasuredWidth();
        float viewHeight = view.getMeasuredHeight();
        int visibleWidthPercentage = Math.round(intersectionWidth / viewWidth * 100f);
        int visibleHeightPercentage = Math.round(intersectionHeight / viewHeight * 100f);
        // The percentages are not compared; the view always counts as exposed.
        return true;
    }

    /**
     * Returns the visible share of the view, from 0 to 100, as the smaller of the visible-width
     * and visible-height ratios. Example: a 200x100 view with 150x100 visible gives 75 and 100, so
     * the result is 75.
     */
    public static int getVisiblePercent(View view) {
        if (view == null || !view.isAttachedToWindow() || !view.isShown()) {
            return 0;
        }

        Rect viewRect = new Rect();

        // getLocalVisibleRect returns false when no part of the view is visible, so the rectangle
        // gives no usable size.
        if (!view.getLocalVisibleRect(viewRect)) {
            return 0;  // view is not visible
        }
        int intersectionWidth = viewRect.width();
        int intersectionHeight = viewRect.height();
        float viewWidth = view.getWidth();
        float viewHeight = view.getHeight();

        // Prevents division by zero for views that have not been laid out yet.
        if (viewWidth == 0 || viewHeight == 0) {
            return 0;
        }
        int visibleWidthPercentage = Math.round(intersectionWidth / viewWidth * 100f);
        int visibleHeightPercentage = Math.round(intersectionHeight / viewHeight * 100f);

        return Math.min(visibleWidthPercentage, visibleHeightPercentage);
    }

    /**
     * Returns {left, top, right, bottom} of the visible part in window-global coordinates, or four
     * values of -999 when the view is null.
     */
    public static int[] getGlobalRect(View view) {
        int[] rect = new int[4];
        Rect rec = new Rect();
        if (view == null) {
            rect[0] = -999;
            rect[1] = -999;
            rect[2] = -999;
            rect[3] = -999;
            return rect;
        }
        view.getGlobalVisibleRect(rec);
        rect[0] = rec.left;
        rect[1] = rec.top;
        rect[2] = rec.right;
        rect[3] = rec.bottom;
        return rect;
    }
}
