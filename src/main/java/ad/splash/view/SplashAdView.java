/*
 * FrameLayout that hosts a splash ad and hands all work to its SplashAdPresenter, which it builds
 * with itself as the ad view. Layout params are set to full width and wrapped height at
 * construction. load, setTimeout, destroy and window focus changes pass straight to the presenter.
 */
package ad.splash.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import ad.sdk.core.internal.common.AdLog;

@SuppressLint({"ViewConstructor"})
public class SplashAdView extends FrameLayout {
    public final SplashAdPresenter presenter;
    
    public SplashAdView(Activity target, String placeId, SplashAdListener listener) {
        this(target, placeId, listener, null);
    }

    public SplashAdView(Activity target, String placeId, SplashAdListener listener, Map optionsMap) {
        super(target);
        this.presenter = new SplashAdPresenter(target, this, placeId, listener);
        initLayout();
    }

    public SplashAdView(Activity target, String placeId, SplashAdListener listener, Map optionsMap, String sharkToken) {
        super(target);
        // An empty or null token is logged, but construction still continues with it.
        if (TextUtils.isEmpty(sharkToken)) {
            AdLog.e(SplashAdView.class.getSimpleName() + "构造函数中 token 参数不可为空");
        }
        this.presenter = new SplashAdPresenter(target, this, placeId, sharkToken, listener);
        initLayout();
    }

    public void setTimeout(int timeout) {
        this.presenter.setTimeout(timeout);
    }

    public final void initLayout() {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void destroy() {
        this.presenter.destroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Calls the FrameLayout handler first, then forwards the focus state to the delegate
        // through the presenter.
        super.onWindowFocusChanged(hasFocus);
        this.presenter.onWindowFocusChanged(hasFocus);
    }

    public void load() {
        this.presenter.loadAd();
    }
}
