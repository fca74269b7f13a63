package com.vivo.mobilead.unified;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.callback.AdCallback;
import com.vivo.mobilead.http.ResourcePreloadTask;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.parse.BaseParser;
import com.vivo.mobilead.unified.base.AdActivityHost;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdRequestTask;
import com.vivo.mobilead.util.AdResultItem;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.ThreadHelper;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Base of the public ad classes: loads a kind of ad for a position through {@link AdRequestTask},
 * preloads the first ad's material, and hands the ads or the error to the kind on the main thread.
 */
public abstract class BaseAd {
    /** Ad kinds as the ad server numbers them. */
    public static final int TYPE_SPLASH = 2;
    public static final int TYPE_BANNER = 3;
    public static final int TYPE_INTERSTITIAL = 4;
    public static final int TYPE_NATIVE = 5;
    public static final int TYPE_REWARD = 9;
    /**
     * Used when there are no params or their fetch timeout is 0 or less.
     */
    private static final long DEFAULT_TIMEOUT = 5000L;
    /**
     * The longest the worker waits for the first ad's material before it delivers anyway.
     */
    private static final long MATERIAL_TIMEOUT = 800L;

    protected Activity activity;
    protected final AdParams adParams;
    protected final int adType;
    protected String requestId;
    protected AdData adData;
    protected AdCallback mediationListener;
    /**
     * Set by destroy() and read before each delivery, so a destroyed ad fires no callbacks.
     */
    protected volatile boolean destroyed;

    protected BaseAd(Activity activity, AdParams adParams, int adType) {
        this.activity = activity;
        this.adParams = adParams;
        this.adType = adType;
    }

    /** The mediation's callback: hears this network's result. */
    public void setListener(AdCallback listener) {
        this.mediationListener = listener;
    }

    public void loadAd() {
        // A fresh id for each load; later clicks carry the id of the latest load.
        requestId = UUID.randomUUID().toString();
        // Example: no params, or a fetch timeout of 0 or -1, gives 5000 ms; a fetch timeout of
        // 3000 gives 3000 ms.
        long timeout = adParams != null && adParams.getFetchTimeout() > 0 ? adParams.getFetchTimeout() : DEFAULT_TIMEOUT;
        AdRequestTask task = AdRequestTask.create()
                .setPositionId(adParams == null ? null : adParams.getPositionId())
                .setRequestId(requestId)
                .setAdType(adType)
                .setCount(1)
                .setTimeout(timeout)
                .setCallback(new AdRequestTask.AdRequestCallback() {
                    @Override
                    public void onSuccess(List<AdData> ads) {
                        preloadThenDeliver(ads);
                    }

                    @Override
                    public void onError(AdError error) {
                        fail(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
                    }
                });
        ThreadHelper.execute(task);
    }

    private void preloadThenDeliver(final List<AdData> ads) {
        ThreadHelper.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Only one ad is requested, so only the first ad's material is preloaded.
                AdData first = ads.get(0);
                try {
                    // Blocks this worker for at most 800 ms. A timeout or failure is only logged,
                    // and the ads are still delivered, maybe before the bitmap is cached.
                    ThreadHelper.submit(new ResourcePreloadTask(first.getUrl(), first.getAppVersion(), null))
                            .get(MATERIAL_TIMEOUT, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    LogUtils.debugWithThrowable("BaseAd", "material not preloaded", e);
                }
                TaskExecutor.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // Checked after the wait, so a destroy during the preload still stops
                        // delivery.
                        if (destroyed) {
                            return;
                        }
                        // adData is set before the hooks run, so showInPage called from
                        // onAdsLoaded finds it.
                        adData = ads.get(0);
                        // The mediation hears the result before the ad kind's own hook runs.
                        notifyMediation(true, 0, "");
                        onAdsLoaded(ads);
                    }
                });
            }
        });
    }

    private void fail(final VivoAdError error) {
        TaskExecutor.getInstance().execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // A failure that comes in after destroy is dropped the same way a success is.
                if (destroyed) {
                    return;
                }
                notifyMediation(false, error.getCode(), error.getMsg());
                onAdFailed(error);
            }
        });
    }

    private void notifyMediation(boolean success, int code, String msg) {
        // Nothing is reported when no mediation listener is set.
        if (mediationListener != null) {
            mediationListener.onAdResult(new AdResultItem().setSource(BaseParser.ReportConstants.VIVO)
                    .setSuccess(success).setCode(code).setMessage(msg));
        }
    }

    /** Reports the ad as shown. */
    protected void reportShow(AdData ad) {
        AdReportUtils.reportAdWithoutTypes(ad, ClickConfig.AdScene.SHOW, "");
    }

    /** Reports the click and opens the ad's target. */
    protected void handleClick(View view, AdData ad) {
        // handleClick below sets the position, request id and ad type again from this ad.
        handleClick(ad, AdClickInfo.create(adParams == null ? null : adParams.getPositionId(), requestId, adType, 0,
                false, ClickConfig.AdClickConfig.CLICK).withView(view));
    }

    /** Reports the click an ad view made and opens the ad's target. */
    protected void handleClick(AdData ad, AdClickInfo info) {
        // Uses the app context after destroy() or when the ad has no activity.
        Context context = activity != null ? activity : AdManager.getInstance().getContext();
        AdReportUtils.reportAdWithoutTypes(ad, ClickConfig.AdScene.CLICK, "");
        // These three always come from this ad and replace what the click info carried.
        info.posId = adParams == null ? null : adParams.getPositionId();
        info.requestId = requestId;
        info.adType = adType;
        AdClickHandler.dispatchAction(context, ad, info);
    }

    /** A plain view of the ad: its creative image; a click goes to {@link #handleClick}, then to the hook. */
    protected View createAdView(final AdData ad, final Runnable onClick) {
        Context context = activity != null ? activity : AdManager.getInstance().getContext();
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Looked up by getAppVersion(), the value the preload task was given. If nothing was
        // preloaded, the image stays blank.
        Bitmap bitmap = ResourceCache.getInstance().getBitmap(ad.getAppVersion());
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported and its target opened before the caller's hook runs.
                handleClick(v, ad);
                if (onClick != null) {
                    onClick.run();
                }
            }
        });
        return view;
    }

    /**
     * Allows one show per instance; only showInPage sets it, and nothing resets it.
     */
    private boolean shown;

    // Shows the loaded ad once, in a page of the given activity class over the host
    protected void showInPage(Activity host, Class<? extends Activity> page, final Runnable onClick,
                              final Runnable onShow, final Runnable onClose) {
        // Does nothing before a load, without a host, or on a second call.
        if (adData == null || host == null || shown) {
            return;
        }
        shown = true;
        final AdData ad = adData;
        AdActivityHost.start(host, page, new AdActivityHost.Client() {
            @Override
            public void onAttach(Activity attached) {
                // From now on clicks and new views use the page as their context.
                activity = attached;
                attached.setContentView(createAdView(ad, onClick));
                reportShow(ad);
                // onShow and onClose must be non-null; only onClick may be null.
                onShow.run();
            }

            @Override
            public void onDetach(Activity detached) {
                onClose.run();
            }
        });
    }

    protected abstract void onAdsLoaded(List<AdData> ads);

    protected abstract void onAdFailed(VivoAdError error);

    public void destroy() {
        // Later deliveries are dropped, and clicks fall back to the app context.
        destroyed = true;
        activity = null;
    }
}
