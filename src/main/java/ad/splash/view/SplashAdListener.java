/*
 * Callback through which the presenter reports that no splash ad could be loaded.
 */
package ad.splash.view;

import ad.sdk.core.internal.common.VideoError;

public interface SplashAdListener {

    void onNoAD(VideoError videoError);
}
