package com.vivo.mobilead.nativead;

import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdJumpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad over the SDK's ad data: its texts and images, and the show and click of the views the
 * media registers.
 */
class NativeResponseImpl implements NativeResponse {
    private final VivoNativeAd owner;
    private final AdData adData;
    /**
     * Makes onShown fire once per response, however often the view is attached or registered.
     */
    private boolean shown;

    NativeResponseImpl(VivoNativeAd owner, AdData adData) {
        this.owner = owner;
        this.adData = adData;
    }

    AdData getAdData() {
        return adData;
    }

    @Override
    public String getTitle() {
        return adData.getAdTitle();
    }

    @Override
    public String getDesc() {
        return adData.getDesc();
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    @Override
    public String getAdMarkUrl() {
        // Null when the ad has no sensor config.
        return adData.getSensorConfig() == null ? null : adData.getSensorConfig().getLogoUrl();
    }

    @Override
    public List<String> getImgUrl() {
        // The media list wins even when it is empty. Otherwise the list holds the getAppVersion
        // value, or nothing.
        if (adData.getMediaInfo() != null && adData.getMediaInfo().getImageUrls() != null) {
            return adData.getMediaInfo().getImageUrls();
        }
        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(adData.getAppVersion())) {
            urls.add(adData.getAppVersion());
        }
        return urls;
    }

    @Override
    public int getMaterialMode() {
        if (adData.getVideoConfig() != null) {
            return MODE_VIDEO;
        }
        // A video config beats images. More than one image is a group; zero or one is MODE_IMAGE.
        return getImgUrl().size() > 1 ? MODE_GROUP : MODE_IMAGE;
    }

    @Override
    public int getAPPStatus() {
        // 2 when the ad names no package, 1 when it is installed, 0 when it is not.
        String pkg = AdDataUtils.getPackageName(adData);
        if (TextUtils.isEmpty(pkg)) {
            return 2;
        }
        return AdJumpUtils.isPackageInstalled(AdManager.getInstance().getContext(), pkg) ? 1 : 0;
    }

    @Override
    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    @Override
    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        // The video URL is set only when it is non-empty. Otherwise the video view keeps whatever
        // it had.
        if (videoView != null && !TextUtils.isEmpty(adData.getAppVersion())) {
            videoView.setVideoUrl(adData.getAppVersion());
        }
        // Without a click view the container takes the click, so the container must not be null.
        // This replaces any click listener already set on the target.
        View target = clickView != null ? clickView : container;
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.onClicked(NativeResponseImpl.this, v);
            }
        });
        // Being attached counts as shown, even if the view is covered or off screen. The attach
        // listener is never removed; the shown flag keeps later attaches silent.
        if (container.isAttachedToWindow()) {
            markShown();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    markShown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void markShown() {
        if (!shown) {
            shown = true;
            owner.onShown(this);
        }
    }
}
