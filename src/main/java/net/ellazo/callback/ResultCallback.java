/*
 * Callback that receives an HttpResult paired with its RequestInfo.
 */
package net.ellazo.callback;

import net.ellazo.model.HttpResult;
import net.ellazo.model.RequestInfo;

public interface ResultCallback {
    void onResult(HttpResult result, RequestInfo info);
}
