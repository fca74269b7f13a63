package com.vivo.unionsdk.request;

import java.io.InputStream;

/**
 * Takes a response as a raw stream (a download) instead of parsed JSON.
 */
public abstract class StreamCallback implements DataLoadListener {

    public abstract void onStreamLoaded(InputStream in);

    /**
     * Both parsed-data callbacks do nothing, so a subclass only has to implement onStreamLoaded.
     */
    @Override
    public void onDataLoadSucceeded(ParsedData data) {
    }

    @Override
    public void onDataLoadFailed(RequestError error) {
    }
}
