package com.vivo.httpdns;

/**
 * A callback that receives the whole result; it is handed on where a {@link Callback} is taken.
 */
public interface DnsCallback<T> extends Callback {

    void succeed(T result);

    /**
     * Empty by default, so an implementer writes only succeed(T).
     */
    @Override
    default void succeed(String[] ips) {
    }
}
