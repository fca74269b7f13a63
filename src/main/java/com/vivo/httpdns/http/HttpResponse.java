package com.vivo.httpdns.http;

public class HttpResponse {

    public final int code;
    public final String body;
    /** Set when the answer came but could not be read. */
    public final Throwable exception;
    /** Set when the request was not sent. */
    public final String error;

    /**
     * HttpClient sets at most one of exception and error, and the body is null when either is set.
     */
    public HttpResponse(int code, String body, Throwable exception, String error) {
        this.code = code;
        this.body = body;
        this.exception = exception;
        this.error = error;
    }

    public boolean isSuccessful() {
        // Only 2xx counts as success. The -1 of a request that was never sent fails.
        return code >= 200 && code < 300;
    }

    public boolean hasException() {
        return exception != null;
    }

    public boolean hasError() {
        return error != null;
    }
}
