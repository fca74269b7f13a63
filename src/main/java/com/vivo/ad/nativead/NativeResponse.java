package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/**
 * A native ad the media draws itself.
 */
public interface NativeResponse {
    /** 1 image, 4 video, other values a group of images. */
    int MODE_IMAGE = 1;
    int MODE_VIDEO = 4;
    int MODE_GROUP = 3;

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getAdMarkUrl();

    List<String> getImgUrl();

    int getMaterialMode();

    /** 0 not installed, 1 installed, 2 not an app ad. */
    int getAPPStatus();

    /**
     * Binds the ad to the media's own container and click view; the three-argument form also takes
     * the view that plays a video ad.
     */
    void registerView(VivoNativeAdContainer container, View clickView);

    void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView);
}
