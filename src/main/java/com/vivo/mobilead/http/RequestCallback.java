package com.vivo.mobilead.http;

/**
 * Hears the parsed result of a request.
 */
public interface RequestCallback {
    void onResult(Object result);
}
