package com.vivo.httpdns.callback;

/**
 * The typed form of Callback: a result of type T, or a failure code and message.
 */
public interface ResultCallback<T> {

    void succeed(T result);

    void failed(int code, String msg);
}
