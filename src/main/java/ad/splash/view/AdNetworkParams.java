/*
 * NetworkParams implementation the presenter builds from its listener; the constructor keeps
 * nothing.
 */
package ad.splash.view;

import ad.sdk.core.internal.params.NetworkParams;

public class AdNetworkParams implements NetworkParams {

    public AdNetworkParams(SplashAdListener listener){
    }
}
