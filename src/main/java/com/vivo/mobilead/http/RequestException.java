package com.vivo.mobilead.http;

/**
 * A failed request: the SDK's error code and message.
 */
public class RequestException extends Exception {
    private final int code;
    private final String msg;

    public RequestException(int code, String msg) {
        super(msg);
        this.code = code;
        // getMsg() gives the same text as getMessage().
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
