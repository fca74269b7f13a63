package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.BaseAd;
import com.vivo.mobilead.unified.base.AdParams;

/**
 * Loads reward ads; the public class on top hands them to the media.
 */
public abstract class RewardAd extends BaseAd {

    /**
     * Fixes the ad type to reward, so subclasses pass only the page and parameters.
     */
    protected RewardAd(Activity activity, AdParams adParams) {
        super(activity, adParams, TYPE_REWARD);
    }
}
