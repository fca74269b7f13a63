/*
 * Bridges a SplashAdView to a SplashAdDelegate that the base presenter's factory makes through
 * createDelegate. Until the delegate exists, settings such as timeout, errorCode and adData wait
 * in fields, and loadAd calls are counted in pendingLoads. onDelegateCreated then pushes those
 * settings and replays the counted loads. Load failures reach the listener as a VideoError via
 * onLoadFailed, and destroy and focus changes are forwarded once a delegate is present.
 */
package ad.splash.view;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import ad.sdk.core.api.BaseAdPresenter;
import ad.splash.error.ErrorCode;
import ad.sdk.core.api.model.LoadedAd;
import ad.sdk.core.internal.common.ErrorFactory;
import ad.sdk.core.internal.data.AdData;
import ad.sdk.core.internal.loader.AdDelegateFactory;
import ad.sdk.core.internal.loader.SplashAdDelegate;

public class SplashAdPresenter extends BaseAdPresenter {
    /**
     * Default timeout of 30, copied into the delegate when it is created and on each setTimeout.
     */
    public int timeout = 30;
    public final AdNetworkParams adParams;
    public SplashAdListener listener;
    public ErrorCode errorCode;
    public AdData adData;
    public SplashAdView view;
    public volatile LoadedAd loadedAd;
    /**
     * Counts loadAd calls made while the delegate was not ready.
     */
    public AtomicInteger pendingLoads = new AtomicInteger(0);

    /**
     * Sets up only the fields; the other constructors add init or initWithToken with the
     * placement.
     */
    public SplashAdPresenter(SplashAdView view, SplashAdListener listener) {
        this.listener = listener;
        this.view = view;
        this.adParams = new AdNetworkParams(listener);
    }

    public SplashAdPresenter(Activity activity, SplashAdView view, String placeId, SplashAdListener listener) {
        this(view, listener);
        init(activity, placeId);
    }

    public SplashAdPresenter(Activity activity, SplashAdView view, String placeId, String sharkToken, SplashAdListener listener) {
        this(view, listener);
        initWithToken(activity, placeId, sharkToken);
    }

    @Override
    public Object createDelegate(Context context, AdDelegateFactory factory, String dp, String sharkToken, String viewId) {
        // The context is cast to Activity, so a non-Activity context fails with
        // ClassCastException.
        return factory.createSplash(this.view, (Activity) context, dp, sharkToken, viewId, this.adParams);
    }

    @Override
    public void onLoadFailed(int errorType) {
        if (this.listener != null) {
            this.listener.onNoAD(ErrorFactory.create(errorType));
        }
    }

    @Override
    public void onDelegateCreated(Object obj) {
        SplashAdDelegate splash = (SplashAdDelegate) obj;
        // 将已保存的配置同步到当前广告实例
        if (this.errorCode != null && this.delegate != null) {
            ((SplashAdDelegate) this.delegate).setErrorCode(this.errorCode);
        }
        if (this.delegate != null) {
            ((SplashAdDelegate) this.delegate).setTimeout(this.timeout);
        }
        if (this.delegate != null) {
            ((SplashAdDelegate) this.delegate).setAdData(this.adData);
        }
        splash.setLoadedAd(this.loadedAd);
        // getAndDecrement tests the old count, so a count of 2 runs loadAd twice and leaves the
        // counter at -1.
        while (this.pendingLoads.getAndDecrement() > 0) {
            loadAd();
        }
    }

    public void setTimeout(int timeout2) {
        this.timeout = timeout2;
        if (this.delegate != null) {
            ((SplashAdDelegate) this.delegate).setTimeout(this.timeout);
        }
    }

    public void loadAd() {
        if (canLoad()) {
            // While the delegate is not ready the call is deferred, not dropped; onDelegateCreated
            // replays it.
            if (!isDelegateReady()) {
                this.pendingLoads.incrementAndGet();
            } else if (this.delegate != null) {
                ((SplashAdDelegate) this.delegate).loadAd();
            } else {
                reportNotReady("loadAD");
            }
        }
    }

    public void destroy() {
        if (this.delegate != null) {
            ((SplashAdDelegate) this.delegate).destroy();
        } else {
            reportNotReady("destroy");
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (this.delegate != null) {
            ((SplashAdDelegate) this.delegate).onWindowFocusChanged(hasFocus);
        }
    }
}
