package com.vivo.unionsdk.request;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs HTTP requests on a worker thread. Type 0 posts the parameters, type 1 reads (downloads).
 */
public class RequestSender {

    public static void send(String url, int type, Map<String, String> params, DataLoadListener listener,
                            DataParser parser) {
        // The parameters are copied now, so changes the caller makes after send do not reach the
        // request; null stays null. The call returns before the request runs.
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(params == null ? null : new HashMap<>(params), type, url,
                listener, parser));
    }

    public static void send(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        // Without a type the request posts, as type 0.
        send(url, 0, params, listener, parser);
    }

    public static void sendRequest(String url, Map<String, String> params, DataLoadListener listener,
                                   DataParser parser) {
        send(url, params, listener, parser);
    }
}
