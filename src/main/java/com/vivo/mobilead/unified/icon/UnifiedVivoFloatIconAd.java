package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.BaseAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/**
 * The float icon ad: once loaded, showAd puts the ad's icon over the activity at the given margins.
 */
public class UnifiedVivoFloatIconAd extends BaseAd {
    private final UnifiedVivoFloatIconAdListener listener;
    private View iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(activity, adParams, TYPE_NATIVE);
        this.listener = listener;
    }

    @Override
    protected void onAdsLoaded(List<AdData> ads) {
        listener.onAdReady();
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    public void showAd(Activity host, int marginLeft, int marginTop) {
        // Needs a loaded ad and a host. A call while the icon is already shown does nothing, so
        // the icon is added only once.
        if (adData == null || host == null || iconView != null) {
            return;
        }
        // The host becomes the ad's activity before the icon view is built for it.
        activity = host;
        iconView = createAdView(adData, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        });
        // The icon is a 64 dp square: 192 px at density 3.
        int size = (int) (host.getResources().getDisplayMetrics().density * 64);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
        lp.leftMargin = marginLeft;
        lp.topMargin = marginTop;
        ((ViewGroup) host.getWindow().getDecorView()).addView(iconView, lp);
        reportShow(adData);
        listener.onAdShow();
    }

    @Override
    public void destroy() {
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
            // Cleared only after the icon is removed from its parent.
            iconView = null;
        }
        super.destroy();
    }
}
