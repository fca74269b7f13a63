/*
 * Callback that receives a RouteParams holding a result code, url and parameters.
 */
package app.router.api;

public interface OverlayListenerCallback {
    void onResult(RouteParams routeParams);
}
