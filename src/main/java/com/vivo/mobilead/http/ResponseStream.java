package com.vivo.mobilead.http;

import java.io.InputStream;
import java.util.Map;

/**
 * The body and headers of an HTTP 200 answer.
 */
public class ResponseStream {
    public final InputStream stream;
    public final InputStream inputStream;
    public final Map<String, String> headers;

    public ResponseStream(InputStream stream, Map<String, String> headers) {
        this.stream = stream;
        // Both fields name one stream, so reading through either consumes it for the other.
        this.inputStream = stream;
        this.headers = headers;
    }
}
