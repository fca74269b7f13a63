package com.vivo.mobilead.splash.trace;

import com.vivo.mobilead.util.LogUtils;

/**
 * Records the steps a splash request goes through, under the request's key.
 */
public final class SplashTracer {
    private static final SplashTracer INSTANCE = new SplashTracer();

    public static SplashTracer getInstance() {
        return INSTANCE;
    }

    /**
     * A null key drops the step; otherwise it is logged verbose with the key as tag.
     */
    public void record(String key, String step) {
        if (key != null) {
            LogUtils.verbose(key, step);
        }
    }
}
