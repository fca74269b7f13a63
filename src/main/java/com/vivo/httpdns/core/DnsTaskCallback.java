package com.vivo.httpdns.core;

/**
 * Receives a task's result, typed as T.
 */
public interface DnsTaskCallback<T> {

    void onResult(T result);
}
