package com.vivo.unionsdk.request;

/**
 * Gets the outcome of a request: parsed data, or an error.
 */
public interface DataLoadListener {

    void onDataLoadSucceeded(ParsedData data);

    void onDataLoadFailed(RequestError error);
}
