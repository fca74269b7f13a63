package com.vivo.httpdns.http;

/**
 * The server could not be reached.
 */
public class HttpException extends Exception {

    /**
     * HttpClient passes the URL tried as the message and the underlying error as the cause.
     */
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
