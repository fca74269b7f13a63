package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.BaseAd;
import com.vivo.mobilead.unified.base.AdParams;

/**
 * Loads interstitial ads; the public class on top hands them to the media.
 */
public abstract class InterstitialAd extends BaseAd {

    /**
     * Every subclass loads with the interstitial ad type.
     */
    protected InterstitialAd(Activity activity, AdParams adParams) {
        super(activity, adParams, TYPE_INTERSTITIAL);
    }
}
