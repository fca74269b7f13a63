package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.BaseAd;
import com.vivo.mobilead.unified.base.AdParams;

/**
 * Loads banner ads; the public class on top hands them to the media.
 */
public abstract class BannerAd extends BaseAd {

    protected BannerAd(Activity activity, AdParams adParams) {
        // Fixes the ad kind, so every banner request asks for type 3.
        super(activity, adParams, TYPE_BANNER);
    }
}
